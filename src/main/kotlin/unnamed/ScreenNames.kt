// The screens' readable names that are also names of Compose's own classes, kept apart from
// ComposeNames.kt so that the real ones are written out in full here.
package unnamed

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll

/** Picks a history filter chip's entry (kind 20). */
class ItemLambda(private val entry: Any?, @Suppress("UNUSED_PARAMETER") kind: Int, private val state: androidx.compose.runtime.MutableState<Any?>) : DownloadSource {
    override fun compute(): Any? {
        state.value = entry
        return Unit
    }
}

object ScrollKt {
    @JvmStatic fun horizontalScroll(modifier: androidx.compose.ui.Modifier, state: androidx.compose.foundation.ScrollState, reverse: Boolean) =
        modifier.horizontalScroll(state, reverseScrolling = reverse)

    @JvmStatic fun rememberScrollState(composer: androidx.compose.runtime.Composer) = read(composer) { rememberScrollState() }
    @JvmStatic fun verticalScroll(modifier: androidx.compose.ui.Modifier, state: androidx.compose.foundation.ScrollState, enabled: Boolean) =
        modifier.verticalScroll(state, enabled)
}

