/*
 * Builds themed Compose pieces from colors read through LocalAppColors: a row with a styled icon
 * and a label, a pill card with a round icon and a label, a header scaled by a factor, and a
 * full-screen sheet for up to three actions. The header holds a canvas, the brand image and
 * optional device cards. Every function follows one restartable shape. It opens a restart group
 * and folds composer change checks into the caller's flag word. It then either emits layout nodes
 * or skips to the group end, and finally gives the restart scope a block built from the original
 * arguments. Each emitted node is created when inserting and reused otherwise, then has its
 * measure policy, composition locals, key hash and modifier written.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.TextStyle;

import com.talnevan.airbridge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class ComposeComponents {

    /**
     * Lays out imageVector in a 36-size styled icon with str beside it as a row, both in the theme
     * colors. The restart block keeps the caller's i, not the folded i15, so a restart recomputes
     * the change bits.
     */
    public static final void LabelRow(ImageVector imageVector, String str, Composer composer, int i) {
        composer.startRestartGroup(1734860826);
        // Low flag bits: 4 when composer.changed(imageVector) is true, else 2, OR-ed into the caller's
        // flags.
        int i15 = i | (composer.changed(imageVector) ? 4 : 2);
        // The second argument is false only when i15 & 0x13 equals 18, meaning bits 0x10 and 0x02
        // are set and bit 0 is clear. For example, i = 16 with f false gives 18, and the else
        // branch runs, which only calls skipToGroupEnd().
        if (composer.shouldExecute(i15 & 1, (i15 & 0x13) != 18)) {
            AppColors appColors = (AppColors) composer.consume(LocalAppColors.local);
            Alignment.Vertical vertical = Alignment.Companion.getCenterVertically();
            // Row children are spaced by 14 and centered vertically; the trailing 54 is the flag
            // word passed to rowMeasurePolicy.
            MeasurePolicy measurePolicyA = RowKt.rowMeasurePolicy(new SpacingArrangement(14.0F, new ArrangementAlignment(0)), vertical, composer, 54);
            // Captured before the node is opened and written to it through getSetCompositeKeyHash
            // below.
            int contextHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap identityKey = composer.getCurrentCompositionLocalMap();
            Modifier modifierCompanion = Modifier.Companion;
            Modifier modifierMaterialize = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifierCompanion);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            // On first composition at this spot a new node is built; on recomposition the existing
            // node is reused through useNode.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            // These writes keep the same order in every layout here: painter, identity, hash,
            // Updater.applyKeyHash, then modifier.
            Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicyA);
            Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, identityKey);
            Integer integerValueOf = contextHash;
            Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, integerValueOf);
            Updater.applyKeyHash(composer);
            Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, modifierMaterialize);
            // StyledIcon gets size 36, inner size 18 and a 12-radius rounded shape. i15 & 14
            // forwards only the bits describing imageVector, so a changed icon is seen by the
            // child.
            UiComponentsKt.StyledIcon(imageVector, appColors.iconBackground, appColors.iconTint, 36.0F, 18.0F, RoundedCorners.shape(12.0F), composer, (i15 & 14) | 27648, 0);
            TextStyle labelStyle = TextStyles.label;
            long textColor = appColors.textPrimary;
            // The label is drawn in textPrimary with TextStyles.label, on a padded
            // Modifier.Companion rather than the row's modifier.
            TextKt.Text(str, PaddingKt.padding(modifierCompanion, 0.0F, 7.0F, 0.0F, 0.0F, 13), textColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 54,
                    0, 131064);
            // end(true) closes the row node opened by startReusableNode; the restart group stays
            // open until endRestartGroup.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        // When a scope is returned, its block is set from imageVector, str and the original i; a
        // null return stores nothing.
        ScopeUpdateScope scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new Key(i, 29, imageVector, str);
        }
    }

    /**
     * Draws a pill-shaped card: a 10-elevation shadow and a clip at 50% corners, the surface
     * color, then padding. Inside sit a 30-size circle holding the tinted icon, and the label
     * text. str is not checked for changes; only imageVector and modifier add bits.
     */
    public static final void InfoCard(ImageVector imageVector, String str, Modifier modifier, Composer composer, int i) {
        composer.startRestartGroup(1184851948);
        int i15 = i | (composer.changed(imageVector) ? 4 : 2) | (composer.changed(modifier) ? 256 : 128);
        // Skipping needs i15 & 0x93 to equal 146 (0x92): bits 0x80, 0x10 and 0x02 set and bit 0
        // clear. With imageVector unchanged (2), modifier unchanged (128) and i = 16, i15 is 146
        // and the body is skipped. A changed modifier gives 274 & 0x93 = 18, so the body runs.
        if (composer.shouldExecute(i15 & 1, (i15 & 0x93) != 146)) {
            AppColors appColors = (AppColors) composer.consume(LocalAppColors.local);
            Shape defaultShape = RoundedCornerShapeKt.getCircleShape();
            PercentCornerSize cornerSize = new PercentCornerSize(50.0F);
            // The shadow uses elevation 10, a shape with four 50% corners, and textPrimary at 15%
            // alpha for both shadow colors.
            Modifier modifierJ = BackgroundKt.shadow(modifier, 10.0F, new CornerShape(cornerSize, cornerSize, cornerSize, cornerSize), Colors.withAlpha(0.15F, appColors.textPrimary), Colors.withAlpha(0.15F, appColors.textPrimary), 4);
            PercentCornerSize cornerSize2 = new PercentCornerSize(50.0F);
            // Clipping to the same 50% shape keeps the background drawn next inside the pill
            // outline.
            Modifier modifierClipped = ClipKt.clip(modifierJ, new CornerShape(cornerSize2, cornerSize2, cornerSize2, cornerSize2));
            long surface = appColors.surface;
            Shape roundedShape = RectangleShapeKt.getRectangleShape();
            // The background comes after the clip and the padding after the background, so the
            // padded area still shows the surface color.
            Modifier modifierPadding = PaddingKt.padding(BackgroundKt.background(modifierClipped, surface, roundedShape), 6.0F, 6.0F, 14.0F, 6.0F);
            Alignment.Vertical top = Alignment.Companion.getTop();
            // Row children are spaced by 8 and aligned to the top.
            MeasurePolicy measurePolicyA = RowKt.rowMeasurePolicy(new SpacingArrangement(8.0F, new ArrangementAlignment(0)), top, composer, 54);
            int contextHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap identityKey = composer.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifierPadding);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            // nodeConstructor and the setter functions below are fetched once and reused for the
            // inner icon box.
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            Function2 setPainter = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(setPainter, composer, measurePolicyA);
            Function2 setIdentity = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(setIdentity, composer, identityKey);
            Integer intrinsicMinMax = contextHash;
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updater.set(setHash, composer, intrinsicMinMax);
            Updater.applyKeyHash(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(setModifier, composer, modifierMaterialize);
            Modifier modifierFillMaxSize2 = Modifier.Companion;
            Modifier modifierPadSizeOfSize2 = SizeKt.size(modifierFillMaxSize2, 30.0F);
            PercentCornerSize cornerSize3 = new PercentCornerSize(50.0F);
            // The icon sits in a 30-size box clipped to a circle and filled with iconBackground.
            // roundedShape here is the rectangle shape; the clip supplies the round outline.
            Modifier iconBackground = BackgroundKt.background(ClipKt.clip(modifierPadSizeOfSize2, new CornerShape(cornerSize3, cornerSize3, cornerSize3, cornerSize3)), appColors.iconBackground, roundedShape);
            // The box centers its child; false is passed as the second argument.
            MeasurePolicy childBox = BoxKt.measurePolicy(Alignment.Companion.getCenter(), false);
            int contextHash2 = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap identityKey2 = composer.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize2 = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, iconBackground);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            Updater.set(setPainter, composer, childBox);
            Updater.set(setIdentity, composer, identityKey2);
            Updater.set(setHash, composer, contextHash2);
            Updater.set(setModifier, composer, modifierMaterialize2);
            long iconTint = appColors.iconTint;
            // The icon is 16 in size and tinted with iconTint; (i15 & 14) passes on the
            // imageVector change bits.
            Icons.Icon(imageVector, null, SizeKt.size(modifierFillMaxSize2, 16.0F), iconTint, composer, (i15 & 14) | 432);
            // Closing the inner box before Text makes the label a sibling of the icon box inside
            // the row, not its child.
            composer.end(true);
            TextStyle labelStyle = TextStyles.label;
            TextKt.Text(str, null, appColors.textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 131066);
            // This end(true) closes the outer row node.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new ComposableRestart(imageVector, str, modifier, i, 12);
        }
    }

    /**
     * Draws a box of brand artwork in which f scales every size: a 240 × f canvas and an 84 × f
     * brand image with rounded corners and a shadow. On wide screens it adds three InfoCard badges
     * placed at corners. The restart block receives modifier, f and the original i.
     */
    public static final void BrandHeader(Modifier modifier, float f, Composer composer, int i) {
        composer.startRestartGroup(2068847889);
        // f contributes 32 or 16 through composer.changed(f).
        int i15 = (composer.changed(modifier) ? 4 : 2) | i | (composer.changed(f) ? 32 : 16);
        if (composer.shouldExecute(i15 & 1, (i15 & 0x13) != 18)) {
            AppColors appColors = (AppColors) composer.consume(LocalAppColors.local);
            MeasurePolicy childBox = BoxKt.measurePolicy(Alignment.Companion.getCenter(), false);
            int contextHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap identityKey = composer.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, childBox);
            Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, identityKey);
            Integer valueOf = contextHash;
            Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, valueOf);
            Updater.applyKeyHash(composer);
            Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, modifierMaterialize);
            BoxScope boxScope = BoxScopeInstance.INSTANCE;
            // The replace group opened here is closed by end(false) before the box node's
            // end(true), so those two calls must stay in that order.
            composer.startReplaceGroup(-996495355);
            Modifier modifierCompanion2 = Modifier.Companion;
            // Canvas size scales with f: f = 1 gives 240 and f = 0.5 gives 120.
            Modifier modifierF = SizeKt.size(modifierCompanion2, 240.0F * f);
            // Uses | rather than ||, so composer.changed(appColors) is always evaluated. The flag test
            // is true only when bit 0x20 is set and 0x40 and 0x10 are clear.
            boolean changed = (i15 & 0x70) == 32 | composer.changed(appColors);
            Object objRememberedValue = composer.rememberedValue();
            // A new ColorLambda is built and stored through updateRememberedValue only on a change or when rememberedValue()
            // returns Composer.Companion.getEmpty(); otherwise the stored one is reused.
            if (changed || objRememberedValue == Composer.Companion.getEmpty()) {
                // ColorLambda captures appColors and f, so it is rebuilt when f's change bits or
                // appColors change and reused otherwise.
                objRememberedValue = new ColorLambda(appColors, f, 3);
                composer.updateRememberedValue(objRememberedValue);
            }
            Canvases.Canvas(0, (Action) objRememberedValue, composer, modifierF);
            // Image size and corner radius follow f. f = 1 gives an 84 side and a 21.84 radius (84
            // × 0.26); f = 0.5 gives 42 and 10.92.
            float iconSize = 84.0F * f;
            Painter shareSourceA = PainterResources.painterResource(R.drawable.brand_icon, composer);
            Modifier modifierWithContentPadding = SizeKt.size(modifierCompanion2, iconSize);
            float cornerRadius = iconSize * 0.26F;
            long accent;
            // The shadow elevation is 20 × f, with accent as both shadow colors. The image is
            // clipped to the same rounded shape after the shadow so the corners match.
            ImageKt.Image(shareSourceA, null, ClipKt.clip(BackgroundKt.shadow(modifierWithContentPadding, 20.0F * f, RoundedCorners.shape(cornerRadius), accent = appColors.accent, accent, 4), RoundedCorners.shape(cornerRadius)), null, null, 0.0F, composer,
                    56, 120);
            Configuration configuration = (Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
            // Device badges are shown only on wide enough screens with moderate font scaling
            if (configuration.screenWidthDp >= 340 && !(configuration.fontScale > 1.3F)) {
                // Each card is aligned to a box corner and offset by padding that scales with f,
                // such as 22 × f for the top-start card; 48 is passed as the flag word.
                InfoCard(ImageVectors.defaultIcon(), "Mac", PaddingKt.padding(boxScope.align(modifierCompanion2, Alignment.Companion.getTopStart()), 4.0F, 22.0F * f, 0.0F, 0.0F, 12), composer, 48);
                InfoCard(IconCatalog.secondaryIcon(), "Phone", PaddingKt.padding(boxScope.align(modifierCompanion2, Alignment.Companion.getTopEnd()), 0.0F, 40.0F * f, 4.0F, 0.0F, 9), composer, 48);
                InfoCard(IconCatalog.secondaryIcon(), "Phone", PaddingKt.padding(boxScope.align(modifierCompanion2, Alignment.Companion.getBottomStart()), 28.0F, 0.0F, 0.0F, 18.0F * f, 6), composer, 48);
            }
            // end(false) closes the replace group from startReplaceGroup, then end(true) closes
            // the box node.
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new ScaleLambda(modifier, f, i);
        }
    }

    /**
     * Fills the screen with the background color, insets it by status and navigation bar padding,
     * and hands the three actions to a content lambda inside BoxWithConstraints. primaryAction and
     * secondaryAction must be non-null, since getClass() on null throws NullPointerException.
     * extraAction may be omitted through bit 4 of i11.
     */
    public static final void ActionSheet(DownloadSource primaryAction, DownloadSource secondaryAction, DownloadSource extraAction, Composer composer, int i, int i11) {
        primaryAction.getClass();
        secondaryAction.getClass();
        composer.startRestartGroup(1122233680);
        // changedInstance adds 4 or 2 for primaryAction and 32 or 16 for secondaryAction.
        int i15 = (composer.changedInstance(primaryAction) ? 4 : 2) | i | (composer.changedInstance(secondaryAction) ? 32 : 16);
        // Bit 4 of i11 marks extraAction as defaulted. It then resolves to null, and its flag bits
        // become 0x180 without consulting composer.changedInstance.
        int extraDefaulted = i11 & 4;
        if (extraDefaulted != 0) {
            i15 |= 0x180;
        } else if ((i & 0x180) == 0) {
            i15 |= composer.changedInstance(extraAction) ? 256 : 128;
        }
        DownloadSource resolvedExtra;
        // With both actions unchanged (2 | 16), extraAction defaulted (0x180) and i = 0, i15 &
        // 0x93 is 0x92 = 146, so the body is skipped.
        if (composer.shouldExecute(i15 & 1, (i15 & 0x93) != 146)) {
            if (extraDefaulted != 0) {
                resolvedExtra = null;
            } else {
                resolvedExtra = extraAction;
            }
            AppColors appColors = (AppColors) composer.consume(LocalAppColors.local);
            // The content lambda is remembered under a fixed key and captures appColors, both
            // actions and resolvedExtra, so a defaulted extraAction reaches it as null.
            ConstraintBoxes.BoxWithConstraints(WindowInsetsPadding_androidKt.navigationBarsPadding(WindowInsetsPadding_androidKt.statusBarsPadding(BackgroundKt.background(SizeKt.FillMaxSize, appColors.background, RectangleShapeKt.getRectangleShape()))), null, ComposableLambdas.remember(-1813594822, new OnboardingComposable(appColors, primaryAction, secondaryAction, resolvedExtra, 1), composer), composer,
                    3072);
        } else {
            composer.skipToGroupEnd();
            // When skipped, resolvedExtra keeps the argument as passed even if bit 4 was set; the
            // restart block still gets the original i11.
            resolvedExtra = extraAction;
        }
        ScopeUpdateScope scopeUpdateEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = new ActionSheetRestart(primaryAction, secondaryAction, resolvedExtra, i, i11);
        }
    }
}
