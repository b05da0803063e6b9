// The screens' names for Compose pieces that the runtime publishes only to its own inline code
// (the layout node, its setters, the scope objects, the box policy and the flag update): the Java
// screens reach them, as compiled Compose code does, and so do these adapters.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer as RuntimeComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

/** The scopes handed to scoped content: gx a column's, ja2 a row's. */
object gx {
    @JvmField val a: Any = androidx.compose.foundation.layout.ColumnScopeInstance
}

object ja2 {
    @JvmField val a: Any = androidx.compose.foundation.layout.RowScopeInstance
}

/** Box: its measure policy, and an empty box. */
object up {
    @JvmStatic fun c(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)

    @JvmStatic fun a(modifier: Modifier, composer: RuntimeComposer, changed: Int) = emit(composer) { Box(modifier) }
}

/** A restart block's flags: the caller's, marked as forced. */
internal fun forced(flags: Int) = androidx.compose.runtime.updateChangedFlags(flags or 1)

object LayoutNodeKt {
    @JvmStatic fun boxPolicy(alignment: Alignment, propagateMinConstraints: Boolean) = up.c(alignment, propagateMinConstraints)
}

