package com.talnevan.airbridge.support

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/** The semantics of the app's Compose windows (the activity's and its sheets'), read and used the way a user would. */
class ScreenNodes(@Suppress("unused") private val activity: Activity) {
    private fun root(v: View): ViewRootForTest? = when (v) {
        is ViewRootForTest -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { root(v.getChildAt(it)) }
        else -> null
    }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /** Every window's semantics, each laid out first as a test harness would. */
    fun nodes(): List<SemanticsNode> = WindowManagerGlobal.getInstance().viewRootNames
        .mapNotNull { root(WindowManagerGlobal.getInstance().getRootView(it)) }
        .onEach { it.measureAndLayoutForTest() }
        .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    fun texts(): List<String> = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun labels(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The innermost nodes with [action] that hold [label] themselves or below them, in screen order. */
    private fun <T : Function<Boolean>> find(action: SemanticsPropertyKey<AccessibilityAction<T>>, label: String): List<T> {
        val holders = nodes().filter { n -> n.config.getOrNull(action) != null && all(n).any { label in labels(it) } }
        return holders.filter { n -> holders.none { h -> h.id != n.id && all(n).any { it.id == h.id } } }.map { it.config[action].action!! }
    }

    /** Clicks the clickable node whose text or description, or a descendant's, is [label] (the last one on the screen with [last]). */
    fun click(label: String, last: Boolean = false) = find(SemanticsActions.OnClick, label).let { if (last) it.last() else it.first() }.invoke()

    fun longClick(label: String) = find(SemanticsActions.OnLongClick, label).first().invoke()

    /** Types [text] into the first (or the [index]th) text field on the screen. */
    fun type(text: String, index: Int = 0) =
        nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}
