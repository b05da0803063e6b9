/*
 * Renders the device-pairing screens with Jetpack Compose: a scan-or-type step, a
 * code-confirmation step, a failure screen and a success screen. showPairingState is the entry
 * point; it checks which ScannerState subtype it was given and hands its callbacks to the matching
 * screen method. The scan step nests showCodeEntry, showScanOverlay, showModeToggle and
 * showMessage. Each method follows the same composer protocol: open a restart group, pack
 * per-argument change flags into a "dirty" bitmask, skip the body when nothing changed, emit
 * layout nodes, and finally register a restart lambda that holds the same arguments. The caller's
 * `changed` bits are shifted so that each argument's 3-bit slot lands in the position the callee
 * expects.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Holds only static composable methods. Each one reads colours from LocalAppColors and writes its
 * UI through the Composer it is given; none keeps state outside the composer's remembered slots.
 */
public abstract class PairingScreens {

    /**
     * Draws a rounded translucent pill with a white spinner and one line of text. The scan step
     * uses it for its "Connecting…" and "Looking for code…" overlays. `changed` carries what the
     * caller already knows about whether `text` changed.
     */
    public static final void showMessage(String text, Composer composer, int changed) {
        composer.startRestartGroup(840934382);
        // Bit 0 of dirty is a force flag, and bits 1-3 hold the slot for `text`: 4 means it
        // differs from the last composition and 2 means it is the same. For example, a caller
        // passing 0 with an unchanged text gives dirty = 2.
        int dirty = changed | (composer.changed(text) ? 4 : 2);
        // (dirty & 3) != 2 is true when the force bit is set or the text slot is not "same". With
        // dirty = 2 it is false, and the else branch below skips the whole group.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Shape shape = RoundedCorners.shape(20.0f);
            Modifier companion = Modifier.Companion;
            // The order matters. Clipping comes first so the background fills only the 20 dp
            // rounded shape. Padding of 22 dp horizontally and 16 dp vertically is applied inside
            // that background, so the padding area is tinted too.
            Modifier modifier = PaddingKt.symmetricPadding(BackgroundKt.background(ClipKt.clip(companion, shape), Colors.argb(3642103578L), RectangleShapeKt.getRectangleShape()), 22.0f, 16.0f);
            Alignment.Vertical centerAlign = Alignment.Companion.getCenterVertically();
            // The row spaces its children 10 dp apart and centres them vertically; 54 is the
            // change-flag argument the row policy call receives.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacingArrangement(10.0f, new ArrangementAlignment(0)), centerAlign, composer, 54);
            // The composite key hash and the current composition locals are captured before the
            // node opens; both are written into the node below.
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifier);
            ComposeUiNode.Companion.getClass();
            // Opens the layout node for the row. Every node in this file follows the same steps:
            // start, then create or reuse, then set the four properties, then end(true).
            composer.startReusableNode();
            // On the first composition at this position the composer is inserting and a new node
            // is built from the ComposeUiNode constructor. On later passes the existing node is
            // reused instead.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            // Measure policy, composition locals, key hash and modifier are pushed into the node.
            // Updater.set is handed a setter for each property.
            Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
            Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer hash = keyHash;
            Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, hash);
            // Applies the key hash to the node after the hash setter has run and before the
            // modifier is set.
            Updater.applyKeyHash(composer);
            Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            long white = Color.white;
            // A 26 dp spinner in white with a 3 dp stroke. It comes first, so the row places it to
            // the left of the text.
            ProgressIndicator.circular(SizeKt.size(companion, 26.0f), white, 3.0f, 0L, 0, 0.0f, composer, 438);
            // dirty & 0xe passes this method's own text slot on as the first argument's slot, so
            // the text composable can reuse the comparison already made here.
            TextComposable.text(text, null, white, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.label, composer, dirty & 0xe | 0x180, 0, 131066);
            // end(true) closes the row node opened by startReusableNode.
            composer.end(true);
        } else {
            // All arguments are unchanged and no force flag is set, so the previously emitted UI
            // is kept as it is.
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when no restart scope is needed. When it returns a scope,
        // the lambda stored in it holds the same text and changed value so this call can be run
        // again on its own.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ShowMessageLambda(text, changed, 2);
        }
    }

    /**
     * Text field for typing the pairing code. It keeps the typed text and its own focus flag in
     * remembered state and sends each edit through a remembered CodeInput that wraps onSubmit.
     * When autoFocus is true, a launched effect holding the field's FocusRequester starts on
     * entry.
     */
    public static final void showCodeEntry(boolean enabled, Function1 onSubmit, Modifier modifier, boolean autoFocus, Composer composer, int changed) {
        composer.startRestartGroup(2066775660);
        int dirty;
        // A slot is filled only when the caller left it empty (0). When the caller already
        // supplied the bits, the argument is not compared again. The same pattern repeats for the
        // other three arguments.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onSubmit) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(autoFocus) ? 2048 : 1024;
        }
        // The mask 0x493 keeps bit 0 plus the lowest bit of each of the four 3-bit slots (bits 1,
        // 4, 7 and 10). The result equals 0x492 (1170) only when every slot reads "same" (2) and
        // the force bit is clear; in that case the body can be skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            // The theme colours come from the LocalAppColors composition local. They are passed
            // into the decoration box at the end.
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            // Remembered values are read back in call order. A slot holding Composer's empty
            // marker means it has never been filled, so the initial value is created and stored.
            Object value = composer.rememberedValue();
            Object marker = Composer.Companion.getEmpty();
            if (value == marker) {
                // The typed code starts as an empty string. Because it is remembered, it survives
                // recompositions of this method.
                value = StateFactory.mutableStateOf("");
                composer.updateRememberedValue(value);
            }
            MutableState code = (MutableState) value;
            Object focusedValue = composer.rememberedValue();
            if (focusedValue == marker) {
                // Tracks whether the field has focus. It starts false and is updated by the
                // focus-change lambda below.
                focusedValue = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(focusedValue);
            }
            MutableState focused = (MutableState) focusedValue;
            Object fieldFocusRequester = composer.rememberedValue();
            if (fieldFocusRequester == marker) {
                // One FocusRequester per position in the composition. It links the focusRequester
                // modifier to the auto-focus effect.
                fieldFocusRequester = new FocusRequester();
                composer.updateRememberedValue(fieldFocusRequester);
            }
            FocusRequester entered = (FocusRequester) fieldFocusRequester;
            // The two branches use distinct replace-group keys. This keeps the effect's remembered
            // slot inside its own group, so switching autoFocus does not shift the slots read
            // after it.
            if (autoFocus) {
                composer.startReplaceGroup(1896530377);
                Object pairingEffectEntry = composer.rememberedValue();
                if (pairingEffectEntry == marker) {
                    // The effect is built once with the shared FocusRequester and reused on later
                    // recompositions.
                    pairingEffectEntry = new PairingEffect(entered, null, 0);
                    composer.updateRememberedValue(pairingEffectEntry);
                }
                // Keyed on Unit, so the launched effect keeps running across recompositions rather
                // than restarting each time.
                EffectsKt.launched((Function2) pairingEffectEntry, composer, kotlin.Unit.INSTANCE);
            } else {
                composer.startReplaceGroup(-1337041834);
            }
            // Closes whichever replace group was opened above; both branches need this same end
            // call.
            composer.end(false);
            String text = (String) code.getValue();
            TextFieldOptions options = new TextFieldOptions(123);
            // The field first fills the width of the caller's modifier; then the focusRequester
            // link is added to that chain.
            Modifier modifierEntry = FocusRequesterModifierKt.focusRequester(SizeKt.fillMaxWidth(modifier, 1.0f), entered);
            Object enterLambda = composer.rememberedValue();
            if (enterLambda == marker) {
                // Writes focus changes into the `focused` state. CodeFieldBox reads that state to
                // style the field.
                enterLambda = new FocusLambda(focused, 6);
                composer.updateRememberedValue(enterLambda);
            }
            Modifier focusEntry = FocusModifierKt.onFocusChanged(modifierEntry, (Function1) enterLambda);
            Object props = composer.rememberedValue();
            if (props == marker) {
                // Gives the field the accessibility label "Pairing code". The lambda is created
                // once because its content never varies.
                props = new SemanticsLambda("Pairing code");
                composer.updateRememberedValue(props);
            }
            Modifier focusableEntry = FocusableKt.semantics(focusEntry, false, (Function1) props);
            // The onSubmit slot (bits 4-6) equal to 32 means "different". In that case the edit
            // handler must be rebuilt, so it does not keep calling an old onSubmit.
            boolean onSubmitChanged = (dirty & 0x70) == 32;
            Object callableEntry = composer.rememberedValue();
            if (onSubmitChanged || callableEntry == marker) {
                // Handles each edit with both onSubmit and the code state, so CodeInput can update
                // the text and forward it.
                callableEntry = new CodeInput(onSubmit, code);
                composer.updateRememberedValue(callableEntry);
            }
            // dirty << 9 & 0x1c00 moves the enabled slot from bits 1-3 to bits 10-12, the slot of
            // TextField's fourth argument. The decoration box is a remembered lambda holding
            // colours, focus state and code.
            TextField.field(text, (Function1) callableEntry, focusableEntry, enabled, null, options, null, true, 0, 0, null, null, null,
                    ComposableLambdas.remember(168520361, new CodeFieldBox(colors, focused, code), composer), composer,
                    dirty << 9 & 0x1c00 | 0x6180000, 196608, 32432);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new PairingScreenLambda(enabled, onSubmit, modifier, autoFocus, changed);
        }
    }

    /**
     * Confirmation screen that shows the first four characters of the code as cards and asks
     * whether the peer shows the same. The first callback is bound to "They match" and the second
     * to "They don't match".
     */
    public static final void showVerifyCode(VerifyCodeState verifyCodeState, Function0 columnScope, Function0 columnScope2, Composer composer, int changed) {
        // getClass on a null callback throws NullPointerException, so both callbacks are rejected
        // here if null.
        columnScope.getClass();
        columnScope2.getClass();
        composer.startRestartGroup(51752786);
        // The state slot is always compared here, whatever the caller passed. The two callback
        // slots are compared only when the caller left them empty.
        int dirty = (composer.changed(verifyCodeState) ? 4 : 2) | changed;
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(columnScope) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(columnScope2) ? 256 : 128;
        }
        // 0x93 covers bit 0 and the low bits of the three slots. 146 (0x92) means all three
        // arguments are the same and nothing is forced.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            // The screen fills the window with the background colour, then adds status-bar and
            // navigation-bar insets. On top of that come 24 dp of horizontal padding, 56 dp at the
            // top and 24 dp at the bottom.
            Modifier screenModifier = PaddingKt.padding(PaddingKt.symmetricPadding(WindowInsetsPadding_androidKt.navigationBarsPadding(WindowInsetsPadding_androidKt.statusBarsPadding(BackgroundKt.background(SizeKt.FillMaxSize, colors.background, RectangleShapeKt.getRectangleShape()))), 24.0f, 0.0f, 2), 0.0f, 56.0f, 0.0f, 24.0f, 5);
            // A plain top-aligned, start-aligned column holds the whole screen.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, screenModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 measurePolicyKey = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(measurePolicyKey, composer, columnPolicy);
            Function2 localMapKey = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(localMapKey, composer, localMap);
            Integer hash = keyHash;
            Function2 keyHashKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updater.set(keyHashKey, composer, hash);
            Updater.applyKeyHash(composer);
            Function2 modifierKey = ComposeUiNode.Companion.getSetModifier();
            Updater.set(modifierKey, composer, materialized);
            TextStyle overline = TextStyles.overline;
            // The font size is a packed value-and-unit long. The spaced copy derived from it below
            // needs it to be in a unit that supports arithmetic.
            long fontSize = TextUnits.fontSize(overline);
            TextUnits.checkArithmetic(fontSize);
            // letter spacing of 6% of the font size, keeping the font size's unit
            TextStyle spacedOverline = TextStyles.copyOf(overline, 0L, 0L, null, null, TextUnits.pack(TextUnitValue.value(fontSize) * 0.06f, fontSize & 0xff00000000L), 0L, null, 16777087);
            // Overline heading in the accent colour. The literal text never changes, so its slot
            // is passed as 6.
            TextComposable.text("ALMOST THERE", null, colors.accent, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, spacedOverline, composer, 6, 0, 131066);
            // Peer name is interpolated as-is; a null peerName would print as "null".
            String question = "Does " + verifyCodeState.peerName + " show the same code?";
            TextStyle titleStyle = TypographyResolver.resolve(TextStyles.title, composer);
            long primary = colors.textPrimary;
            Modifier companion = Modifier.Companion;
            TextComposable.text(question, PaddingKt.padding(companion, 0.0f, 10.0f, 0.0f, 0.0f, 13), primary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
                    48, 0, 131064);
            // The row of digit cards spans the full width and sits 34 dp below the question.
            Modifier rowModifier = PaddingKt.padding(SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, 34.0f, 0.0f, 0.0f, 13);
            // Cards are 10 dp apart and aligned to the top of the row.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacingArrangement(10.0f, new ArrangementAlignment(0)), Alignment.Companion.getTop(), composer, 6);
            int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(measurePolicyKey, composer, rowPolicy);
            Updater.set(localMapKey, composer, rowLocalMap);
            Updater.set(keyHashKey, composer, rowKeyHash);
            Updater.set(modifierKey, composer, rowMaterialized);
            // The loop's cards live in one replace group. When the number of digits changes, the
            // whole group is replaced rather than matched card by card.
            composer.startReplaceGroup(636202916);
            // take keeps at most four characters. A code of "12" yields two cards, and an empty
            // code yields an empty row.
            String digits = StringsKt.take(verifyCodeState.code, 4);
            int index = 0;
            while (index < digits.length()) {
                char digit = digits.charAt(index);
                // Each card gets weight 1 with fill, so the row width minus the gaps is split
                // equally. With four digits on a 330 dp row, 3 × 10 dp of gaps leaves 300 dp, or
                // 75 dp per card, each 92 dp tall.
                ButtonFactory.card(SizeKt.height(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true), 92.0f), RoundedCorners.shape(22.0f), 0L, null,
                        ComposableLambdas.remember(-1254872578, new CodeCharLambda(digit, colors), composer), composer, 24576, 12);
                index++;
            }
            composer.end(false);
            // end(true) closes the row node, after end(false) has closed the loop's replace group.
            composer.end(true);
            // The second sentence depends on the peer kind: it says "Tap" for a phone and "Click"
            // for a Mac.
            String hint = "Matching codes mean no one else is listening in. "
                    .concat(verifyCodeState.peerIsPhone ? "Tap Matches on the other phone too." : "Click Matches on your Mac too.");
            TextStyle body = TextStyles.body;
            long muted = colors.textMuted;
            TextComposable.text(hint, PaddingKt.padding(companion, 0.0f, 24.0f, 0.0f, 0.0f, 13), muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, body, composer,
                    48, 0, 131064);
            // The weighted spacer takes all leftover height and pushes both buttons to the bottom
            // of the column.
            SpacerKt.Spacer(composer, ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true));
            // dirty & 0x70 passes the first callback's slot on unchanged, because it is the
            // button's second argument in both places.
            ButtonFactory.button("They match", columnScope, SizeKt.fillMaxWidth(companion, 1.0f), null, false, 0.0f, null, composer, dirty & 0x70 | 0x186, 248);
            SpacerKt.Spacer(composer, SizeKt.height(companion, 10.0f));
            // dirty >> 3 & 0x70 moves the second callback's slot from bits 7-9 down to bits 4-6,
            // the button's onClick slot.
            ButtonFactory.button("They don't match", columnScope2, SizeKt.fillMaxWidth(companion, 1.0f), ButtonStyle.Plain, false, 54.0f, null, composer, dirty >> 3 & 0x70 | 0x180d86,
                    176);
            // Closes the screen column opened above.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda receives the same state, both callbacks and the caller's changed
            // bits.
            scope.block = new VerifyCodeLambda((Object) verifyCodeState, columnScope, (Object) columnScope2, changed, 10);
        }
    }

    /**
     * Failure screen: a fixed title, the message in `text`, then a "Try again" button using
     * columnScope and a plain "Cancel" button using onCancel, both at the bottom.
     */
    public static final void showPairingFailed(String text, Function0 columnScope, Function0 onCancel, Composer composer, int changed) {
        composer.startRestartGroup(-1089695002);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // As in showCodeEntry, each callback slot is compared only when the caller left it at 0.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(columnScope) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onCancel) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            // Same layout as the verify screen, except the top padding is 72 dp instead of 56.
            Modifier screenModifier = PaddingKt.padding(PaddingKt.symmetricPadding(WindowInsetsPadding_androidKt.navigationBarsPadding(WindowInsetsPadding_androidKt.statusBarsPadding(BackgroundKt.background(SizeKt.FillMaxSize, colors.background, RectangleShapeKt.getRectangleShape()))), 24.0f, 0.0f, 2), 0.0f, 72.0f, 0.0f, 24.0f, 5);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, screenModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnPolicy);
            Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer hash = keyHash;
            Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, hash);
            Updater.applyKeyHash(composer);
            Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            TextStyle titleStyle = TypographyResolver.resolve(TextStyles.title, composer);
            TextComposable.text("Pairing didn't finish", null, colors.textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0,
                    131066);
            TextStyle body = TextStyles.body;
            long muted = colors.textMuted;
            Modifier companion = Modifier.Companion;
            // dirty & 0xe hands over the message's slot; 0x30 fills the modifier slot, so the text
            // composable does not compare the padding modifier.
            TextComposable.text(text, PaddingKt.padding(companion, 0.0f, 12.0f, 0.0f, 0.0f, 13), muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, body, composer,
                    dirty & 0xe | 0x30, 0, 131064);
            // Flexible spacer that pins the two buttons to the bottom edge.
            SpacerKt.Spacer(composer, ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true));
            // The columnScope slot already sits at bits 4-6, which is the button's onClick slot.
            ButtonFactory.button("Try again", columnScope, SizeKt.fillMaxWidth(companion, 1.0f), null, false, 0.0f, null, composer, dirty & 0x70 | 0x186, 248);
            SpacerKt.Spacer(composer, SizeKt.height(companion, 10.0f));
            // onCancel's slot moves from bits 7-9 to bits 4-6. The plain-style button is 48 dp
            // tall.
            ButtonFactory.button("Cancel", onCancel, SizeKt.fillMaxWidth(companion, 1.0f), ButtonStyle.Plain, false, 48.0f, null, composer, dirty >> 3 & 0x70 | 0x180d86, 176);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new PairingFailedLambda(text, columnScope, onCancel, changed, 0);
        }
    }

    /**
     * Entry point for the pairing flow. Idle, Ready, Connecting and Looking states all go to
     * showScanStep. VerifyCodeState, PairingFailed and PairedSuccess each get their own screen.
     * Every callback is checked for null first, and only the callbacks the chosen screen needs are
     * forwarded.
     */
    public static final void showPairingState(ScannerState state, Function1 onExit, Function0 onBrowseActivity, Function1 onExitApp, Function0 onExitBatteryOptimization, Function0 onScanQRCode, Function0 onScrollBottom, Function0 onLogout, Function0 onMountVar, Function0 onProfile,
            Function0 onProfileHeader, Composer composer, int changed) {
        // Each getClass call throws NullPointerException for a null argument, before the composer
        // is touched.
        state.getClass();
        onExit.getClass();
        onBrowseActivity.getClass();
        onExitApp.getClass();
        onExitBatteryOptimization.getClass();
        onScanQRCode.getClass();
        onScrollBottom.getClass();
        onLogout.getClass();
        onMountVar.getClass();
        onProfile.getClass();
        onProfileHeader.getClass();
        // The restart group's key is a fixed integer. Every method here uses its own key, so their
        // groups are kept apart in the slot table.
        composer.startRestartGroup(-1867718119);
        boolean stateChanged = composer.changed(state);
        int lastDirty = 4;
        // Ten 3-bit slots are filled unconditionally, from state at bits 1-3 up to onProfile at
        // bits 28-30. For example, onExitBatteryOptimization occupies bits 13-15, using 16384 for
        // "different" and 8192 for "same".
        int dirty = changed | (stateChanged ? 4 : 2) | (composer.changedInstance(onExit) ? 32 : 16) | (composer.changedInstance(onBrowseActivity) ? 256 : 128) | (composer.changedInstance(onExitApp) ? 2048 : 1024)
                | (composer.changedInstance(onExitBatteryOptimization) ? 16384 : 8192) | (composer.changedInstance(onScanQRCode) ? 131072 : 65536) | (composer.changedInstance(onScrollBottom) ? 1048576 : 524288)
                | (composer.changedInstance(onLogout) ? 8388608 : 4194304) | (composer.changedInstance(onMountVar) ? 67108864 : 33554432)
                | (composer.changedInstance(onProfile) ? 536870912 : 268435456);
        // The eleventh argument does not fit in one int, so onProfileHeader's slot is kept in
        // lastDirty: 4 if it changed, 2 if not.
        if (!composer.changedInstance(onProfileHeader)) {
            lastDirty = 2;
        }
        // 0x12492493 selects bit 0 and the low bit of all ten slots; 306783378 is that mask minus
        // the force bit. The body runs if any of the ten differs, if forced, or if lastDirty's
        // slot is not "same".
        if (composer.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378 || (lastDirty & 3) != 2)) {
            // The four scan-phase states are handled together in the else branch further down.
            // This branch deals with the remaining subtypes.
            if (!state.equals(IdleState.INSTANCE) && !state.equals(ReadyState.INSTANCE) && !(state instanceof ConnectingState) && !(state instanceof LookingState)) {
                if (state instanceof VerifyCodeState) {
                    composer.startReplaceGroup(419236738);
                    VerifyCodeState verifyCodeState = (VerifyCodeState) state;
                    int shifted = dirty >> 9;
                    // shifted = dirty >> 9 moves onExitBatteryOptimization from bits 13-15 to 4-6
                    // and onScanQRCode from 16-18 to 7-9. These are showVerifyCode's second and
                    // third slots.
                    showVerifyCode(verifyCodeState, onExitBatteryOptimization, onScanQRCode, composer, shifted & 0x380 | (dirty & 0xe | shifted & 0x70));
                    composer.end(false);
                } else if (state instanceof PairingFailed) {
                    composer.startReplaceGroup(419239078);
                    // onScrollBottom moves from bits 19-21 (>> 15) and onProfile from bits 28-30
                    // (>> 21) into slots 4-6 and 7-9. The message slot is left 0, so
                    // showPairingFailed compares it itself.
                    showPairingFailed(((PairingFailed) state).message, onScrollBottom, onProfile, composer, dirty >> 21 & 0x380 | dirty >> 15 & 0x70);
                    composer.end(false);
                } else {
                    // Any subtype not tested above still opens and closes an empty group. Then
                    // ErrorKt.noWhenBranchMatched is called and the method returns.
                    if (!(state instanceof PairedSuccess)) {
                        composer.startReplaceGroup(419229228);
                        composer.end(false);
                        ErrorKt.noWhenBranchMatched();
                        return;
                    }
                    composer.startReplaceGroup(419241560);
                    PairedSuccess pairedSuccess = (PairedSuccess) state;
                    int shifted = dirty >> 18;
                    // Shifting by 18 moves onLogout from bits 22-24 to 4-6, onMountVar from 25-27
                    // to 7-9 and onProfile from 28-30 to 10-12. These are showPairedSuccess's
                    // three callback slots.
                    showPairedSuccess(pairedSuccess, onLogout, onMountVar, onProfile, composer, dirty & 0xe | shifted & 0x70 | shifted & 0x380 | shifted & 0x1c00);
                    composer.end(false);
                }
            } else {
                composer.startReplaceGroup(419233006);
                // dirty & 0x1ffe keeps the first four slots. onProfile moves from bits 28-30 to
                // 13-15, and lastDirty's onProfileHeader slot moves from bits 1-3 to 16-18,
                // matching showScanStep's fifth and sixth arguments.
                showScanStep(state, onExit, onBrowseActivity, onExitApp, onProfile, onProfileHeader, composer, dirty & 0x1ffe | dirty >> 15 & 0xe000 | lastDirty << 15 & 0x70000);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda gets all eleven arguments and the caller's original changed bits.
            scope.block = new ScanStepLambda(state, onExit, onBrowseActivity, onExitApp, onExitBatteryOptimization, onScanQRCode, onScrollBottom, onLogout, onMountVar, onProfile, onProfileHeader, changed);
        }
    }

    /**
     * Success screen: a green check in a circle, "Paired with" plus the device name, and a hint to
     * share from any app. An optional card of follow-up actions appears next, and a "Done" button
     * sits at the bottom.
     */
    public static final void showPairedSuccess(PairedSuccess pairedSuccess, Function0 onDone, Function0 onSettings, Function0 onBack, Composer composer, int changed) {
        // Reading deviceName dereferences pairedSuccess, so a null success object throws here,
        // before the callback checks.
        String deviceName = pairedSuccess.deviceName;
        onDone.getClass();
        onSettings.getClass();
        onBack.getClass();
        composer.startRestartGroup(-1115234514);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(pairedSuccess) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onDone) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onSettings) ? 256 : 128;
        }
        // The fourth slot, for onBack, is compared only when the caller's bits 10-11 are both
        // zero; otherwise dirty is used as it is.
        int rememberColumnState = (changed & 0xc00) == 0 ? dirty | (composer.changedInstance(onBack) ? 2048 : 1024) : dirty;
        // Same skip test as showCodeEntry: 0x493 against 1170 means all four slots read "same".
        if (composer.shouldExecute(rememberColumnState & 1, (rememberColumnState & 0x493) != 1170)) {
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            Modifier fillMaxSize = SizeKt.FillMaxSize;
            long background = colors.background;
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            // The full-screen column uses the same inset and padding chain as the other screens,
            // with 64 dp at the top.
            Modifier screenModifier = PaddingKt.padding(PaddingKt.symmetricPadding(WindowInsetsPadding_androidKt.navigationBarsPadding(WindowInsetsPadding_androidKt.statusBarsPadding(BackgroundKt.background(fillMaxSize, background, rectangle))), 24.0f, 0.0f, 2), 0.0f, 64.0f, 0.0f, 24.0f, 5);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, screenModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 measurePolicyKey = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(measurePolicyKey, composer, columnPolicy);
            Function2 localMapKey = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(localMapKey, composer, localMap);
            Integer hash = keyHash;
            Function2 keyHashKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updater.set(keyHashKey, composer, hash);
            Updater.applyKeyHash(composer);
            Function2 modifierKey = ComposeUiNode.Companion.getSetModifier();
            Updater.set(modifierKey, composer, materialized);
            Modifier companion = Modifier.Companion;
            // A 72 dp circle in the success colour. It is clipped before the background is drawn,
            // so the colour stays inside the circle.
            Modifier circleModifier = BackgroundKt.background(ClipKt.clip(SizeKt.size(companion, 72.0f), RoundedCornerShapeKt.getCircleShape()), colors.success, rectangle);
            // A box that centres its one child, the check icon, inside the circle.
            MeasurePolicy handle = BoxKt.measurePolicy(Alignment.Companion.getCenter(), false);
            int boxKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, circleModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(measurePolicyKey, composer, handle);
            Updater.set(localMapKey, composer, boxLocalMap);
            Updater.set(keyHashKey, composer, boxKeyHash);
            Updater.set(modifierKey, composer, boxMaterialized);
            ImageVector checkIcon = Icons.check();
            long white = Color.white;
            // The check icon is 34 dp, white, and has no content description.
            Icons.Icon(checkIcon, null, SizeKt.size(companion, 34.0f), white, composer, 3504);
            // Closes the circle's box node; the texts below go into the outer column.
            composer.end(true);
            String title = "Paired with " + deviceName;
            TextStyle titleStyle = TypographyResolver.resolve(TextStyles.title, composer);
            long primary = colors.textPrimary;
            TextComposable.text(title, PaddingKt.padding(companion, 0.0f, 22.0f, 0.0f, 0.0f, 13), primary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
                    48, 0, 131064);
            // The device name appears twice, once in the title and once in this hint.
            String shareHint = "Share from any app and pick " + deviceName + ".";
            TextStyle body = TextStyles.body;
            long muted = colors.textMuted;
            TextComposable.text(shareHint, PaddingKt.padding(companion, 0.0f, 10.0f, 0.0f, 0.0f, 13), muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, body, composer,
                    48, 0, 131064);
            // When both action flags are false, only an empty replace group is emitted. That keeps
            // the group structure aligned for a later pass where a flag becomes true.
            if (!pairedSuccess.hasPrimaryAction && !pairedSuccess.hasSecondaryAction) {
                composer.startReplaceGroup(-2008030710);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-2009517377);
                // The card sits 26 dp below the hint with 18 dp of inner padding. Its content is a
                // remembered lambda holding the success state, colours, onDone and onSettings.
                ButtonFactory.card(PaddingKt.padding(companion, 0.0f, 26.0f, 0.0f, 0.0f, 13), null, 0L, new DpPaddingValues(18.0f, 18.0f, 18.0f, 18.0f),
                        ComposableLambdas.remember(-1515439966, new OnboardingComposable(pairedSuccess, colors, onDone, onSettings, 3), composer), composer, 27654, 6);
                composer.end(false);
            }
            // Takes the remaining column height so "Done" sits at the bottom.
            SpacerKt.Spacer(composer, ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true));
            // "Done" is wired to onBack, not onDone. Shifting right by 6 moves onBack's slot from
            // bits 10-12 to 4-6.
            ButtonFactory.button("Done", onBack, SizeKt.fillMaxWidth(companion, 1.0f), ButtonStyle.Plain, false, 54.0f, null, composer, rememberColumnState >> 6 & 0x70 | 0x180d86, 176);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ShowSurfaceBoxLambda(pairedSuccess, onDone, onSettings, onBack, changed);
        }
    }

    /**
     * Scan-or-type step. A header with a back button sits above a title and subtitle that depend
     * on the typing mode. Below them is a content box holding either the code field or the camera
     * area, with a connecting/looking overlay on top. A Scan QR / Type code toggle ends the
     * screen. The typing mode is remembered state, seeded from `state` and flipped by the toggle.
     */
    public static final void showScanStep(ScannerState state, Function1 onBack, Function0 columnScope, Function1 onSelectAll, Function0 columnScope2, Function0 columnScope3, Composer composer, int changed) {
        Alignment alignment = Alignment.Companion.getCenter();
        composer.startRestartGroup(-573562158);
        // The first four slots are always compared. Slots five (bits 13-15) and six (bits 16-18)
        // are compared only when the caller left them empty.
        int dirty = (composer.changed(state) ? 4 : 2) | changed | (composer.changedInstance(onBack) ? 32 : 16) | (composer.changedInstance(columnScope) ? 256 : 128) | (composer.changedInstance(onSelectAll) ? 2048 : 1024);
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(columnScope2) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInstance(columnScope3) ? 131072 : 65536;
        }
        // 0x12493 covers bit 0 and the low bit of all six slots. 74898 (0x12492) means every slot
        // reads "same".
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            Object[] keys = new Object[0];
            // The state slot equal to 4 means `state` changed since the last pass. The lambda that
            // computes the starting mode is then rebuilt.
            boolean stateChanged = (dirty & 0xe) == 4;
            Object calculation = composer.rememberedValue();
            Object marker = Composer.Companion.getEmpty();
            if (stateChanged || calculation == marker) {
                // The initial-value lambda holds the current state. It is used only when
                // rememberSaved has no stored value yet.
                calculation = new InitialModeLambda(0, state);
                composer.updateRememberedValue(calculation);
            }
            // rememberSaved gets no keys, so `state` changes do not reset the stored mode through
            // keys; only the lambda above is replaced.
            MutableState isTypingState = (MutableState) Saveables.rememberSaved(keys, (Function0) calculation, composer, 0);
            Modifier fillMaxSize = SizeKt.FillMaxSize;
            long background = colors.background;
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            // Besides the status-bar and navigation-bar insets, imePadding shrinks the column when
            // the soft keyboard is open, which keeps the code field visible.
            Modifier screenModifier = WindowInsetsPadding_androidKt.imePadding(WindowInsetsPadding_androidKt.navigationBarsPadding(WindowInsetsPadding_androidKt.statusBarsPadding(BackgroundKt.background(fillMaxSize, background, rectangle))));
            Alignment.Horizontal start = Alignment.Companion.getStart();
            androidx.compose.foundation.layout.Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, screenModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 measurePolicyKey = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(measurePolicyKey, composer, columnPolicy);
            Function2 localMapKey = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(localMapKey, composer, localMap);
            Integer hash = keyHash;
            Function2 keyHashKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updater.set(keyHashKey, composer, hash);
            Updater.applyKeyHash(composer);
            Function2 modifierKey = ComposeUiNode.Companion.getSetModifier();
            Updater.set(modifierKey, composer, materialized);
            Modifier companion = Modifier.Companion;
            // The header row is padded 8 dp at start and top only; its children are centred
            // vertically.
            Modifier headerModifier = PaddingKt.padding(companion, 8.0f, 8.0f, 0.0f, 0.0f, 12);
            Alignment.Vertical centerRow = Alignment.Companion.getCenterVertically();
            MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerRow, composer, 48);
            int headerKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap headerLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, headerModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(measurePolicyKey, composer, headerPolicy);
            Updater.set(localMapKey, composer, headerLocalMap);
            Updater.set(keyHashKey, composer, headerKeyHash);
            Updater.set(modifierKey, composer, headerMaterialized);
            ImageVector loginClick = BackIcon.arrowBack();
            long primary = colors.textPrimary;
            // shifted is reused below: bits 13-15 (columnScope2) go to 7-9 for the icon button,
            // and bits 10-12 (onSelectAll) go to 4-6 for showCodeEntry.
            int shifted = dirty >> 6;
            // The back arrow calls columnScope2. Its slot moves into the icon button's
            // third-argument slot.
            ButtonFactory.iconButton(loginClick, "Back", columnScope2, null, primary, 0L, 48.0f, composer, shifted & 0x380 | 0x180030, 40);
            TextStyle heading = TextStyles.heading;
            TextComposable.text("Pair a device", null, colors.textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, heading, composer, 6, 0, 131066);
            composer.end(true);
            // Title and subtitle column with 24 dp horizontal padding and 6 dp above.
            Modifier introModifier = PaddingKt.padding(PaddingKt.symmetricPadding(companion, 24.0f, 0.0f, 2), 0.0f, 6.0f, 0.0f, 0.0f, 13);
            MeasurePolicy introPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0);
            int introKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap introLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier introMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, introModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(measurePolicyKey, composer, introPolicy);
            Updater.set(localMapKey, composer, introLocalMap);
            Updater.set(keyHashKey, composer, introKeyHash);
            Updater.set(modifierKey, composer, introMaterialized);
            // Both the title and the subtitle below read the same typing flag, so they always
            // switch together.
            String title = ((Boolean) isTypingState.getValue()).booleanValue() ? "Type the code" : "Scan the code";
            TextStyle titleStyle = TypographyResolver.resolve(TextStyles.title, composer);
            TextComposable.text(title, null, colors.textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131066);
            String subtitle = ((Boolean) isTypingState.getValue()).booleanValue()
                    ? "The 4 digits shown next to the QR on your Mac or the other phone."
                    : "Point at the QR on your Mac (menu bar icon, then +) or on the other phone.";
            TextStyle body = TextStyles.body;
            long muted = colors.textMuted;
            TextComposable.text(subtitle, PaddingKt.padding(companion, 0.0f, 6.0f, 0.0f, 0.0f, 13), muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, body, composer,
                    48, 0, 131064);
            composer.end(true);
            // 24 dp side and 20 dp top padding, full width, a weight of 1 that does not force
            // filling, then a fixed height of 420 dp.
            Modifier contentModifier = SizeKt.height(SizeKt.fillMaxWidth(PaddingKt.padding(companion, 24.0f, 20.0f, 24.0f, 0.0f, 8), 1.0f).then(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, false)), 420.0f);
            // Children are placed top-centre. The connecting/looking overlay, added later, fills
            // this same box.
            MeasurePolicy contentPolicy = BoxKt.measurePolicy(Alignment.Companion.getTopCenter(), false);
            int contentKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap contentLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier contentMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, contentModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(measurePolicyKey, composer, contentPolicy);
            Updater.set(localMapKey, composer, contentLocalMap);
            Updater.set(keyHashKey, composer, contentKeyHash);
            Updater.set(modifierKey, composer, contentMaterialized);
            boolean isTyping = (Boolean) isTypingState.getValue();
            ReadyState cameraState = ReadyState.INSTANCE;
            // Both branches get their own replace group, so switching modes replaces the content
            // rather than reusing the other branch's slots.
            if (isTyping) {
                composer.startReplaceGroup(664516522);
                // The field is enabled only in IdleState or ReadyState; it is disabled while
                // connecting or looking. autoFocus is true, and 0xd80 fills the modifier and
                // autoFocus slots, so showCodeEntry does not compare them.
                showCodeEntry(Intrinsics.areEqual(state, IdleState.INSTANCE) || Intrinsics.areEqual(state, cameraState), onSelectAll, PaddingKt.padding(companion, 0.0f, 8.0f, 0.0f, 0.0f, 13), true, composer,
                        shifted & 0x70 | 0xd80);
                composer.end(false);
            } else {
                composer.startReplaceGroup(664857305);
                // The camera surface: a 16 dp shadow with a 28 dp corner radius, clipped to the
                // same shape, then given a solid background. Its content is centred.
                Modifier cameraModifier = BackgroundKt.background(ClipKt.clip(BackgroundKt.shadow(fillMaxSize, 16.0f, RoundedCorners.shape(28.0f), Colors.argbInt(571610394), Colors.argbInt(571610394), 4),
                        RoundedCorners.shape(28.0f)), Colors.argb(4281217335L), rectangle);
                MeasurePolicy cameraPolicy = BoxKt.measurePolicy(alignment, false);
                int cameraKeyHash = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap cameraLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier cameraMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, cameraModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(measurePolicyKey, composer, cameraPolicy);
                Updater.set(localMapKey, composer, cameraLocalMap);
                Updater.set(keyHashKey, composer, cameraKeyHash);
                Updater.set(modifierKey, composer, cameraMaterialized);
                // In ReadyState the box shows a text prompt and a button instead of the camera
                // preview.
                if (Intrinsics.areEqual(state, cameraState)) {
                    composer.startReplaceGroup(-1666467429);
                    Modifier promptModifier = PaddingKt.padding(companion, 28.0f);
                    Alignment.Horizontal centerAlign = Alignment.Companion.getCenterHorizontally();
                    // The prompt column is padded 28 dp, centres its children horizontally and
                    // puts 14 dp between them.
                    MeasurePolicy promptPolicy = ColumnKt.columnMeasurePolicy(new SpacingArrangement(14.0f, new ArrangementAlignment(0)), centerAlign, composer, 54);
                    int promptKeyHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap promptLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier promptMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, promptModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(measurePolicyKey, composer, promptPolicy);
                    Updater.set(localMapKey, composer, promptLocalMap);
                    Updater.set(keyHashKey, composer, promptKeyHash);
                    Updater.set(modifierKey, composer, promptMaterialized);
                    TextComposable.text("Allow the camera to scan, or switch to Type code.", null, Color.white, null, 0L, null, 0L,
                            new TextAlign(3), 0L, 0, false, 0, 0, body, composer, 390, 0, 130042);
                    // "Allow camera" calls columnScope3. Shifting by 12 moves its slot from bits
                    // 16-18 to 4-6, the button's onClick slot.
                    ButtonFactory.button("Allow camera", columnScope3, null, null, false, 48.0f, ButtonStyles.inline, composer, dirty >> 12 & 0x70 | 0x180006, 60);
                    composer.end(true);
                    // The first end closes the prompt column node; the second closes its replace
                    // group.
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-1665870121);
                    // The onBack slot reading 32 means "different", so the scan callback is
                    // rebuilt to wrap the new onBack.
                    boolean onBackChanged = (dirty & 0x70) == 32;
                    Object onScanned = composer.rememberedValue();
                    if (onBackChanged || onScanned == marker) {
                        onScanned = new ScanResultLambda(onBack, 1);
                        composer.updateRememberedValue(onScanned);
                    }
                    // The preview fills the camera box. Its result callback is the remembered
                    // ScanResultLambda built around onBack.
                    KeyboardKt.preview((Function1) onScanned, fillMaxSize, null, composer, 48);
                    // The scan frame takes 60% of the box width. The ZeroInsets element is added
                    // after that width.
                    Modifier overlayModifier = SizeKt.fillMaxWidth(companion, 0.6f).then(new ZeroInsets());
                    Object overlaySemantics = composer.rememberedValue();
                    if (overlaySemantics == marker) {
                        // Accessibility label for the frame. It is created once because the text
                        // is fixed.
                        overlaySemantics = new SemanticsLambda("Scan area");
                        composer.updateRememberedValue(overlaySemantics);
                    }
                    showScanOverlay(FocusableKt.semantics(overlayModifier, false, (Function1) overlaySemantics), composer, 0);
                    // columnScope's slot reading 256 means it changed, so the effect's block is
                    // rebuilt around the new callback.
                    boolean effectChanged = (dirty & 0x380) == 256;
                    Object effect = composer.rememberedValue();
                    if (effectChanged || effect == marker) {
                        effect = new ClickLambda(1, columnScope);
                        composer.updateRememberedValue(effect);
                    }
                    Function1 effectBlock = (Function1) effect;
                    // The disposable effect is keyed on Unit and uses the remembered block that
                    // wraps columnScope.
                    EffectsKt.disposable(kotlin.Unit.INSTANCE, effectBlock, composer);
                    composer.end(false);
                }
                // Closes the camera box node, then the camera branch's replace group.
                composer.end(true);
                composer.end(false);
            }
            // Inside the content box, ConnectingState and LookingState add a full-size box that
            // centres a message pill over the field or camera. Other states add an empty group.
            if (state instanceof ConnectingState) {
                composer.startReplaceGroup(-809769285);
                MeasurePolicy overlayPolicy = BoxKt.measurePolicy(alignment, false);
                int overlayKeyHash = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap overlayLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier overlayMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, fillMaxSize);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(measurePolicyKey, composer, overlayPolicy);
                Updater.set(localMapKey, composer, overlayLocalMap);
                Updater.set(keyHashKey, composer, overlayKeyHash);
                Updater.set(modifierKey, composer, overlayMaterialized);
                // The peer name is followed by an ellipsis character, not three dots.
                showMessage("Connecting to " + ((ConnectingState) state).peerName + "\u2026", composer, 0);
                composer.end(true);
                composer.end(false);
            } else if (state instanceof LookingState) {
                composer.startReplaceGroup(-809764422);
                MeasurePolicy overlayPolicy = BoxKt.measurePolicy(alignment, false);
                int overlayKeyHash = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap overlayLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier overlayMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, fillMaxSize);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(measurePolicyKey, composer, overlayPolicy);
                Updater.set(localMapKey, composer, overlayLocalMap);
                Updater.set(keyHashKey, composer, overlayKeyHash);
                Updater.set(modifierKey, composer, overlayMaterialized);
                // Shows the code being looked for, followed by an ellipsis.
                showMessage("Looking for code " + ((LookingState) state).code + "\u2026", composer, 0);
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-809760270);
                composer.end(false);
            }
            // Closes the content box, so the mode toggle that follows sits below it in the outer
            // column.
            composer.end(true);
            boolean typingNow = (Boolean) isTypingState.getValue();
            // Comparing the state object means the toggle handler is rebuilt only when a different
            // MutableState instance is present.
            boolean typingStateChanged = composer.changed(isTypingState);
            Object onModeChange = composer.rememberedValue();
            if (typingStateChanged || onModeChange == marker) {
                // The handler writes the chosen mode into isTypingState. That write recomposes
                // this method with the other title, subtitle and content.
                onModeChange = new FocusLambda(isTypingState, 5);
                composer.updateRememberedValue(onModeChange);
            }
            // The toggle gets 24 dp padding on the sides and bottom and 16 dp on top.
            showModeToggle(typingNow, (Function1) onModeChange, PaddingKt.padding(companion, 24.0f, 16.0f, 24.0f, 24.0f), composer, 0);
            // Closes the outer screen column.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda holds all six arguments and the caller's changed bits.
            scope.block = new ScanStepLambda(state, onBack, columnScope, onSelectAll, columnScope2, columnScope3, changed, 1);
        }
    }

    /**
     * Two-option segmented control: "Scan QR" maps to false and "Type code" to true. The option
     * whose value equals `typing` is drawn selected. Clicking an option calls onSelectAll with
     * that option's value.
     */
    public static final void showModeToggle(boolean typing, Function1 onSelectAll, Modifier modifier, Composer composer, int changed) {
        // The four node setters are fetched once and reused for the row and for both option boxes.
        Function2 pFieldBlock = ComposeUiNode.Companion.getSetModifier();
        Function2 connectPile = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 updateCmdColorSpace = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 buttonsBar = ComposeUiNode.Companion.getSetMeasurePolicy();
        composer.startRestartGroup(-505439037);
        // All three slots are compared regardless of the caller's bits.
        int dirty = changed | (composer.changed(typing) ? 4 : 2) | (composer.changedInstance(onSelectAll) ? 32 : 16) | (composer.changed(modifier) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            Modifier clipped = ClipKt.clip(SizeKt.fillMaxWidth(modifier, 1.0f), RoundedCorners.shape(14.0f));
            long surface = colors.surface;
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier withBackground = BackgroundKt.background(clipped, surface, rectangle);
            long outline = colors.outline;
            Shape shape = RoundedCorners.shape(14.0f);
            // The chain is: full width, clipped to 14 dp corners, filled with the surface colour,
            // given a 1 dp outline border in that shape, and finally 4 dp of inner padding around
            // the options.
            Modifier toggleModifier = PaddingKt.padding(BorderKt.border(withBackground, 1.0f, new SolidBrush(outline), shape), 4.0f);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, toggleModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(buttonsBar, composer, rowPolicy);
            Updater.set(updateCmdColorSpace, composer, localMap);
            Updater.set(connectPile, composer, keyHash);
            Updater.applyKeyHash(composer);
            Updater.set(pFieldBlock, composer, materialized);
            // Both option boxes live in one replace group, so their remembered slots are read in
            // the same order on every pass.
            composer.startReplaceGroup(543084043);
            // The array order sets the layout: "Scan QR" on the left and "Type code" on the right.
            ValuePair[] nus = new ValuePair[2];
            Boolean scanMode = Boolean.FALSE;
            nus[0] = new ValuePair(scanMode, "Scan QR");
            Boolean typeMode = Boolean.TRUE;
            nus[1] = new ValuePair(typeMode, "Type code");
            // The loop runs exactly twice. Each pass reads its remembered click and semantics
            // lambdas in turn, so reordering the options would swap which slots they read.
            for (ValuePair option : (List<ValuePair>) ArraysKt.asList(nus)) {
                boolean optionTyping = (Boolean) option.first;
                String label = (String) option.second;
                boolean selected;
                // Exactly one of the two options matches `typing`, so exactly one is selected.
                if (typing == optionTyping) {
                    selected = true;
                } else {
                    selected = false;
                }
                // Each option gets weight 1 with fill, so the two share the row width equally;
                // both are 42 dp tall.
                Modifier weighted = SizeKt.height(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true), 42.0f);
                Modifier shadow = Modifier.Companion;
                if (selected) {
                    // Only the selected option gets a 2 dp shadow with 11 dp corners. The
                    // unselected one keeps the bare Modifier.
                    shadow = BackgroundKt.shadow(shadow, 2.0f, RoundedCorners.shape(11.0f), 0L, 0L, 28);
                }
                Modifier clippedOption = ClipKt.clip(weighted.then(shadow), RoundedCorners.shape(11.0f));
                long optionBackground;
                if (selected) {
                    optionBackground = colors.surface;
                } else {
                    // The unselected option is transparent, so the row's surface colour shows
                    // through.
                    optionBackground = Color.Transparent;
                }
                Modifier optionModifier = BackgroundKt.background(clippedOption, optionBackground, rectangle);
                RoleKind role = new RoleKind(4);
                // The click lambda is rebuilt when onSelectAll's slot reads 32 ("different") or
                // when this option's value has changed at this slot.
                boolean clickChanged = (dirty & 0x70) == 32 | composer.changed(optionTyping);
                Object onClick = composer.rememberedValue();
                Object marker = Composer.Companion.getEmpty();
                if (clickChanged || onClick == marker) {
                    // The lambda holds onSelectAll and this option's fixed value, so clicking an
                    // already selected option passes the same value again.
                    onClick = new ToggleLambda(onSelectAll, optionTyping, 0);
                    composer.updateRememberedValue(onClick);
                }
                Modifier clickable = ClickableKt.clickable(optionModifier, false, null, role, (Function0) onClick, 11);
                boolean selectedChanged = composer.changed(selected);
                Object semanticsBlock = composer.rememberedValue();
                if (selectedChanged || semanticsBlock == marker) {
                    // Semantics reflect whether this option is selected. The lambda is rebuilt
                    // when that flips.
                    semanticsBlock = new ToggleEnabledLambda(selected);
                    composer.updateRememberedValue(semanticsBlock);
                }
                Modifier semantics = FocusableKt.semantics(clickable, false, (Function1) semanticsBlock);
                // Each option is a box that centres its label.
                MeasurePolicy boxPolicy = BoxKt.measurePolicy(Alignment.Companion.getCenter(), false);
                int optionKeyHash = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap optionLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier optionMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, semantics);
                ComposeUiNode.Companion.getClass();
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(buttonsBar, composer, boxPolicy);
                Updater.set(updateCmdColorSpace, composer, optionLocalMap);
                Updater.set(connectPile, composer, optionKeyHash);
                Updater.applyKeyHash(composer);
                Updater.set(pFieldBlock, composer, optionMaterialized);
                TextStyle labelStyle = TextStyles.label;
                // A selected label uses the primary text colour; the other uses the secondary
                // colour.
                TextComposable.text(label, null, selected ? colors.textPrimary : colors.textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 131066);
                composer.end(true);
            }
            // Closes the options' replace group, then the row node.
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda keeps typing, the callback, the modifier and the caller's changed
            // bits.
            scope.block = new ToggleModeLambda(typing, onSelectAll, modifier, changed);
        }
    }

    /**
     * Draws the scan frame as a canvas sized by the caller's modifier. The drawing logic is a
     * remembered ScanFrameDraw.
     */
    public static final void showScanOverlay(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(610422586);
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Object predicate = composer.rememberedValue();
            // The draw lambda has no keys and no captured arguments, so it is created once and
            // reused on every pass.
            if (predicate == Composer.Companion.getEmpty()) {
                predicate = new ScanFrameDraw();
                composer.updateRememberedValue(predicate);
            }
            // dirty & 0xe passes on the modifier's slot, and 0x30 fills the slot of the draw
            // lambda argument.
            CanvasKt.canvas(dirty & 0xe | 0x30, (Function1) predicate, composer, modifier);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ContentBoxLambda(modifier, changed, 1);
        }
    }
}
