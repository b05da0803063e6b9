/*
 * Builds the pairing-code card by driving the Compose composer directly. The card is a centered
 * column holding a label, a 200-unit box with either the QR bitmap or a spinner, an "OR TYPE"
 * divider row, and a row with one rounded cell per code character. Every layout node follows one
 * sequence: compute its measure policy, key hash, locals and materialized modifier; start a
 * reusable node; create or reuse it; apply the four setters; emit its children; end it. A null
 * QrPresented state gives the waiting look, a spinner plus placeholder cells. Start and end calls
 * must stay balanced and nested exactly as written.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Runs one of several composable bodies chosen by caseIndex. What state and palette hold, and what
 * the three invoke arguments mean, depends on the case. The case in the build is 1, the show-QR
 * screen's code card; the others lie in src/outside.
 */
public final class ComposeContentLambda implements TripleArgFunction {

    /**
     * Read in the body only as AppColors, whose accent colors the spinner.
     */
    public final Object palette;
    /**
     * Cast to QrPresented in the body and may be null, which selects the waiting state.
     */
    public final Object state;
    /**
     * Selects a switch branch, but the switch has only a default branch, so every value runs the
     * same body.
     */
    public final int caseIndex;

    public ComposeContentLambda(int caseIndex, final Object state, final Object palette, final boolean boolArg) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.palette = palette;
    }

    /**
     * Takes the Composer as its second argument and the change flags as a boxed Integer third, and
     * returns Unit on every path.
     */
    @Override
    public final Object invoke(Object p1, Object rawComposer, Object flagsBoxed) {
        int caseIndex = this.caseIndex;
        // The shared rectangle shape is passed to every background call below; the cells get their
        // rounded look from the clip placed before the background.
        Shape rectangle = RectangleShapeKt.getRectangleShape();
        // One node factory serves every createNode call made while the composer is inserting.
        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
        Object unit = Unit.INSTANCE;
        Object state = this.state;
        Object palette = this.palette;
        switch (caseIndex) {
            default:
            {
                // These four node setters are applied in the same order to every node this body
                // emits.
                Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                // A null value means no pairing data yet, which selects the spinner and the
                // placeholder code.
                QrPresented pairing = (QrPresented) state;
                AppColors colors = (AppColors) palette;
                Composer composer = (Composer) rawComposer;
                // Unboxing throws if the third argument is null or not an Integer.
                int flags = (Integer) flagsBoxed;
                Alignment boxAlignment = Alignment.Companion.getCenter();
                // When the composer reports nothing to execute for these flags, the whole group is
                // skipped and the UI emitted earlier stays as it is.
                if (!composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    Modifier modifier = Modifier.Companion;
                    // The column fills the width and has 20 units of vertical padding; its
                    // children stack from the top and are centered horizontally.
                    Modifier columnModifier = PaddingKt.symmetricPadding(SizeKt.fillMaxWidth(modifier, 1.0F),
                            0.0F, 20.0F, 1);
                    Alignment.Horizontal columnAlignment = Alignment.Companion.getCenterHorizontally();
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(),
                            columnAlignment, composer, 48);
                    // Long.hashCode folds the 64-bit composite key into an int by XOR-ing its high
                    // and low halves.
                    int columnKeyHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, columnModifier);
                    composer.startReusableNode();
                    // On first composition the node is created with the shared factory; on
                    // recomposition the node already at this position is reused and only updated
                    // by the setters.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    Updater.set(setMeasurePolicy, composer, columnPolicy);
                    Updater.set(setLocals, composer, columnLocals);
                    Updater.set(setKeyHash, composer, columnKeyHash);
                    Updater.set(setModifier, composer, columnMaterialized);
                    // The label style is shared by the SCAN and OR TYPE labels.
                    TextStyle labelStyle = TextStyles.label;
                    TextKt.Text("SCAN", null, Colors.argb(4285231484L), null, 0L, null, 0L, null, 0L, 0, false,
                            0, 0, labelStyle, composer, 390, 0, 131066);
                    // The box gets 12 units of top padding, then a 200 by 200 size; it centers
                    // either the QR image or the spinner.
                    Modifier qrModifier = SizeKt.size(
                            PaddingKt.padding(modifier, 0.0F, 12.0F, 0.0F, 0.0F, 13), 200.0F);
                    MeasurePolicy qrPolicy = BoxKt.measurePolicy(boxAlignment, false);
                    int qrKeyHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap qrLocals = composer.getCurrentCompositionLocalMap();
                    Modifier qrMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, qrModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    Updater.set(setMeasurePolicy, composer, qrPolicy);
                    Updater.set(setLocals, composer, qrLocals);
                    Updater.set(setKeyHash, composer, qrKeyHash);
                    Updater.set(setModifier, composer, qrMaterialized);
                    // The two branches use different replaceable group keys, so switching between
                    // QR and spinner replaces the content instead of reusing the other branch's
                    // slots.
                    if (pairing != null) {
                        composer.startReplaceableGroup(-152067343);
                        Bitmap qrCode = pairing.qrCode;
                        // The bitmap is wrapped as a success result and sized to fill the box.
                        IconBox.image(new SuccessBitmap(qrCode), "Pairing QR code", SizeKt.FillMaxSize,
                                composer, 432, 120);
                        composer.end(false);
                    } else {
                        composer.startReplaceableGroup(-151886582);
                        long accent = colors.accent;
                        // The spinner is 28 units in size, drawn in the palette's accent color
                        // with a stroke width of 3.
                        ProgressIndicator.circular(SizeKt.size(modifier, 28.0F), accent, 3.0F, 0L, 0, 0.0F,
                                composer, 390);
                        composer.end(false);
                    }

                    // Closes the QR box node that was opened after the label.
                    composer.end(true);
                    // Divider row: 24 units of horizontal and 16 of vertical padding, with
                    // children centered vertically and 12 units apart.
                    Modifier dividerModifier = PaddingKt.padding(modifier, 24.0F, 16.0F, 24.0F, 16.0F, 0);
                    Alignment.Vertical rowAlignment = Alignment.Companion.getCenterVertically();
                    ArrangementAlignment dividerSpacingAlignment = new ArrangementAlignment(0);
                    MeasurePolicy dividerPolicy = RowKt.rowMeasurePolicy(
                            new SpacingArrangement(12.0F, dividerSpacingAlignment), rowAlignment, composer, 54);
                    int dividerKeyHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap dividerLocals = composer.getCurrentCompositionLocalMap();
                    Modifier dividerMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, dividerModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    Updater.set(setMeasurePolicy, composer, dividerPolicy);
                    Updater.set(setLocals, composer, dividerLocals);
                    Updater.set(setKeyHash, composer, dividerKeyHash);
                    Updater.set(setModifier, composer, dividerMaterialized);
                    BoxKt.Box(BackgroundKt.background(SizeKt.height(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), 1.0F),
                            Colors.argbInt(436207616), rectangle), composer, 0);
                    TextKt.Text("OR TYPE", null, Colors.argb(4285231484L), null, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, labelStyle, composer, 390, 0, 131066);
                    BoxKt.Box(BackgroundKt.background(SizeKt.height(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), 1.0F),
                            Colors.argbInt(436207616), rectangle), composer, 0);
                    // Closes the divider row.
                    composer.end(true);
                    ArrangementAlignment codeSpacingAlignment = new ArrangementAlignment(0);
                    // Code row: cells are top-aligned and 8 units apart, and the row has no
                    // modifiers of its own.
                    MeasurePolicy codePolicy = RowKt.rowMeasurePolicy(new SpacingArrangement(8.0F, codeSpacingAlignment),
                            Alignment.Companion.getTop(), composer, 6);
                    int codeKeyHash = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap codeLocals = composer.getCurrentCompositionLocalMap();
                    Modifier codeMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    Updater.set(setMeasurePolicy, composer, codePolicy);
                    Updater.set(setLocals, composer, codeLocals);
                    Updater.set(setKeyHash, composer, codeKeyHash);
                    Updater.set(setModifier, composer, codeMaterialized);
                    // A replaceable group wraps the loop, whose number of cells follows the code
                    // length.
                    composer.startReplaceableGroup(-59495091);
                    String code;
                    if (pairing != null) {
                        // An empty code yields no cells at all.
                        code = pairing.code;
                    } else {
                        // Four placeholder characters, so four cells show while no pairing is
                        // present.
                        code = "\u00b7\u00b7\u00b7\u00b7";
                    }

                    // One rounded cell per character of the pairing code
                    for (int index = 0; index < code.length(); index++) {
                        char symbol = code.charAt(index);
                        // Each cell is sized 52 by 68, clipped to 14-unit rounded corners and then
                        // filled, so the fill follows the rounded outline.
                        Modifier cellModifier = BackgroundKt.background(
                                ClipKt.clip(SizeModifiers.sizeOf(modifier, 52.0F, 68.0F), RoundedCorners.shape(14.0F)),
                                Colors.argb(4293980659L), rectangle);
                        MeasurePolicy cellPolicy = BoxKt.measurePolicy(boxAlignment, false);
                        int cellKeyHash = Long.hashCode(composer.compositeKeyHash);
                        CompositionLocalMap cellLocals = composer.getCurrentCompositionLocalMap();
                        Modifier cellMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, cellModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }

                        Updater.set(setMeasurePolicy, composer, cellPolicy);
                        Updater.set(setLocals, composer, cellLocals);
                        Updater.set(setKeyHash, composer, cellKeyHash);
                        Updater.set(setModifier, composer, cellMaterialized);
                        // Each character becomes its own one-character Text inside its cell.
                        String symbolText = String.valueOf(symbol);
                        TextStyle titleStyle = TextStyles.title;
                        // The title style is resolved against the composer twice, once to be
                        // copied and once to read its font size.
                        TextStyle resolvedStyle = TypographyResolver.resolve(titleStyle, composer);
                        long fontSize = TextUnits.fontSize(TypographyResolver.resolve(titleStyle, composer));
                        TextUnits.checkArithmetic(fontSize);
                        // The symbol size is 85 percent of the title size, and the bits the mask
                        // keeps from the original packed size are passed on unchanged; a 20-unit
                        // title gives 17-unit symbols.
                        TextStyle symbolStyle = TextStyles.copyFontSize(resolvedStyle, 0L,
                                TextUnits.pack(TextUnitValue.value(fontSize) * 0.85F, 0xff00000000L & fontSize), null,
                                null, 0L, 0L, null, 16777213);
                        TextKt.Text(symbolText, null, Colors.argb(4279374354L), null, 0L, null, 0L, null, 0L,
                                0, false, 0, 0, symbolStyle, composer, 384, 0, 131066);
                        // Closes this cell's node before the next character opens its own.
                        composer.end(true);
                    }

                    // Closing order: first the loop's replaceable group, then the code row, then
                    // the column.
                    composer.end(false);
                    composer.end(true);
                    composer.end(true);
                }

                // Unit is returned whether the body ran or was skipped.
                return unit;
            }
        }
    }

    /**
     * Sets the same three fields as the other constructor, takes palette first and has no boolean
     * argument.
     */
    public ComposeContentLambda(Object palette, int caseIndex, Object state) {
        this.caseIndex = caseIndex;
        this.palette = palette;
        this.state = state;
    }
}
