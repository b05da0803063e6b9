// The screens' readable names that are also names of Compose's own classes, kept apart from
// ComposeNames.kt so that the real ones are written out in full here.
package unnamed

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll

object Alignment {
    @JvmField val start: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.Start
    @JvmField val centerHorizontally: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.CenterHorizontally
    @JvmField val centerVertically: androidx.compose.ui.Alignment.Vertical = androidx.compose.ui.Alignment.CenterVertically
}

object Arrangement {
    @JvmField val top: androidx.compose.foundation.layout.Arrangement.Vertical = androidx.compose.foundation.layout.Arrangement.Top
    @JvmField val start: androidx.compose.foundation.layout.Arrangement.Horizontal = androidx.compose.foundation.layout.Arrangement.Start
}

/** Scrolling: c remembers a scroll state, d scrolls a row sideways. */
object rv3 {
    @JvmStatic fun c(composer: androidx.compose.runtime.Composer) = ScrollKt.rememberScrollState(composer)
    @JvmStatic fun d(modifier: androidx.compose.ui.Modifier, state: androidx.compose.foundation.ScrollState, reverse: Boolean) =
        modifier.horizontalScroll(state, reverseScrolling = reverse)
}

/** Picks a history filter chip's entry (kind 20). */
class ItemLambda(private val entry: Any?, @Suppress("UNUSED_PARAMETER") kind: Int, private val state: androidx.compose.runtime.MutableState<Any?>) : DownloadSource {
    override fun compute(): Any? {
        state.value = entry
        return Unit
    }
}

object ScrollKt {
    @JvmStatic fun rememberScrollState(composer: androidx.compose.runtime.Composer) = read(composer) { rememberScrollState() }
    @JvmStatic fun verticalScroll(modifier: androidx.compose.ui.Modifier, state: androidx.compose.foundation.ScrollState, enabled: Boolean) =
        modifier.verticalScroll(state, enabled)
}

/** The empty modifier. */
class ModifierCompanion private constructor() {
    companion object {
        @JvmField val INSTANCE: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
        @JvmField val a: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
    }
}
