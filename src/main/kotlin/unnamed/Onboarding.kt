// The names that the onboarding sheet (ComposeComponents.ActionSheet with OnboardingComposable
// kind 1) and its hero, feature rows and badges call Compose by, and their restart blocks.
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.runtime.Composer as RuntimeComposer

/** A box that hands its content the space it has (BoxWithConstraints). */
object ConstraintBoxes {
    @JvmStatic fun BoxWithConstraints(modifier: Modifier, alignment: Alignment?, content: Any, composer: RuntimeComposer, changed: Int) = emit(composer) {
        BoxWithConstraints(modifier, alignment ?: Alignment.TopStart) { ComposableLambdas.scoped(content).invoke(this, currentComposer, 0) }
    }
}

object BoxSizes {
    /** The width the box may take in dp; infinite when it is unbounded. */
    @JvmStatic fun maxWidth(scope: BoxWithConstraintsScope): Float = scope.maxWidth.value
}

/** A canvas that [draw] paints (a DrawScope handed to it). */
object Canvases {
    @JvmStatic fun Canvas(changed: Int, draw: Action, composer: RuntimeComposer, modifier: Modifier) = emit(composer) { Canvas(modifier) { draw.invoke(this) } }
}

/** The hero's backdrop (kind 3): two soft accent discs, scaled with the hero. */
class ColorLambda(private val colors: AppColors, private val scale: Float, @Suppress("UNUSED_PARAMETER") kind: Int) : Action {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as DrawScope
        val accent = Color(colors.accent.toULong())
        scope.drawCircle(accent.copy(alpha = 0.08f))
        scope.drawCircle(accent.copy(alpha = 0.12f), radius = scope.size.minDimension * 0.34f)
        scope.drawCircle(accent.copy(alpha = 0.2f), radius = scope.size.minDimension * 0.34f, style = androidx.compose.ui.graphics.drawscope.Stroke(1.5f * scale * scope.density))
        return Unit
    }
}

/** A top-to-bottom fade from colour stops ([ColorValue]) between two packed offsets. */
object Gradients {
    @JvmStatic fun linear(stops: List<*>, start: Long, end: Long): Brush =
        Brush.linearGradient(stops.map { Color((it as ColorValue).value.toULong()) }, offset(start), offset(end))

    private fun offset(packed: Long) = Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
}

/** The feature rows' icons, built once. */
object FeatureIcons {
    @JvmField var lock: ImageVector? = null
    @JvmField var rotate: ImageVector? = null
}

/** A corner size as a percentage of the shape's smaller side. */
class PercentCornerSize(percent: Float) : CornerSize by CornerSize(percent.toInt())

/** Rounded corners, each of its own size. */
class CornerShape(topStart: CornerSize, topEnd: CornerSize, bottomEnd: CornerSize, bottomStart: CornerSize) :
    Shape by RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart)

class VerticalTo(y: Float) : PathStep(PathNode.VerticalTo(y))

// ---- restart blocks

class Key(private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int, private val icon: ImageVector, private val text: String) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = ComposeComponents.LabelRow(icon, text, Composer.of(composer), forced(flags))
}

class ComposableRestart(
    private val icon: ImageVector, private val text: String, private val modifier: Modifier, private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = ComposeComponents.InfoCard(icon, text, modifier, Composer.of(composer), forced(flags))
}

class ScaleLambda(private val modifier: Modifier, private val scale: Float, private val flags: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = ComposeComponents.BrandHeader(modifier, scale, Composer.of(composer), forced(flags))
}

class ActionSheetRestart(
    private val onScan: DownloadSource, private val onShowCode: DownloadSource, private val onDismiss: DownloadSource?,
    private val flags: Int, private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        ComposeComponents.ActionSheet(onScan, onShowCode, onDismiss, Composer.of(composer), forced(flags), defaults)
}
