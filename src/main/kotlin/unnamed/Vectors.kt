// The vector-icon names the screens build their icons with (the icon builder, its path builder and
// the path commands), the icons they keep once built, and the app's own line icons.
package unnamed

import com.composables.icons.lucide.BatteryMedium

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** An icon under construction: name, size in dp, viewport, then tint, blend mode and mirroring, which stay at their defaults. */
class IconBuilder(
    name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float,
    tint: Long, blendMode: Int, autoMirror: Boolean, defaults: Int,
) {
    private val builder = ImageVector.Builder(name, width.dp, height.dp, viewportWidth, viewportHeight)

    fun build(): ImageVector = builder.build()

    companion object {
        /** Adds a path of [nodes] drawn as a two-unit line with round ends, in [brush]. */
        @JvmStatic fun addPath(icon: IconBuilder, nodes: List<*>, color: PathFill, defaults: Int) = addLine(icon, nodes, color.brush)

        internal fun addLine(icon: IconBuilder, nodes: List<*>, brush: Brush) {
            icon.builder.addPath(
                nodes.map { if (it is PathStep) it.node else it as PathNode },
                stroke = brush, strokeLineWidth = 2f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
            )
        }
    }
}

/** A solid colour for a path, from a packed colour. */
class PathFill(color: Long) {
    @JvmField val brush: Brush = SolidColor(Color(color.toULong()))
}

/** A path command as the screens write it. */
abstract class PathStep(@JvmField val node: PathNode)

class MoveTo(x: Float, y: Float) : PathStep(PathNode.MoveTo(x, y))
class LineTo(x: Float, y: Float) : PathStep(PathNode.LineTo(x, y))
class RelativeLineTo(dx: Float, dy: Float) : PathStep(PathNode.RelativeLineTo(dx, dy))
class HorizontalTo(x: Float) : PathStep(PathNode.HorizontalTo(x))
class RelativeHorizontalTo(dx: Float) : PathStep(PathNode.RelativeHorizontalTo(dx))
class RelativeVerticalTo(dy: Float) : PathStep(PathNode.RelativeVerticalTo(dy))
class CurveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) : PathStep(PathNode.CurveTo(x1, y1, x2, y2, x3, y3))
class RelativeCurveTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) :
    PathStep(PathNode.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3))
class RelativeArcTo(rx: Float, ry: Float, rotation: Float, largeArc: Boolean, sweep: Boolean, dx: Float, dy: Float) :
    PathStep(PathNode.RelativeArcTo(rx, ry, rotation, largeArc, sweep, dx, dy))

/** A path builder whose commands collect in [nodes]. */
class PathCommands(@Suppress("UNUSED_PARAMETER") capacity: Int) {
    @JvmField val nodes = ArrayList<Any>(32)

    fun moveTo(x: Float, y: Float) = nodes.add(PathNode.MoveTo(x, y))
    fun horizontalLineTo(x: Float) = nodes.add(PathNode.HorizontalTo(x))
    fun verticalLineTo(y: Float) = nodes.add(PathNode.VerticalTo(y))
    fun close() = nodes.add(PathNode.Close)
    fun verticalLineToRelative(dy: Float) = nodes.add(PathNode.RelativeVerticalTo(dy))
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = nodes.add(PathNode.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3))

    /** An arc to a point relative to here, with the given radii, the short way round. */
    fun arcToRelative(rx: Float, ry: Float, dx: Float, dy: Float, sweep: Boolean) = nodes.add(PathNode.RelativeArcTo(rx, ry, 0f, false, sweep, dx, dy))

    /** An arc to an absolute point, the short way round. */
    fun arcTo(rx: Float, ry: Float, x: Float, y: Float, sweep: Boolean) = nodes.add(PathNode.ArcTo(rx, ry, 0f, false, sweep, x, y))
}

/** Icons built once and kept. */
object Builder {
    /** The scanner library's name, as the scanner client records it. */
    @JvmStatic fun forLibrary(name: String) = name
    @JvmField var githubIcon: ImageVector? = null
}

object ServiceIcons {
    @JvmField var bugIcon: ImageVector? = null
}

/** The app's own line icons. */
object AppIcons {
    private var back: ImageVector? = null
    private var chevron: ImageVector? = null

    @JvmStatic fun arrowBack(): ImageVector = back ?: line("ArrowLeft", listOf(
        PathNode.MoveTo(12f, 19f), PathNode.RelativeLineTo(-7f, -7f), PathNode.RelativeLineTo(7f, -7f),
        PathNode.MoveTo(19f, 12f), PathNode.HorizontalTo(5f),
    )).also { back = it }

    @JvmStatic fun battery(): ImageVector = com.composables.icons.lucide.Lucide.BatteryMedium

    @JvmStatic fun chevronRight(): ImageVector = chevron ?: line("ChevronRight", listOf(
        PathNode.MoveTo(9f, 18f), PathNode.RelativeLineTo(6f, -6f), PathNode.RelativeLineTo(-6f, -6f),
    )).also { chevron = it }

    private fun line(name: String, nodes: List<PathNode>): ImageVector {
        val icon = IconBuilder(name, 24f, 24f, 24f, 24f, 0L, 0, false, 0)
        IconBuilder.addLine(icon, nodes, SolidColor(Color.Black))
        return icon.build()
    }
}
