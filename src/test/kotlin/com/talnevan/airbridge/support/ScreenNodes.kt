package com.talnevan.airbridge.support

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/** The semantics of the app's Compose windows (the activity's and its sheets'), read and used the way a user would. */
class ScreenNodes(private val activity: Activity) {
    private fun root(v: View): ViewRootForTest? = when (v) {
        is ViewRootForTest -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { root(v.getChildAt(it)) }
        else -> null
    }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    private fun activityOf(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }

    /** The semantics of this activity's windows, each laid out first as a test harness would. */
    fun nodes(): List<SemanticsNode> = WindowManagerGlobal.getInstance().viewRootNames
        .mapNotNull { root(WindowManagerGlobal.getInstance().getRootView(it)) }
        .filter { activityOf(it.view.context) === activity }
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

    /** Lets the app run until [done]: the screen's data comes from other threads (the database, the device check). */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        assertTrue(texts().toString(), done())
    }

    /** Types [text] into the first (or the [index]th) text field on the screen. */
    fun type(text: String, index: Int = 0) =
        nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    companion object {
        /**
         * Compose's UI dispatchers live for the whole process and remember that they have a dispatch
         * posted on the main looper. Robolectric clears the looper between tests, so a dispatch that a
         * finished test left posted is lost and the dispatcher waits for it forever; a test that shows
         * a screen forgets it first.
         */
        /**
         * Frames come as the clock passes them, 16 ms apart, rather than one after another at once, so
         * that idling a screen whose spinner runs while it waits ends.
         */
        fun framesAsTheClockPasses() {
            ShadowChoreographer.setPaused(true)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        }

        fun freshUiDispatcher() {
            for (context in listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread)) {
                val dispatcher = context[ContinuationInterceptor] as AndroidUiDispatcher
                for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
                    AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
                }
            }
        }
    }
}
