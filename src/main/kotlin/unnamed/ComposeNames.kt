// The names under which the Java screens call the Compose runtime and UI: each hands on to
// the real API. Dp, Color, TextUnit and Role arrive as the raw floats, longs and ints that the Java
// code passes, and a default mask, where a call has one, marks the arguments the caller left out.
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composer as RuntimeComposer

/** Runs [content] in the caller's composition, for adapters that are called with a composer in hand. */
@Suppress("UNCHECKED_CAST")
internal fun emit(composer: RuntimeComposer, content: @Composable () -> Unit) {
    (content as (RuntimeComposer, Int) -> Unit).invoke(composer, 0)
}

private fun Int.bit(index: Int) = this and (1 shl index) != 0

// ---- runtime

object ComposeChecks {
    /** Whether the screen is drawn by a preview tool rather than on a device. */
    @JvmStatic fun isPreviewing(composer: RuntimeComposer): Boolean = read(composer) { LocalInspectionMode.current }
}

// ---- nodes

/** Sets a value on the current node when it is new or changed, as the runtime's Updater.set does. */
object Updater {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun set(setter: Function2<*, *, *>, composer: RuntimeComposer, value: Any?) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, setter as Function2<Any?, Any?, Unit>)
        }
    }

    /** The step after the key hash: the guarded set above already covers it. */
    @JvmStatic fun applyKeyHash(composer: RuntimeComposer) = Unit
}

// ---- layout

/** Where spaced-out children sit; kind 0 is the start, 1 the centre. */
class SpacingAlignment(@JvmField val kind: Int)

/** Children spaced [space] dp apart, at the start or centred. */
class SpacedArrangement private constructor(space: Dp, private val row: Arrangement.Horizontal, private val column: Arrangement.Vertical) :
    Arrangement.HorizontalOrVertical by Arrangement.spacedBy(space) {
    constructor(space: Float, alignment: SpacingAlignment) : this(
        space.dp,
        if (alignment.kind == 1) Arrangement.spacedBy(space.dp, Alignment.CenterHorizontally) else Arrangement.spacedBy(space.dp),
        if (alignment.kind == 1) Arrangement.spacedBy(space.dp, Alignment.CenterVertically) else Arrangement.spacedBy(space.dp),
    )

    override fun Density.arrange(totalSize: Int, sizes: IntArray, layoutDirection: LayoutDirection, outPositions: IntArray) =
        with(row) { arrange(totalSize, sizes, layoutDirection, outPositions) }

    override fun Density.arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) = with(column) { arrange(totalSize, sizes, outPositions) }
}

// ---- modifiers

/** Padding: per side (a default mask leaves a side at 0), symmetric, all round, or from padding values. */
object PaddingKt {
    @JvmStatic fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            if (defaults.bit(0)) 0.dp else start.dp, if (defaults.bit(1)) 0.dp else top.dp,
            if (defaults.bit(2)) 0.dp else end.dp, if (defaults.bit(3)) 0.dp else bottom.dp,
        )

    @JvmStatic fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float) = padding(modifier, start, top, end, bottom, 0)

    @JvmStatic fun symmetricPadding(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(if (defaults.bit(0)) 0.dp else horizontal.dp, if (defaults.bit(1)) 0.dp else vertical.dp)

    @JvmStatic fun symmetricPadding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    @JvmStatic fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    @JvmStatic fun padding(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)
}

/** Padding values, start, top, end and bottom in dp. */
class DpPaddingValues(start: Float, top: Float, end: Float, bottom: Float) : PaddingValues by PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

/** Sizes: the whole height or size, a minimum size, a fraction of the width, a height, a height range, a square size, a width. */
object SizeKt {
    @JvmField val FillMaxHeight: Modifier = Modifier.fillMaxHeight()
    @JvmField val FillMaxSize: Modifier = Modifier.fillMaxSize()
    @JvmStatic fun defaultMinSize(modifier: Modifier, minWidth: Float, minHeight: Float): Modifier =
        modifier.defaultMinSize(Dp(minWidth), Dp(minHeight))

    @JvmStatic fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
    @JvmStatic fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** A minimum and maximum height; NaN leaves one open. */
    @JvmStatic fun heightIn(modifier: Modifier, min: Float, max: Float): Modifier = modifier.heightIn(Dp(min), Dp(max))
    @JvmStatic fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
    @JvmStatic fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
}

/** An endless transition, and a value that it animates. */
object Transitions {
    @JvmStatic fun rememberInfiniteTransition(changed: Int, composer: RuntimeComposer): InfiniteTransition = read(composer) { rememberInfiniteTransition() }
    @JvmStatic fun animateFloat(transition: InfiniteTransition, from: Float, to: Float, spec: InfiniteRepeat, composer: RuntimeComposer, changed: Int, defaults: Int): State<Float> =
        read(composer) { transition.animateFloat(from, to, spec.spec) }
}

object BackgroundKt {
    /** A shadow of [elevation] dp; bit 2 of the mask leaves clipping at its default, bits 3 and 4 the colours. */
    @JvmStatic fun shadow(modifier: Modifier, elevation: Float, shape: Shape, ambient: Long, spot: Long, defaults: Int): Modifier =
        modifier.shadow(
            elevation.dp, shape, clip = elevation > 0f,
            ambientColor = if (defaults and 8 != 0) DefaultShadowColor else Color(ambient.toULong()),
            spotColor = if (defaults and 16 != 0) DefaultShadowColor else Color(spot.toULong()),
        )

    @JvmStatic fun background(modifier: Modifier, brush: Brush, shape: Shape): Modifier = modifier.background(brush, shape)
    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
}

/** A border stroke, [width] wide in dp, drawn with [brush]. */
class Border(@JvmField val width: Float, @JvmField val brush: Brush)

/** A semantics role by its number: 0 a button, 1 a checkbox. */
class RoleKind(@JvmField val value: Int)

/** The semantics of a control that is described by its label. */
class SemanticsLambda(private val description: String) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = description
    }
}

// ---- shapes and colours

/** Rounded corners of a radius in dp. */
object RoundedCorners {
    @JvmStatic fun shape(radius: Float): Shape = RoundedCornerShape(radius.dp)
}

/** A colour held as an object. */
class ColorValue(@JvmField val value: Long)

/** Colour construction: from ARGB in a long or an int, an alpha copy, one colour over another. */
object Colors {
    @JvmStatic fun argb(argb: Long): Long = Color(argb).value.toLong()
    @JvmStatic fun argbInt(argb: Int): Long = Color(argb).value.toLong()
    @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    @JvmStatic fun compositeOver(top: Long, bottom: Long): Long = Color(top.toULong()).compositeOver(Color(bottom.toULong())).value.toLong()
}

/** Three values, as the palettes group them. */
class ValueTriple(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?)

/** The colour roles of the material theme that the switch colours and the updates screen read. */
class SchemeColors(scheme: androidx.compose.material3.ColorScheme) {
    @JvmField val surface = scheme.surface.value.toLong()
    @JvmField val primary = scheme.primary.value.toLong()
    @JvmField val onPrimary = scheme.onPrimary.value.toLong()
    @JvmField val background = scheme.background.value.toLong()
    @JvmField val onSurface = scheme.onSurface.value.toLong()
    @JvmField val onSurfaceVariant = scheme.onSurfaceVariant.value.toLong()
    @JvmField val error = scheme.error.value.toLong()
    @JvmField val outlineVariant = scheme.outlineVariant.value.toLong()
    @JvmField val surfaceContainerHigh = scheme.surfaceContainerHigh.value.toLong()
    @JvmField val surfaceContainerHighest = scheme.surfaceContainerHighest.value.toLong()
}

class MaterialColors(@JvmField val scheme: SchemeColors)

/** The material colours in use, which the theme provides. */
object LocalMaterialColors {
    @JvmField val local: ProvidableCompositionLocal<MaterialColors> = androidx.compose.runtime.staticCompositionLocalOf { MaterialColors(SchemeColors(androidx.compose.material3.lightColorScheme())) }
}

// ---- primitives

/** The screens' text alignment by its number (3 is centred). */
class TextAlign(@JvmField val value: Int)

/**
 * Text with the trimmed argument list the screens use: text, modifier, colour, auto size, font
 * size, weight, letter spacing, alignment, line height, overflow, soft wrap, max and min lines,
 * style. The default mask numbers the full text call, so bit 13 is soft wrap and 14 max lines.
 */
object TextKt {
    @JvmStatic fun Text(
        text: String, modifier: Modifier?, color: Long, autoSize: Any?, fontSize: Long, fontWeight: FontWeight?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: RuntimeComposer, changed: Int, changed1: Int, defaults: Int,
    ) = if (autoSize is AutoTextSize) emit(composer) {
        BasicText(
            text, modifier ?: Modifier,
            (style ?: LocalTextStyle.current).merge(color = Color(color.toULong()), fontWeight = fontWeight, letterSpacing = TextUnit.fromRaw(letterSpacing)),
            maxLines = if (defaults.bit(14)) Int.MAX_VALUE else maxLines,
            autoSize = TextAutoSize.StepBased(TextUnit.fromRaw(autoSize.min), TextUnit.fromRaw(autoSize.max), TextUnit.fromRaw(autoSize.step)),
        )
    } else emit(composer) {
        Text(
            text,
            modifier = modifier ?: Modifier,
            color = if (defaults.bit(2)) Color.Unspecified else Color(color.toULong()),
            fontSize = if (defaults.bit(4)) TextUnit.Unspecified else TextUnit.fromRaw(fontSize),
            fontWeight = fontWeight,
            letterSpacing = if (defaults.bit(8)) TextUnit.Unspecified else TextUnit.fromRaw(letterSpacing),
            textAlign = if (defaults.bit(10) || textAlign == null) null else TEXT_ALIGNS[textAlign.value - 1],
            lineHeight = if (defaults.bit(11)) TextUnit.Unspecified else TextUnit.fromRaw(lineHeight),
            overflow = if (defaults.bit(12) || overflow <= 0) TextOverflow.Clip else OVERFLOWS[overflow - 1],
            softWrap = defaults.bit(13) || softWrap,
            maxLines = if (defaults.bit(14)) Int.MAX_VALUE else maxLines,
            minLines = if (defaults.bit(15)) 1 else minLines,
            style = style ?: TextStyle.Default,
        )
    }

    /** The share picker's name for the same call. */
    @JvmStatic fun text(
        text: String, modifier: Modifier?, color: Long, autoSize: Any?, fontSize: Long, fontWeight: FontWeight?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: RuntimeComposer, changed: Int, changed1: Int, defaults: Int,
    ) = Text(text, modifier, color, autoSize, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines,
        minLines, style, composer, changed, changed1, defaults)
}

private val TEXT_ALIGNS = androidx.compose.ui.text.style.TextAlign.run { listOf(Left, Right, Center, Justify, Start, End) }
private val OVERFLOWS = listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible)

/** A text unit from its packed form: the unit type in bits 32 to 39, the value's float bits below. */
private fun TextUnit.Companion.fromRaw(raw: Long): TextUnit {
    val value = java.lang.Float.intBitsToFloat(raw.toInt())
    return when (raw and 0xFF00000000L) {
        0x100000000L -> value.sp
        0x200000000L -> value.em
        else -> Unspecified
    }
}

object ImageKt {
    /** Bits 3 to 6 of the mask leave alignment, scaling, alpha and the colour filter at their defaults. */
    @JvmStatic fun Image(
        painter: Painter, description: String?, modifier: Modifier?, alignment: Alignment?, contentScale: ContentScale?,
        alpha: Float, composer: RuntimeComposer, changed: Int, defaults: Int,
    ) = emit(composer) {
        androidx.compose.foundation.Image(
            painter, description, modifier ?: Modifier, alignment ?: Alignment.Center, contentScale ?: ContentScale.Fit,
            if (defaults.bit(5)) 1f else alpha,
        )
    }
}

object PainterResources {
    @JvmStatic fun painterResource(id: Int, composer: RuntimeComposer): Painter = read(composer) { painterResource(id) }
}

/** A value that composable code computes, read from the caller's composition. */
internal fun <T> read(composer: RuntimeComposer, compute: @Composable () -> T): T {
    var value: Any? = null
    emit(composer) { value = compute() }
    @Suppress("UNCHECKED_CAST")
    return value as T
}

/** A switch in the given colours. */
object Switches {
    /** The fourth argument stands where the trimmed call had its thumb content; there is none. */
    @JvmStatic fun Switch(checked: Boolean, onCheckedChange: Function1<Boolean, Unit>, modifier: Modifier, thumbContent: Boolean, colors: SwitchColorSet, composer: RuntimeComposer, changed: Int) =
        emit(composer) { Switch(checked, onCheckedChange, modifier, colors = colors.colors) }
}

/** A colour role of the material theme. */
fun interface ColorRole {
    fun of(scheme: ColorScheme): Color
}

/** The material switch's colour roles ([ColorRoles] reads them from the theme) and its alphas. */
object SwitchColorRoles {
    @JvmField val checkedIcon = ColorRole { it.onPrimaryContainer }
    @JvmField val uncheckedIcon = ColorRole { it.surfaceContainerHighest }
    @JvmField val disabledThumb = ColorRole { it.surface }
    @JvmField val disabledThumbAlpha = 1f
    @JvmField val disabledCheckedIcon = ColorRole { it.onSurface }
    @JvmField val disabledCheckedIconAlpha = 0.38f
    @JvmField val disabledTrack = ColorRole { it.onSurface }
    @JvmField val disabledTrackAlpha = 0.12f
    @JvmField val disabledUncheckedThumb = ColorRole { it.onSurface }
    @JvmField val disabledUncheckedThumbAlpha = 0.38f
    @JvmField val disabledUncheckedIcon = ColorRole { it.surfaceContainerHighest }
    @JvmField val disabledUncheckedIconAlpha = 0.38f
    @JvmField val disabledUncheckedTrack = ColorRole { it.surfaceContainerHighest }
    @JvmField val disabledUncheckedBorder = ColorRole { it.onSurface }
}

object ColorRoles {
    @JvmStatic fun resolve(role: ColorRole, composer: RuntimeComposer): Long = read(composer) { role.of(MaterialTheme.colorScheme) }.value.toLong()
}

/** Switch colours: thumb, track, border and icon, checked then unchecked, then the same disabled. */
class SwitchColorSet(vararg colors: Long) {
    val colors: SwitchColors = colors.map { Color(it.toULong()) }.let {
        SwitchColors(it[0], it[1], it[2], it[3], it[4], it[5], it[6], it[7], it[8], it[9], it[10], it[11], it[12], it[13], it[14], it[15])
    }
}

/** The screens' Java bodies, wrapped so that the runtime's composer reaches them as an [unnamed.Composer]. */
object ScreenBodies {
    @JvmStatic fun wrap(block: Any): Any = when (block) {
        is Function3<*, *, *, *> -> ScopedBody(block)
        is Function2<*, *, *> -> Body(block)
        else -> block
    }

    private data class Body(val block: Function2<*, *, *>) : Function2<Any?, Any?, Any?> {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(composer: Any?, changed: Any?): Any? =
            (block as Function2<Any?, Any?, Any?>).invoke(Composer.of(composer), changed)
    }

    private data class ScopedBody(val block: Function3<*, *, *, *>) : Function3<Any?, Any?, Any?, Any?> {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
            (block as Function3<Any?, Any?, Any?, Any?>).invoke(scope, Composer.of(composer), changed)
    }
}

