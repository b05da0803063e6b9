// The names that the pairing screens (PairingScreens) call Compose by, and the bodies, actions and
// restart blocks that they construct.
package unnamed

import android.content.Context
import android.view.View
import androidx.camera.view.PreviewView
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign as RealTextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.composables.icons.lucide.Check
import com.composables.icons.lucide.Lucide
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer as RuntimeComposer

// ---- modifiers, colours and text units

object Saveables {
    /** A state that [init] creates and that outlives a configuration change. */
    @JvmStatic fun rememberSaved(keys: Array<Any?>, init: Function0<*>, composer: RuntimeComposer, changed: Int): Any? =
        read(composer) { rememberSaveable(*keys) { init.invoke() as Any } }
}

/** Text units as packed longs: the unit type in bits 32 and 33, the value's float bits below. */
object TextUnits {
    /**
     * Packs a style's font size as TextUnits stores it: for 16.sp the type bit 0x100000000 is ORed
     * with the raw float bits 0x41800000, giving 0x141800000. The low-word mask keeps a negative
     * size's sign-extended bits out of the type bits. An unspecified size leaves both type bits
     * clear.
     */
    @JvmStatic fun fontSize(style: androidx.compose.ui.text.TextStyle): Long = style.fontSize.let {
        (if (it.type == TextUnitType.Sp) 0x100000000L else if (it.type == TextUnitType.Em) 0x200000000L else 0L) or (it.value.toRawBits().toLong() and 0xffffffffL)
    }
    /**
     * Passes only when bit 32 or bit 33 is set. A value packed from an unspecified unit has both
     * clear, so this throws IllegalArgumentException with the given message.
     */
    @JvmStatic fun checkArithmetic(unit: Long) = require(unit and 0x300000000L != 0L) { "Cannot perform operation for Unspecified type." }
    /**
     * The float's raw bits go in the low 32 bits and [type] goes above them. Masking stops a
     * negative value's sign extension from overwriting the type bits.
     */
    @JvmStatic fun pack(value: Float, type: Long): Long = type or (value.toRawBits().toLong() and 0xffffffffL)

    /** A packed text size in sp or em. */
    @JvmStatic fun sp(value: Int): Long = pack(value.toFloat(), 0x100000000L)
    /**
     * The Double is narrowed to Float before packing, so precision beyond Float is lost, as with
     * 0.1.
     */
    @JvmStatic fun sp(value: Double): Long = pack(value.toFloat(), 0x100000000L)
    @JvmStatic fun em(value: Double): Long = pack(value.toFloat(), 0x200000000L)
    /**
     * Only a packed em type becomes an Em unit. Everything else comes back in sp, an unspecified
     * packed value included. For example, em(1.5) gives 1.5 em, while pack(1.5f, 0) gives 1.5 sp.
     */
    internal fun unit(packed: Long): TextUnit = TextUnitValue.value(packed).let { if (packed and 0x300000000L == 0x200000000L) TextUnit(it, TextUnitType.Em) else it.sp }
}

object TextUnitValue {
    /**
     * toInt keeps the low 32 bits, which drops the type bits and leaves only the float's bit
     * pattern.
     */
    @JvmStatic fun value(packed: Long): Float = Float.fromBits(packed.toInt())
}

object BackIcon {
    /**
     * Hands on to AppIcons, so both names give the same vector.
     */
    @JvmStatic fun arrowBack() = AppIcons.arrowBack()
}

object ButtonStyles {
    /**
     * One shared shape with 12 dp corners, used for inline buttons.
     */
    @JvmField val inline: androidx.compose.ui.graphics.Shape = RoundedCornerShape(12.dp)
}

object FocusModifierKt {
    @JvmStatic fun onFocusChanged(modifier: Modifier, onChanged: Function1<*, *>): Modifier {
        // The callback arrives untyped and is cast here. A function that cannot take a FocusState
        // fails with ClassCastException on the first focus event, not at this line.
        @Suppress("UNCHECKED_CAST") val block = onChanged as Function1<FocusState, Any?>
        return modifier.onFocusChanged { block.invoke(it) }
    }
}

object FocusableKt {
    /**
     * The untyped block is cast to take the semantics receiver and runs inside the semantics
     * scope. With mergeDescendants true, the children's semantics fold into this node.
     */
    @JvmStatic fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: Function1<*, *>): Modifier {
        @Suppress("UNCHECKED_CAST") val block = properties as Function1<SemanticsPropertyReceiver, Unit>
        return modifier.semantics(mergeDescendants) { block.invoke(this) }
    }
}

// ---- components

object ProgressIndicator {
    /**
     * The packed Long colour is turned into a Color and the width is read as dp, so 3f draws a 3
     * dp ring.
     */
    @JvmStatic fun circular(modifier: Modifier, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, gapSize: Float, composer: RuntimeComposer, changed: Int) =
        emit(composer) { CircularProgressIndicator(modifier, color.asColor(), strokeWidth.dp, strokeCap = StrokeCap.Round) }
}

object CanvasKt {
    /**
     * A plain one-argument function over DrawScope is used as the receiver lambda Canvas wants.
     * Both have the same JVM type, so instances such as ScanFrameDraw can be passed.
     */
    @JvmStatic fun canvas(changed: Int, draw: Function1<*, *>, composer: RuntimeComposer, modifier: Modifier) = emit(composer) {
        @Suppress("UNCHECKED_CAST")
        androidx.compose.foundation.Canvas(modifier, draw as DrawScope.() -> Unit)
    }
}

/** The camera's preview: a PreviewView, handed to [onCreated] once it exists. */
object KeyboardKt {
    /**
     * The factory runs when AndroidView creates its view.
     */
    @JvmStatic fun preview(onCreated: Function1<*, *>, modifier: Modifier, factory: Any?, composer: RuntimeComposer, changed: Int) = emit(composer) {
        @Suppress("UNCHECKED_CAST") val created = onCreated as Function1<View, Any?>
        // [onCreated] gets the new PreviewView before it is returned to AndroidView, so the camera
        // can be bound to it at once.
        AndroidView({ context: Context -> PreviewView(context).also { created.invoke(it) } }, modifier)
    }
}

/** The number keyboard of the code field. */
class TextFieldOptions(@Suppress("UNUSED_PARAMETER") defaults: Int) {
    /**
     * A numeric keypad for the digit-only code that CodeInput takes.
     */
    @JvmField val keyboard = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
}

/**
 * The code field, with the trimmed argument list the pairing screen uses: value, change, modifier,
 * enabled, read-only, keyboard options and actions, single line, max and min lines, visual
 * transformation, layout callback, interaction source, decoration.
 */
object TextField {
    @JvmStatic fun field(
        value: String, onValueChange: Function1<*, *>, modifier: Modifier, enabled: Boolean, readOnly: Any?, options: TextFieldOptions,
        actions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, visualTransformation: Any?, onTextLayout: Any?, interactionSource: Any?,
        decoration: Function3<*, *, *, *>, composer: RuntimeComposer, changed: Int, changed1: Int, defaults: Int,
    ) = emit(composer) {
        // The change callback is cast to take a String. BasicTextField hands it the whole new text
        // on each edit.
        @Suppress("UNCHECKED_CAST") val change = onValueChange as Function1<String, Any?>
        // The decoration gets the inner text field as its slot, along with the current composer
        // and 0 as its changed flags. It must call that slot, or no editable text appears.
        val box: @Composable (@Composable () -> Unit) -> Unit = { inner -> ComposableLambdas.scoped(decoration).invoke(inner, currentComposer, 0) }
        // The headline style is centred so the digits sit in the middle of the 72 dp box that
        // CodeFieldBox draws.
        BasicTextField(
            value, { change.invoke(it) }, modifier, enabled = enabled, textStyle = TextStyles.headline.copy(textAlign = RealTextAlign.Center),
            keyboardOptions = options.keyboard, singleLine = singleLine, decorationBox = box,
        )
    }
}

// ---- bodies and actions

/** The code field's box: outlined in the accent while focused, with a hint while empty. */
class CodeFieldBox(private val colors: AppColors, private val focused: MutableState<Any?>, private val code: MutableState<Any?>) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * [scope] is the inner text field lambda and [composer] is wrapped by Composer.of. Both casts
     * assume TextField.field is the caller.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) {
            val shape = RoundedCornerShape(16.dp)
            // Compared with true, not cast, so a null or non-Boolean focus state draws the plain
            // outline.
            val outline = if (focused.value == true) colors.accent else colors.outline
            Box(
                Modifier.fillMaxWidth().height(72.dp).border(1.5.dp, SolidColor(outline.asColor()), shape).padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center,
            ) {
                // [code] must hold a String. A null or another type throws ClassCastException
                // here.
                if ((code.value as String).isEmpty()) {
                    Text("4-digit code", color = colors.textTertiary.asColor(), style = TextStyles.body)
                }
                // The inner field is drawn after the hint, so it is stacked over it in the same
                // centred box.
                @Suppress("UNCHECKED_CAST")
                (scope as @Composable () -> Unit).invoke()
            }
        }
        return Unit
    }
}

/** Takes typed text as the code: its first four digits; the fourth submits it. */
class CodeInput(private val onSubmit: Function1<*, *>, private val code: MutableState<Any?>) : Function1<Any?, Any?> {
    /**
     * The code is rebuilt from the whole text on each change, not from the keystroke.
     */
    override fun invoke(text: Any?): Any? {
        // Non-digits are dropped and at most four digits are kept. "12a3" gives "123" and is not
        // submitted, while a pasted "123456" gives "1234" and is submitted.
        val digits = (text as String).filter { it.isDigit() }.take(4)
        code.value = digits
        @Suppress("UNCHECKED_CAST")
        if (digits.length == 4) (onSubmit as Function1<String, Any?>).invoke(digits)
        return Unit
    }
}

/** One digit of the verify code, large and centred in its card. */
class CodeCharLambda(private val digit: Char, private val colors: AppColors) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * [scope] is unused. Only the composer is read, wrapped by Composer.of.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The headline style is kept, but its size is overridden to 40 sp.
                Text(digit.toString(), color = colors.textPrimary.asColor(), style = TextStyles.headline, fontSize = 40.sp)
            }
        }
        return Unit
    }
}

/** The scan frame: a white rounded outline over the preview. */
class ScanFrameDraw : Function1<DrawScope, Unit> {
    /**
     * No size is given, so the outline fills the whole draw area. Dp values are turned into pixels
     * by density: at density 3, the 24 dp radius is 72 px and the 3 dp stroke is 9 px.
     */
    override fun invoke(scope: DrawScope) = scope.drawRoundRect(
        androidx.compose.ui.graphics.Color.White, cornerRadius = CornerRadius(24.dp.value * scope.density), style = Stroke(3.dp.value * scope.density),
    )
}

/** The scan frame is square. */
class ZeroInsets : Modifier by Modifier.aspectRatio(1f)

/**
 * Kind 6 keeps the code field's focus in [state]; kind 5 sets the scan step's mode (true: typing).
 */
class FocusLambda(private val state: MutableState<Any?>, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Kind 6 must get a FocusState. Every other kind must get a Boolean, or the cast throws.
        state.value = if (kind == 6) (value as FocusState).isFocused else value as Boolean
        return Unit
    }
}

/** Focuses the code field once it is shown. */
class PairingEffect(private val requester: FocusRequester, @Suppress("UNUSED_PARAMETER") unused: Any?, @Suppress("UNUSED_PARAMETER") kind: Int) :
    Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
    /**
     * Focus is requested straight away and Unit is returned without suspending, so the coroutine
     * ends at once and [continuation] is never resumed. Compose needs the requester attached to a
     * focusable modifier before requestFocus.
     */
    override fun invoke(scope: CoroutineScope, continuation: kotlin.coroutines.Continuation<Unit>): Any? {
        requester.requestFocus()
        return Unit
    }
}

/** The scan step starts in typing mode while a typed code is being looked for. */
class InitialModeLambda(@Suppress("UNUSED_PARAMETER") kind: Int, private val state: ScannerState) : DownloadSource {
    /**
     * Each call makes a new state, true only for a LookingState and false for every other state.
     */
    override fun compute(): Any? = mutableStateOf(state is LookingState)
}

/** Hands the created preview view on (kind 1). */
class ScanResultLambda(private val onCreated: Function1<*, *>, @Suppress("UNUSED_PARAMETER") kind: Int) : Function1<Any?, Any?> {
    /**
     * Hands the view on unchanged and returns whatever [onCreated] returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: Any?): Any? = (onCreated as Function1<Any?, Any?>).invoke(view)
}

/** While the preview is shown nothing happens; when it leaves, [onDispose] runs (kind 1). */
class ClickLambda(@Suppress("UNUSED_PARAMETER") kind: Int, private val onDispose: Function0<*>) :
    Function1<androidx.compose.runtime.DisposableEffectScope, androidx.compose.runtime.DisposableEffectResult> {
    /**
     * Registers [onDispose] as the effect's cleanup. Nothing runs when the effect starts.
     */
    override fun invoke(scope: androidx.compose.runtime.DisposableEffectScope) = scope.onDispose { onDispose.invoke() }
}

/** Picks a mode of the toggle. */
class ToggleLambda(private val onSelect: Function1<*, *>, private val typing: Boolean, @Suppress("UNUSED_PARAMETER") kind: Int) : DownloadSource {
    /**
     * Each toggle option holds its own mode, so a click reports that fixed value, not a flipped
     * one.
     */
    @Suppress("UNCHECKED_CAST")
    override fun compute(): Any? = (onSelect as Function1<Boolean, Any?>).invoke(typing)
}

class ToggleEnabledLambda(private val selected: Boolean) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Marks the option as selected in semantics, so accessibility services report which mode
        // is chosen.
        receiver.selected = selected
    }
}

// ---- restart blocks

class ShowMessageLambda(private val text: String, private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Like every restart block here, it uses the flags captured when it was built, passed through
     * forced, and not the changed argument.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = PairingScreens.showMessage(text, Composer.of(composer), forced(flags))
}

class PairingScreenLambda(
    private val enabled: Boolean, private val onSubmit: Function1<*, *>, private val modifier: Modifier, private val autoFocus: Boolean, private val flags: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        PairingScreens.showCodeEntry(enabled, onSubmit, modifier, autoFocus, Composer.of(composer), forced(flags))
}

class VerifyCodeLambda(
    private val state: Any, private val onMatch: Function0<*>, private val onMismatch: Any, private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The stored state and the mismatch callback are kept untyped and cast only here. A wrong type
     * fails when the block reruns, not when it is built.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? =
        PairingScreens.showVerifyCode(state as VerifyCodeState, onMatch, onMismatch as Function0<*>, Composer.of(composer), forced(flags))
}

class PairingFailedLambda(
    private val text: String, private val onRetry: Function0<*>, private val onCancel: Function0<*>, private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = PairingScreens.showPairingFailed(text, onRetry, onCancel, Composer.of(composer), forced(flags))
}

/** Restarts the scan step (kind 1), or, built with the whole screen's eleven arguments, the screen. */
class ScanStepLambda private constructor(private val restart: (Composer) -> Unit) : Function2<Any?, Any?, Any?> {
    /**
     * The arguments are captured in a closure, so invoke only supplies the composer. The
     * eight-argument form reruns showScanStep.
     */
    constructor(state: ScannerState, onBack: Function1<*, *>, onDispose: Function0<*>, onCode: Function1<*, *>, onClose: Function0<*>,
                onAllow: Function0<*>, flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int) :
        this({ PairingScreens.showScanStep(state, onBack, onDispose, onCode, onClose, onAllow, it, forced(flags)) })

    /**
     * The twelve-argument form reruns showPairingState, with its eleven arguments in their
     * original order.
     */
    constructor(state: ScannerState, a: Function1<*, *>, b: Function0<*>, c: Function1<*, *>, d: Function0<*>, e: Function0<*>, f: Function0<*>,
                g: Function0<*>, h: Function0<*>, i: Function0<*>, j: Function0<*>, flags: Int) :
        this({ PairingScreens.showPairingState(state, a, b, c, d, e, f, g, h, i, j, it, forced(flags)) })

    /**
     * Wraps the raw composer with Composer.of and runs whichever closure the chosen constructor
     * stored.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = restart(Composer.of(composer))
}

class ToggleModeLambda(private val typing: Boolean, private val onSelect: Function1<*, *>, private val modifier: Modifier, private val flags: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = PairingScreens.showModeToggle(typing, onSelect, modifier, Composer.of(composer), forced(flags))
}

class ContentBoxLambda(private val modifier: Modifier, private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The stored modifier is passed back unchanged. The kind is not used.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = PairingScreens.showScanOverlay(modifier, Composer.of(composer), forced(flags))
}

// ---- the paired screen's battery card (OnboardingComposable kind 3)

