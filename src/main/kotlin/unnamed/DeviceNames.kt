// The names that the device sheets (DeviceUiKt) and the share menu call Compose and the app's
// components by, handed on to the real API or to the component that stands for them.
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import android.content.Context
import androidx.compose.foundation.BorderStroke as RealBorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource as RealInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.composables.icons.lucide.Check
import com.composables.icons.lucide.Laptop
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Smartphone
import com.talnevan.airbridge.PeerRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.runtime.Composer as RuntimeComposer
import androidx.compose.ui.graphics.Color as RealColor

/** A column's horizontal placement taken from a two-way alignment. */
internal fun horizontalOf(alignment: Alignment): Alignment.Horizontal = alignment as? Alignment.Horizontal
    ?: Alignment.Horizontal { size, space, direction -> alignment.align(IntSize(size, 0), IntSize(space, 0), direction).x }

// ---- nodes and layout

/** Where spaced children sit; kind 0 is the start. */
class ArrangementAlignment(@Suppress("UNUSED_PARAMETER") kind: Int)

/** Children spaced [space] dp apart. */
class SpacingArrangement(space: Float) : Arrangement.HorizontalOrVertical by Arrangement.spacedBy(space.dp) {
    /**
     * Keeps only the spacing. The alignment or mode argument is accepted and dropped, so this
     * builds the same spacedBy arrangement as the one-argument constructor.
     */
    constructor(space: Float, @Suppress("UNUSED_PARAMETER") alignment: ArrangementAlignment) : this(space)
    constructor(space: Float, @Suppress("UNUSED_PARAMETER") mode: ArrangementMode) : this(space)
}

/** Where spaced children sit, as the share menu names it; kind 0 is the start. */
class ArrangementMode(@Suppress("UNUSED_PARAMETER") kind: Int)

// ---- modifiers, shapes and colours

object SizeModifiers {
    /**
     * Reads both numbers as dp, so sizeOf(m, 24f, 24f) gives a 24 dp by 24 dp box.
     */
    @JvmStatic fun sizeOf(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)
}

/**
 * The updates screen's palette (UpdateScreens' light and dark ones, or one from the material theme);
 * the rectangle shape under the names the sheets use.
 */
class ColorScheme(
    @JvmField val background: Long, @JvmField val textPrimary: Long, @JvmField val textSecondary: Long, @JvmField val textTertiary: Long,
    @JvmField val divider: Long, @JvmField val surface: Long, @JvmField val accent: Long, @JvmField val onAccent: Long,
    @JvmField val cancelColor: Long, @JvmField val secondaryButton: Long, @JvmField val onSecondaryButton: Long,
    @JvmField val mutedButtonContent: Long, @JvmField val retryButton: Long, @JvmField val onRetryButton: Long,
    @JvmField val neutralCard: CardColors, @JvmField val activeCard: CardColors, @JvmField val readyCard: CardColors, @JvmField val errorCard: CardColors,
) {
    /**
     * Empty, so the type still has a Companion object for callers to reach.
     */
    companion object {
    }
}

/**
 * Colours are held as Long here. RealColor.value is a packed ULong, and toLong keeps the same 64
 * bits, so Icons.Icon can turn the number back into the colour with toULong.
 */
object Color {
    @JvmField val white: Long = RealColor.White.value.toLong()
    @JvmField val Transparent: Long = RealColor.Transparent.value.toLong()
}

/**
 * Only the top two corners are rounded, by 28 dp; the bottom corners stay square.
 */
object Sizes {
    @JvmField val sheetShape: Shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)
}

/** A brush as a border stroke holds it. */
class BrushStyle(@JvmField val brush: Brush) {
    /**
     * Two styles are equal exactly when their brushes are equal.
     */
    override fun equals(other: Any?) = other is BrushStyle && other.brush == brush
    /**
     * The hash is the brush's hash, which agrees with equals, so equal styles hash alike.
     */
    override fun hashCode() = brush.hashCode()
    override fun toString() = brush.toString()
}

/**
 * format(4f) gives "4.0.dp": the float's own text followed by ".dp".
 */
object FloatFormatter {
    @JvmStatic fun format(value: Float): String = "$value.dp"
    /**
     * Compares with Float.compareTo, which uses a total order. So areEqual(NaN, NaN) is true and
     * areEqual(0f, -0f) is false, unlike ==.
     */
    @JvmStatic fun areEqual(first: Float, second: Float): Boolean = first.compareTo(second) == 0
}

object BorderStrokes {
    /**
     * Both methods paint the stroke with one SolidColor of the given colour. of wraps the brush in
     * a BrushStyle for BorderStroke, while solid hands the bare brush to Border.
     */
    @JvmStatic fun of(width: Float, color: Long) = BorderStroke(width, BrushStyle(SolidColor(color.asColor())))
    @JvmStatic fun solid(width: Float, color: Long) = Border(width, SolidColor(color.asColor()))
}

/** A border of a width in dp, drawn with a brush, around a shape. */
object BorderKt {
    /**
     * Each overload unwraps its brush type to a plain Brush. It then draws a real BorderStroke of
     * width dp around shape.
     */
    @JvmStatic fun border(modifier: Modifier, width: Float, brush: SolidBrush, shape: Shape): Modifier = modifier.border(RealBorderStroke(width.dp, brush.brush), shape)
    @JvmStatic fun border(modifier: Modifier, width: Float, brush: BrushStyle, shape: Shape): Modifier = modifier.border(RealBorderStroke(width.dp, brush.brush), shape)
    @JvmStatic fun border(modifier: Modifier, width: Float, brush: Brush, shape: Shape): Modifier = modifier.border(RealBorderStroke(width.dp, brush), shape)
}

object SpacerKt {
    /**
     * Runs Compose's Spacer inside the given composer, so callers that hold only a composer can
     * still place a spacer.
     */
    @JvmStatic fun Spacer(composer: RuntimeComposer, modifier: Modifier) = emit(composer) { Spacer(modifier) }
}

/** An interaction source; the number is the merged lambda's selector. */
class MutableInteractionSource(@Suppress("UNUSED_PARAMETER") kind: Int) : RealInteractionSource by RealInteractionSource()

// ---- locals, text and icons

object TextComposable {
    /**
     * Forwards every argument unchanged and in the same order to TextKt.Text.
     */
    @JvmStatic fun text(
        text: String, modifier: Modifier?, color: Long, autoSize: Any?, fontSize: Long, fontWeight: androidx.compose.ui.text.font.FontWeight?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: RuntimeComposer, changed: Int, changed1: Int, defaults: Int,
    ) = TextKt.Text(text, modifier, color, autoSize, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, style, composer, changed, changed1, defaults)

    /**
     * The same forwarding as text, under the capitalised name.
     */
    @JvmStatic fun Text(
        text: String, modifier: Modifier?, color: Long, autoSize: Any?, fontSize: Long, fontWeight: androidx.compose.ui.text.font.FontWeight?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: RuntimeComposer, changed: Int, changed1: Int, defaults: Int,
    ) = TextKt.Text(text, modifier, color, autoSize, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, style, composer, changed, changed1, defaults)
}

object Icons {
    /**
     * Turns tint back into a Color with toULong, reversing the toLong used for the Color object's
     * values. changed is not passed on.
     */
    @JvmStatic fun Icon(icon: androidx.compose.ui.graphics.vector.ImageVector, description: String?, modifier: Modifier, tint: Long, composer: RuntimeComposer, changed: Int) =
        emit(composer) { androidx.compose.material3.Icon(icon, description, modifier, androidx.compose.ui.graphics.Color(tint.toULong())) }

    /**
     * Returns the Lucide check icon.
     */
    @JvmStatic fun check() = Lucide.Check
}

/** A peer's icon: a laptop for a desktop, a phone for another phone. */
object ImageVectors {
    /**
     * Always the laptop icon. PairedDeviceContent uses it when PeerStates.isSecondary is false.
     */
    @JvmStatic fun defaultIcon() = Lucide.Laptop
}

object IconCatalog {
    /**
     * The smartphone icon, used for peers whose peer_type is "phone".
     */
    @JvmStatic fun secondaryIcon() = Lucide.Smartphone
}

// ---- the app's components under the sheets' names

object ButtonVariant {
    /**
     * The muted variant maps onto the Neutral button style.
     */
    @JvmField val Muted = ButtonStyle.Neutral
}

object ButtonFactory {
    /**
     * A second name for iconBadge, taking the same arguments.
     */
    @JvmStatic fun IconTile(icon: androidx.compose.ui.graphics.vector.ImageVector, background: Long, tint: Long, size: Float, iconSize: Float, shape: Shape?,
                            composer: RuntimeComposer, changed: Int, defaults: Int) = iconBadge(icon, background, tint, size, iconSize, shape, composer, changed, defaults)

    /**
     * The DownloadSource click handler goes through as it is. The runtime composer is wrapped with
     * Composer.of.
     */
    @JvmStatic fun ActionButton(text: String, onClick: DownloadSource, modifier: Modifier, style: ButtonStyle?, enabled: Boolean, height: Float, shape: Shape?,
                                composer: RuntimeComposer, changed: Int, defaults: Int) =
        UiComponentsKt.ActionButton(text, onClick, modifier, style, enabled, height, shape, Composer.of(composer), changed, defaults)

    /**
     * Forwards everything unchanged to UiComponents.card.
     */
    @JvmStatic fun card(modifier: Modifier, shape: Shape?, color: Long, padding: androidx.compose.foundation.layout.PaddingValues?, content: Function3<*, *, *, *>,
                        composer: RuntimeComposer, changed: Int, defaults: Int) = UiComponents.card(modifier, shape, color, padding, content, composer, changed, defaults)

    /**
     * Wraps onClick in a Callback that calls it and drops its result.
     */
    @JvmStatic fun iconButton(icon: androidx.compose.ui.graphics.vector.ImageVector, description: String, onClick: Function0<*>, modifier: Modifier?, tint: Long,
                              background: Long, size: Float, composer: RuntimeComposer, changed: Int, defaults: Int) =
        UiComponents.iconButton(icon, description, Callback { onClick.invoke() }, modifier, tint, background, size, composer, changed, defaults)

    /**
     * The same as ActionButton, except onClick is a plain function wrapped in a Callback.
     */
    @JvmStatic fun button(text: String, onClick: Function0<*>, modifier: Modifier, style: ButtonStyle?, enabled: Boolean, height: Float, shape: Shape?,
                          composer: RuntimeComposer, changed: Int, defaults: Int) =
        UiComponentsKt.ActionButton(text, Callback { onClick.invoke() }, modifier, style, enabled, height, shape, Composer.of(composer), changed, defaults)

    /**
     * Draws the icon on a background tile through UiComponentsKt.StyledIcon.
     */
    @JvmStatic fun iconBadge(icon: androidx.compose.ui.graphics.vector.ImageVector, background: Long, tint: Long, size: Float, iconSize: Float, shape: Shape?,
                             composer: RuntimeComposer, changed: Int, defaults: Int) =
        UiComponentsKt.StyledIcon(icon, background, tint, size, iconSize, shape, Composer.of(composer), changed, defaults)

    /**
     * Forwards to UiComponentsKt.TextLabel with the wrapped composer.
     */
    @JvmStatic fun label(text: String, modifier: Modifier?, composer: RuntimeComposer, changed: Int) =
        UiComponentsKt.TextLabel(text, modifier, Composer.of(composer), changed)
}

// ---- state, effects and the sheet

object DispatcherHolder {
    /**
     * The shared Default dispatcher from kotlinx.coroutines.
     */
    @JvmField val DEFAULT: kotlinx.coroutines.CoroutineDispatcher = Dispatchers.Default
}

object ScopeFactory {
    /**
     * kotlinx's CoroutineScope(context) adds a Job when the context has none. Cancelling the
     * returned scope therefore cancels what it launched.
     */
    @JvmStatic fun create(context: kotlin.coroutines.CoroutineContext): CoroutineScope = CoroutineScope(context)
}

object EffectsKt {
    /**
     * Forwards to LaunchedEffect below with the same argument order.
     */
    @JvmStatic fun launched(block: Function2<*, *, *>, composer: RuntimeComposer, key: Any?) = LaunchedEffect(block, composer, key)

    /** Runs [effect] while this part of the screen is shown, and its dispose when it leaves. */
    @JvmStatic fun disposable(key: Any?, effect: Function1<*, *>, composer: RuntimeComposer) = emit(composer) {
        // The cast is unchecked. effect must be a function on a DisposableEffectScope that returns
        // the result of onDispose.
        @Suppress("UNCHECKED_CAST")
        androidx.compose.runtime.DisposableEffect(key, effect as androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult)
    }

    /** Runs [block] while this part of the screen is shown, again when [key] changes. */
    @JvmStatic fun LaunchedEffect(block: Function2<*, *, *>, composer: RuntimeComposer, key: Any?) = emit(composer) {
        // Compose cancels this coroutine when the call leaves the composition. It restarts the
        // coroutine whenever key compares unequal to the previous one.
        LaunchedEffect(key) {
            // block must be a suspend function whose receiver is a CoroutineScope. It runs in the
            // effect's own scope.
            @Suppress("UNCHECKED_CAST")
            (block as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    }
}

/** The sheet may always settle where the user drags it. */
class ShouldDismiss(@Suppress("UNUSED_PARAMETER") kind: Int) : Function1<SheetValue, Boolean> {
    /**
     * Returns true for every SheetValue, so no drag or dismissal is ever refused.
     */
    override fun invoke(value: SheetValue) = true
}

/**
 * skipPartiallyExpanded is true unless PartiallyExpanded appears in values. listOf(Hidden,
 * Expanded) therefore gives a sheet that goes straight to fully open. changed and defaults are not
 * used.
 */
object SheetStates {
    /** A sheet state that opens fully, as [values] (hidden and expanded) say. */
    @JvmStatic fun rememberSheetState(values: List<*>, confirm: Function1<SheetValue, Boolean>, composer: RuntimeComposer, changed: Int, defaults: Int): SheetState =
        read(composer) { rememberModalBottomSheetState(skipPartiallyExpanded = SheetValue.PartiallyExpanded !in values, confirmValueChange = confirm) }
}

object BottomSheetHost {
    /**
     * Only onDismiss, state, shape and the two colours reach ModalBottomSheet. modifier, maxWidth,
     * gesturesEnabled, tonalElevation, windowInsets, scrim and dragHandle are ignored, so the
     * sheet keeps its own defaults for those.
     */
    @JvmStatic fun show(
        onDismiss: Function0<*>, modifier: Modifier?, state: SheetState, maxWidth: Float, gesturesEnabled: Boolean, shape: Shape,
        container: Long, tonalElevation: Long, contentColor: Long, windowInsets: List<*>, scrim: Any?, dragHandle: Any?,
        content: Function3<*, *, *, *>, composer: RuntimeComposer, changed: Int,
    ) = emit(composer) {
        // Long colours become Color through asColor; dismissal calls onDismiss and ignores what it
        // returns.
        ModalBottomSheet(
            onDismissRequest = { onDismiss.invoke() }, sheetState = state, shape = shape,
            containerColor = container.asColor(), contentColor = contentColor.asColor(),
        ) {
            // The content receives the sheet's ColumnScope, the current composer and a changed
            // mask of 0.
            ComposableLambdas.scoped(content).invoke(this, currentComposer, 0)
        }
    }
}

/** Text helpers. */
object Texts {
    /**
     * True for null, for an empty text and for text of only whitespace.
     */
    @JvmStatic fun isNullOrBlank(text: CharSequence?) = text.isNullOrBlank()

    /** The settings screen's name for the text call. */
    @JvmStatic fun text(
        text: String, modifier: Modifier?, color: Long, autoSize: Any?, fontSize: Long, fontWeight: androidx.compose.ui.text.font.FontWeight?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: RuntimeComposer, changed: Int, changed1: Int, defaults: Int,
    ) = TextKt.Text(text, modifier, color, autoSize, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, style, composer, changed, changed1, defaults)
}

object PreconditionsHelper {
    /**
     * require throws IllegalArgumentException when either value is zero or negative. For example,
     * (3, 0) fails with "size 3 and step 0 must be greater than zero."
     */
    @JvmStatic fun checkWindow(size: Int, step: Int) = require(size > 0 && step > 0) { "size $size and step $step must be greater than zero." }
}

object Iterators {
    /**
     * One shared iterator over an empty list. Its hasNext is always false, so every caller can use
     * the same instance.
     */
    @JvmField val EMPTY: Iterator<Any?> = emptyList<Any?>().iterator()
}

object FlowBuilder {
    /**
     * Returns a fresh iterator from the given sequence on each call.
     */
    @JvmStatic fun asSequence(sequence: IteratorSequence): Iterator<*> = sequence.iterator()
}

/** Whether the peer is another phone rather than a desktop. */
object PeerStates {
    /**
     * An exact, case-sensitive match with "phone". Any other peer_type counts as a desktop.
     */
    @JvmStatic fun isSecondary(peer: PeerRecord) = peer.peer_type == "phone"

    /** What a device sheet says of a peer in the given reachability state. */
    @JvmStatic fun uiStateFor(peer: PeerRecord, state: PairingState?): PeerUiState = when (state) {
        PairingState.OnLanOnline -> PeerUiState(true, "On this Wi-Fi")
        PairingState.OnLanAsleep -> PeerUiState(false, "Asleep")
        // A phone reached through the relay is described as waking through it. A desktop in the
        // same state is only "Not on this Wi-Fi".
        PairingState.OffLanRelay -> PeerUiState(false, if (isSecondary(peer)) "Away \u00b7 wakes through the relay" else "Not on this Wi-Fi")
        else -> PeerUiState(false, "Not checked yet")
    }
}

/** A peer's reachability as the sheets show it. */
class PeerUiState(@JvmField val isOnline: Boolean, @JvmField val statusText: String)

/** The cursor colour of a sheet's text field. */
class TextFieldColors(cursor: Long) {
    /**
     * Built once per instance from the Long colour, as a solid brush for the text cursor.
     */
    @JvmField val cursor: Brush = SolidColor(cursor.asColor())
}

/**
 * A single-line text field with the trimmed argument list the sheets use: value, change, modifier,
 * read-only, style, keyboard options and actions, single line, max and min lines, visual
 * transformation, layout callback, colours, decoration.
 */
object OutlinedTextFieldKt {
    /**
     * keyboardOptions, keyboardActions, visualTransformation and onTextLayout are accepted but not
     * passed on, so BasicTextField uses its defaults for them.
     */
    @JvmStatic fun TextField(
        value: String, onValueChange: Function1<String, Unit>, modifier: Modifier, readOnly: Boolean, style: TextStyle,
        keyboardOptions: Any?, keyboardActions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, visualTransformation: Any?,
        onTextLayout: Any?, colors: TextFieldColors, decoration: Function3<*, *, *, *>, composer: RuntimeComposer, changed: Int, changed1: Int, defaults: Int,
    ) = emit(composer) {
        // Adapts the decoration, which takes three arguments, to BasicTextField's decorationBox.
        // The inner field goes first, then the current composer and a changed mask of 0.
        val box: @Composable (@Composable () -> Unit) -> Unit = { inner -> ComposableLambdas.scoped(decoration).invoke(inner, currentComposer, 0) }
        // maxLines is 1 on a single line. Otherwise any value of 0 or below means no limit:
        // singleLine false with maxLines 0 gives Int.MAX_VALUE. minLines is raised to at least 1,
        // so 0 becomes 1.
        BasicTextField(
            value = value, onValueChange = { text: String -> onValueChange.invoke(text) }, modifier = modifier, readOnly = readOnly,
            textStyle = style, singleLine = singleLine, maxLines = if (singleLine) 1 else if (maxLines <= 0) Int.MAX_VALUE else maxLines,
            minLines = minLines.coerceAtLeast(1), cursorBrush = colors.cursor, decorationBox = box,
        )
    }
}
