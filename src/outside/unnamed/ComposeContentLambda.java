// The other cases of ComposeContentLambda, out of the build: the library's (7 and the span) and the
// app's whose screens draw them in their own way. Case 1, the show-QR screen's code card, is in src/main/java.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import java.util.ArrayList;

/**
 * Draws one of several pieces of screen content, picked by caseIndex, and returns Unit. The
 * exceptions are case 7, which returns a Modifier, and the default case, which sets a typeface
 * span. The two Object fields carry each case's inputs. The three invoke arguments are read as a
 * composer and change flags, except in the default case, where they are a span style and the
 * span's start and end.
 */
public final class ComposeContentLambda implements TripleArgFunction {

    /**
     * Second input of the case, and its type depends on caseIndex. It holds colours in cases 0 and
     * 6, a local value in case 2, a builder function in case 3 and the send-files callback in case
     * 4. It holds a state holder in case 5, a modifier factory in case 7 and the target Spannable
     * in the default case.
     */
    public final Object palette;
    /**
     * First input of the case, cast per case. It holds the dismiss callback in case 0, the content
     * in cases 2 and 3, the send-text callback in case 4 and the progress state in case 5. It
     * holds the list item in case 6, the source function in case 7 and the span context in the
     * default case.
     */
    public final Object state;
    public final int caseIndex;

    /**
     * caseIndex is final, so one instance takes the same branch of invoke on every call.
     */
    public ComposeContentLambda(int caseIndex, final Object state, final Object palette, final boolean boolArg) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.palette = palette;
    }

    @Override
    public final Object invoke(Object p1, Object rawComposer, Object flagsBoxed) {
        // These locals are read once before the switch. rectangle is used by the case 0 scrim,
        // nodeFactory by the case 4 column, empty by the remember checks and unit as the return
        // value of every case but 7.
        int caseIndex = this.caseIndex;
        Shape rectangle = RectangleShapes.shape;
        NodeFactory nodeFactory = LayoutNodeKt.nodeFactory;
        Marker empty = EmptyMarker.instance;
        Unit unit = Unit.instance;
        Object state = this.state;
        Object palette = this.palette;
        switch (caseIndex) {
            case 0:
            {
                AppColors colors = (AppColors) palette;
                NoArgFunction onDismiss = (NoArgFunction) state;
                Composer composer = (Composer) rawComposer;
                int flags = (Integer) flagsBoxed;
                // Skip check shared by the composable cases. (flags & 0x11) != 16 is false only
                // when bit 4 is set and bit 0 is clear: flags 16 gives false, while 17 or 0 give
                // true. When the composer answers false, skipToGroupEnd skips the rest of the
                // group instead of running the body.
                if (!composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    // The scrim fills the whole size and is tinted with the overlay colour at 35
                    // percent alpha.
                    Modifier scrim = BackgroundKt.background(SizeModifiers.fillWholeSize,
                            Color.withAlpha(0.35F, colors.overlay), rectangle);
                    // The slot holds the empty marker only before the first store, so the
                    // interaction object is made once and the same one reaches clickable on each
                    // recomposition. Each rememberedValue call reads the next slot, so the order
                    // of these calls must not change between compositions.
                    Object interaction = composer.rememberedValue();
                    if (interaction == empty) {
                        interaction = new Border();
                        composer.updateValue(interaction);
                    }

                    // A tap anywhere on the scrim calls onDismiss.
                    Modifier clickable = ClickableKt.clickable(scrim, (Border) interaction, null, false, onDismiss, 20);
                    Box.simple(clickable, composer, 0);
                }

                return unit;
            }
            case 2:
            {
                LocalValue value = (LocalValue) palette;
                ComposableContent content = (ComposableContent) state;
                Composer composer = (Composer) rawComposer;
                int flags = (Integer) flagsBoxed;
                if (!composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    // Makes value the current value of Locals.valueLocal for everything that
                    // content composes.
                    LocalProvider.provide(Locals.valueLocal.provides(value), content, composer, 8);
                }

                return unit;
            }
            case 3:
            {
                OneArgFunction builder = (OneArgFunction) palette;
                HolderContent content = (HolderContent) state;
                Composer composer = (Composer) rawComposer;
                int flags = (Integer) flagsBoxed;
                if (!composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    Object remembered = composer.rememberedValue();
                    if (remembered == empty) {
                        remembered = new Holder();
                        composer.updateValue(remembered);
                    }

                    Holder holder = (Holder) remembered;
                    // The builder runs on every composition, so the remembered holder's entries
                    // are cleared first. That way each run starts from an empty list rather than
                    // adding to what the previous run left.
                    holder.entries.clear();
                    builder.invoke(holder);
                    holder.render(content, composer, 0);
                }

                return unit;
            }
            case 4:
            {
                NoArgFunction onSendText = (NoArgFunction) state;
                NoArgFunction onSendFiles = (NoArgFunction) palette;
                Composer composer = (Composer) rawComposer;
                int flags = (Integer) flagsBoxed;
                if (!composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    HorizontalAlignment buttonAlignment = Alignments.buttonColumnAlignment;
                    // The two buttons are laid out in a column 10 apart, using the shared button
                    // column alignment.
                    SpacingArrangement spacing = new SpacingArrangement(10.0F, new ArrangementAlignment(0));
                    ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(spacing, buttonAlignment, composer, 54);
                    // The key hash, the composition locals and the materialized modifier are
                    // collected before the node is started, then written into it by the setters
                    // below.
                    int keyHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionRef locals = composer.compositionRef();
                    Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, ModifierCompanion.instance);
                    composer.startReusableNode();
                    // On the first composition a new layout node is created from the factory. On
                    // later compositions the existing node is reused, and the setters below update
                    // it.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnPolicy);
                    Updater.set(ComposeKeys.setLocals, composer, locals);
                    Integer boxedKeyHash = keyHash;
                    Updater.set(ComposeKeys.setKeyHash, composer, boxedKeyHash);
                    Updater.skipNode(composer);
                    Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
                    TransferScreensKt.actionButton("Send text", TextIcon.get(), onSendText, composer, 6);
                    // The upload icon is built only when UploadIcon.cached is null and is then
                    // stored there, so later compositions reuse it. It has three paths on a 24 by
                    // 24 viewport, each with its own brush from the same packed colour. They are
                    // the tray, an arrow head with its tip at 12,3, and a shaft running from that
                    // tip down to y 15.
                    ImageVector uploadIcon = UploadIcon.cached;
                    if (uploadIcon == null) {
                        VectorBuilder builder = new VectorBuilder("Upload", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);

                        SolidBrush trayBrush = new SolidBrush(ColorUtils.fromLong(4278190080L));
                        ArrayList trayPath = new ArrayList<>(32);
                        trayPath.add(new MoveTo(21.0F, 15.0F));
                        trayPath.add(new HorizontalLine(4.0F));
                        trayPath.add(new ArcTo(2.0F, 2.0F, 0.0F, false, true, -2.0F, 2.0F));
                        trayPath.add(new VerticalLine(5.0F));
                        trayPath.add(new ArcTo(2.0F, 2.0F, 0.0F, false, true, -2.0F, -2.0F));
                        trayPath.add(new HorizontalLine(-4.0F));
                        VectorBuilder.addPath(builder, trayPath, trayBrush, 14336);
                        SolidBrush arrowHeadBrush = new SolidBrush(ColorUtils.fromLong(4278190080L));
                        ArrayList arrowHeadPath = new ArrayList<>(32);
                        arrowHeadPath.add(new MoveTo(17.0F, 8.0F));
                        arrowHeadPath.add(new LineTo(12.0F, 3.0F));
                        arrowHeadPath.add(new LineTo(7.0F, 8.0F));
                        VectorBuilder.addPath(builder, arrowHeadPath, arrowHeadBrush, 14336);
                        SolidBrush arrowShaftBrush = new SolidBrush(ColorUtils.fromLong(4278190080L));
                        ArrayList arrowShaftPath = new ArrayList<>(32);
                        arrowShaftPath.add(new MoveTo(12.0F, 3.0F));
                        arrowShaftPath.add(new LineTo(12.0F, 15.0F));
                        VectorBuilder.addPath(builder, arrowShaftPath, arrowShaftBrush, 14336);
                        uploadIcon = builder.build();
                        UploadIcon.cached = uploadIcon;
                    }

                    // "Send files" is added after "Send text" in the same column and uses the
                    // cached or newly built icon.
                    TransferScreensKt.actionButton("Send files", uploadIcon, onSendFiles, composer, 6);
                    composer.endReplaceableGroup(true);
                }

                return unit;
            }
            case 5:
            {
                StateHolder statusState = (StateHolder) palette;
                StateHolder progressState = (StateHolder) state;
                Composer composer = (Composer) rawComposer;
                int flags = (Integer) flagsBoxed;
                if (!composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    // Both state values are read here, inside this content, and handed to
                    // transferPanel as plain values.
                    TransferStatus status = (TransferStatus) statusState.getValue();
                    TransferProgress progress = (TransferProgress) progressState.getValue();
                    TransferScreensKt.transferPanel(status, progress, composer, 0);
                }

                return unit;
            }
            case 6:
            {
                ListItem item = (ListItem) state;
                AppColors colors = (AppColors) palette;
                Composer composer = (Composer) rawComposer;
                int flags = (Integer) flagsBoxed;
                if (!composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    // The item's title is drawn as a label in the muted text colour, padded on its
                    // sides.
                    String title = item.title;
                    TextStyle labelStyle = TextStyles.label;
                    long mutedText = colors.mutedText;
                    TextKt.text(title, PaddingKt.paddingSides(ModifierCompanion.instance, 20.0F, 14.0F, 0.0F, 6.0F, 4),
                            mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 48, 0,
                            131064);
                }

                return unit;
            }
            case 7:
            {
                NoArgFunction source = (NoArgFunction) state;
                OneArgFunction modifierFactory = (OneArgFunction) palette;
                Composer composer = (Composer) rawComposer;
                // Unlike the other composable cases, case 7 has no skip check and returns a
                // Modifier. It wraps its remembered values in a replaceable group under a fixed
                // key and closes that group just before returning.
                composer.startReplaceableGroup(759876635);
                Object rememberedState = composer.rememberedValue();
                if (rememberedState == empty) {
                    // The derived state over source is created once and then read back from its
                    // slot.
                    rememberedState = SnapshotStateFactory.derived(source);
                    composer.updateValue(rememberedState);
                }

                StateHolder derived = (StateHolder) rememberedState;
                Object rememberedAnimation = composer.rememberedValue();
                if (rememberedAnimation == empty) {
                    // The animated holder starts from the derived value at the moment it is first
                    // created, with the default spec and threshold. Later changes in derived do
                    // not recreate it.
                    UnitHolder initial = (UnitHolder) derived.getValue();
                    long packed = initial.packed;
                    AnimSpec spec = AnimationDefaults.spec;
                    long threshold = AnimationDefaults.threshold;
                    UnitHolder thresholdHolder = new UnitHolder(threshold);
                    rememberedAnimation = new AnimatedHolder(initial, spec, thresholdHolder, 8);
                    composer.updateValue(rememberedAnimation);
                }

                AnimatedHolder animated = (AnimatedHolder) rememberedAnimation;
                boolean animatedChanged = composer.changedInstance(animated);
                Object effect = composer.rememberedValue();
                // The effect takes both derived and animated and is rebuilt on first composition
                // or when the animated instance changes. It is then launched with unit.
                if (animatedChanged || effect == empty) {
                    effect = new Effect(derived, animated, null, 23);
                    composer.updateValue(effect);
                }

                EffectsKt.launched((TwoArgFunction) effect, composer, unit);
                AnimationState animationState = animated.state;
                boolean stateChanged = composer.changed(animationState);
                Object provider = composer.rememberedValue();
                // The provider wraps the animation's state and is rebuilt only when that state
                // object changes. modifierFactory receives this function rather than a current
                // value.
                if (stateChanged || provider == empty) {
                    provider = new ValueLambda(animationState, 1);
                    composer.updateValue(provider);
                }

                Modifier result = (Modifier) modifierFactory.invoke((NoArgFunction) provider);
                composer.endReplaceableGroup(false);
                return result;
            }
            default:
            {
                // Default branch, taken for any caseIndex not listed above. The three invoke
                // arguments are a SpanStyle plus the start and end of the range to style in
                // spannable.
                Spannable spannable = (Spannable) palette;
                SpanContext context = (SpanContext) state;
                SpanStyle style = (SpanStyle) p1;
                int start = (Integer) rawComposer;
                int end = (Integer) flagsBoxed;
                FontFamily family = style.fontFamily;
                FontWeight styleWeight = style.fontWeight;
                // Unset style parts fall back before resolving: the weight to normal, the font
                // style to 0 and the synthesis to 65535.
                FontWeight weight = styleWeight == null ? FontWeight.normal : styleWeight;
                FontStyle fontStyle = style.fontStyle;
                int fontStyleValue = fontStyle != null ? fontStyle.value : 0;
                FontSynthesis synthesis = style.fontSynthesis;
                int synthesisValue = synthesis != null ? synthesis.value : 65535;
                TypefaceState typefaceState = (TypefaceState) context.typefaceState;
                TypefaceResult result = ((FontResolver) typefaceState.resolver).resolve(family, weight, fontStyleValue,
                        synthesisValue);
                Typeface typeface;
                // A result that is not an ImmutableTypeface becomes the new head of
                // typefaceState's node list, linked to the previous head, and the typeface is read
                // from that node. An immutable result yields its value directly.
                if (!(result instanceof ImmutableTypeface)) {
                    TypefaceNode previous = typefaceState.lastNode;
                    Object resolved = (typefaceState.lastNode = new TypefaceNode(result, previous)).value;
                    typeface = (Typeface) resolved;
                } else {
                    Object resolved = ((ImmutableTypeface) result).value;
                    typeface = (Typeface) resolved;
                }

                // The typeface span covers start to end within spannable, set with flags 33.
                spannable.setSpan(new CustomTypefaceSpan(1, typeface), start, end, 33);
                return unit;
            }
        }
    }

    /**
     * Holds the same three fields as the other constructor, with palette given before caseIndex.
     */
    public ComposeContentLambda(Object palette, int caseIndex, Object state) {
        this.caseIndex = caseIndex;
        this.palette = palette;
        this.state = state;
    }
}
