// Compose pieces that the runtime publishes only to its own inline code (the box and column
// policies and the flag update), as the screens' adapters reach them.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer as RuntimeComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

/** A restart block's flags: the caller's, marked as forced. */
internal fun forced(flags: Int) = androidx.compose.runtime.updateChangedFlags(flags or 1)

object DimensSpacing {
    @JvmStatic fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment, composer: RuntimeComposer, changed: Int): MeasurePolicy =
        read(composer) { androidx.compose.foundation.layout.columnMeasurePolicy(arrangement, horizontalOf(alignment)) }
}

/** Box: its measure policy, and an empty box. */
object BoxKt {
    @JvmStatic fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)

    @JvmStatic fun Box(modifier: Modifier, composer: RuntimeComposer, changed: Int) = emit(composer) { Box(modifier) }
}
