/*
 * Implements a three-argument Compose lambda whose output depends on kind, with the four captured
 * objects read differently for each kind. Kind 1 lays out the onboarding screen inside a
 * size-aware box: a scrollable hero, headline, body text and two feature rows, a bottom fade
 * overlay while more content remains below, then a column of action buttons. Kind 3 emits the
 * background-activity prompt: an icon-and-title row, explanatory text and up to two buttons gated
 * by flags. Both branches take the composer and change mask from the second and third arguments
 * and emit nodes by hand, so every opened group and node must be closed in the same order.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

import android.os.Build;
import android.view.View;

import com.talnevan.airbridge.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An instance acts as a Function3 taking a layout scope, a composer and an Integer change mask;
 * invoke returns Unit.INSTANCE for kinds 1 and 3 and throws for any other kind.
 */
public final class OnboardingComposable implements Function3<Object, Object, Object, Object> {
    /**
     * The four captured values are typed only by kind: for kind 1 they are the colors, the scan
     * action, the show-code action and an optional dismiss action; for kind 3 they are the flags
     * holder, the colors, the battery-settings action and the background-activity action.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Selects the branch in invoke; any value other than 1 or 3 makes invoke throw
     * IllegalArgumentException.
     */
    public final int kind;

    public OnboardingComposable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        int kind = this.kind;
        // Used only in kind 2. It goes into the changed mask when composer.changed reports no difference
        // for the argument.
        int unchangedFlag = 2;
        // Node factory passed to every createNode call in both branches, so each layout node
        // emitted here is built by the same constructor.
        Function0 composerModel = ComposeUiNode.Companion.getConstructor();
        Object taggedScheduler = null;
        Object empty = Composer.Companion.getEmpty();
        // Used only in kind 1. It goes into the changed mask when composer.changed reports a difference
        // for the argument.
        int changedFlag = 4;
        Object unit = Unit.INSTANCE;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 1:
                {
                    // Kind 1 casts the captures in order; onDismiss is the only one checked for
                    // null before use.
                    final AppColors colors = (AppColors) first;
                    final long background = colors.background;
                    final DownloadSource onScan = (DownloadSource) second;
                    final DownloadSource onShowCode = (DownloadSource) third;
                    final DownloadSource onDismiss = (DownloadSource) fourth;
                    final BoxWithConstraintsScope sizeInfo = (BoxWithConstraintsScope) p0;
                    final Composer composer = Composer.of(p1);
                    int changed = (Integer) p2;
                    // getClass throws a NullPointerException for a null scope before its width is
                    // read.
                    sizeInfo.getClass();
                    // The width is read before the change check, and both the compact test and
                    // heroSize are derived from this single value.
                    final float availableWidth = BoxSizes.maxWidth(sizeInfo);
                    // When neither the 2 nor the 4 bit is set, the composer is asked whether the
                    // scope changed, and 2 (unchanged) or 4 (changed) is recorded. For example, a
                    // mask of 0 with an unchanged scope becomes 2.
                    if ((changed & 6) == 0) {
                        changed |= !composer.changed(sizeInfo) ? 2 : changedFlag;
                    }
                    // When shouldExecute returns false, the whole layout is skipped through composer.skipToGroupEnd() and
                    // nothing below is emitted.
                    if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                        // compact is set when the available width is under 720
                        int compact;
                        // An unbounded width is infinite, so the layout is never compact.
                        if (Float.compare(availableWidth,
                                720.0F) < 0) {
                            // For example, a width of 600 sets compact to 1, and a width of 720 or
                            // more leaves it 0.
                            compact = 1;
                        } else {
                            compact = 0;
                        }
                        float maxWidth = availableWidth;
                        // The hero height is 28% of the width, clamped to 150..240. A width of 400
                        // gives 112, which is raised to 150; 600 gives 168; 1000 gives 280, which
                        // is capped at 240.
                        float heroSize = RangesKt.coerceIn(maxWidth * 0.28F, 150.0F, 240.0F);
                        Modifier fillWidth = SizeKt.FillMaxSize;
                        // Adds 24 on the left and right, then 32 on top and 24 at the bottom, or
                        // 12 and 12 when compact, so narrow screens lose vertical margin but keep
                        // the side margin.
                        Modifier columnModifier = PaddingKt.padding(PaddingKt.symmetricPadding(fillWidth, 24.0F, 0.0F, 2), 0.0F, compact != 0 ? 12.0F : 32.0F,
                                0.0F, compact != 0 ? 12.0F : 24.0F, 5);
                        Alignment.Horizontal horizontalStart = Alignment.Companion.getStart();
                        Arrangement.Vertical verticalTop = Arrangement.INSTANCE.getTop();
                        // Every node below follows the same order: startReusableNode opens it, then createNode creates it
                        // on the first pass (inserting true) or useNode reuses it, then the measure policy,
                        // locals, composite key and modifier are set. Each startReusableNode is closed by one
                        // end(true).
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(verticalTop, horizontalStart, composer, 0);
                        // Each node reads compositeKeyHash and the current locals just before it
                        // is opened, so the values stored on the node reflect the composer's
                        // position at that point.
                        int hashCode = Long.hashCode(composer.compositeKeyHash);
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, columnModifier);
                        ComposeUiNode.Companion.getClass();
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(composerModel);
                        } else {
                            composer.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        // The four setter functions fetched here are reused for every nested node
                        // below, applied in the same order each time: measure policy, resolved
                        // locals, composite key, then modifier.
                        Updater.set(setMeasurePolicy, composer, columnPolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        Updater.set(setLocals, composer, locals);
                        Integer compositeKey = hashCode;
                        Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        Updater.set(setCompositeKey, composer, compositeKey);
                        Updater.applyKeyHash(composer);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        Updater.set(setModifier, composer, materialized);
                        // The scroll state is remembered before the box is opened; the same
                        // instance drives the scroll column and is read again afterwards to decide
                        // whether the fade overlay is drawn.
                        ScrollState scrollState = ScrollKt.rememberScrollState(composer);
                        // A weight of 1 with fill true gives the box all the height left after the
                        // buttons column, so the buttons stay at the bottom and only the box
                        // content scrolls.
                        Modifier weight = ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
                        // A top-start box lets the fade overlay be aligned on top of the scrolling
                        // column, which is its first child.
                        MeasurePolicy boxPolicy = BoxKt.measurePolicy(Alignment.Companion.getTopStart(), false);
                        int hashCode1 = Long.hashCode(composer.compositeKeyHash);
                        CompositionLocalMap locals1 = composer.getCurrentCompositionLocalMap();
                        Modifier materialized1 = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, weight);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(composerModel);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(setMeasurePolicy, composer, boxPolicy);
                        Updater.set(setLocals, composer, locals1);
                        Updater.set(setCompositeKey, composer, hashCode1);
                        Updater.set(setModifier, composer, materialized1);
                        BoxScope boxScope = BoxScopeInstance.INSTANCE;
                        // The inner column fills the box and scrolls vertically through
                        // scrollState, so the hero, texts and features all move together.
                        Modifier scrollModifier = ScrollKt.verticalScroll(fillWidth, scrollState, true);
                        MeasurePolicy innerColumnPolicy = ColumnKt.columnMeasurePolicy(verticalTop, horizontalStart, composer, 0);
                        int hashCode2 = Long.hashCode(composer.compositeKeyHash);
                        CompositionLocalMap locals2 = composer.getCurrentCompositionLocalMap();
                        Modifier materialized2 = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, scrollModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(composerModel);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(setMeasurePolicy, composer, innerColumnPolicy);
                        Updater.set(setLocals, composer, locals2);
                        Updater.set(setCompositeKey, composer, hashCode2);
                        Updater.set(setModifier, composer, materialized2);
                        Modifier modifierCompanion = Modifier.Companion;
                        // The hero scale is heroSize divided by 240: 150 gives 0.625, and the
                        // upper clamp of 240 gives 1.0, so the factor never exceeds 1.
                        ComposeComponents.BrandHeader(SizeKt.height(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), heroSize),
                                heroSize / 240.0F, composer, 0);
                        TextStyle titleStyle;
                        // Compact layouts override the headline to 26 sp text with a 31 sp line
                        // height, while wider layouts use the resolved headline unchanged. Each
                        // branch opens its own replace-group key, and the single end(false) after
                        // the if closes whichever group was opened.
                        if (compact != 0) {
                            composer.startReplaceGroup(-337709326);
                            titleStyle = TextStyles.copyWith(TypographyResolver.resolve(TextStyles.headline, composer), 0L, TextUnits.sp(26), null, null, 0L, TextUnits.sp(31), null,
                                    16646141);
                        } else {
                            composer.startReplaceGroup(-337707569);
                            titleStyle = TypographyResolver.resolve(TextStyles.headline, composer);
                        }
                        composer.end(false);
                        long textPrimary = colors.textPrimary;
                        // The title's top margin is 8 when compact and 12 otherwise; the body text
                        // below follows the same pattern with 10 or 14.
                        TextKt.Text("Your devices, one tap apart",
                                PaddingKt.padding(modifierCompanion, 0.0F, compact != 0 ? 8.0F : 12.0F, 0.0F, 0.0F, 13), textPrimary,
                                null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131064);
                        TextStyle bodyStyle = TextStyles.body2;
                        long textSecondary = colors.textSecondary;
                        TextKt.Text("Share files and text with your Mac or another phone, straight over your Wi-Fi, encrypted end to end.",
                                PaddingKt.padding(modifierCompanion, 0.0F, compact != 0 ? 10.0F : 14.0F, 0.0F, 0.0F, 13),
                                textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0,
                                131064);
                        // The features column gets 20 or 28 above it, and its rows are 14 apart
                        // when compact or 18 otherwise; the spacing test is written the other way
                        // round but picks the same compact value.
                        Modifier featuresModifier = PaddingKt.padding(modifierCompanion, 0.0F, compact != 0 ? 20.0F : 28.0F, 0.0F, 0.0F,
                                13);
                        float featureSpacing = compact == 0 ? 18.0F : 14.0F;
                        MeasurePolicy featuresPolicy = ColumnKt.columnMeasurePolicy(new SpacedArrangement(featureSpacing, new SpacingAlignment(0)), horizontalStart, composer, 0);
                        int hashCode3 = Long.hashCode(composer.compositeKeyHash);
                        CompositionLocalMap locals3 = composer.getCurrentCompositionLocalMap();
                        Modifier materialized3 = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, featuresModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(composerModel);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(setMeasurePolicy, composer, featuresPolicy);
                        Updater.set(setLocals, composer, locals3);
                        Updater.set(setCompositeKey, composer, hashCode3);
                        Updater.set(setModifier, composer, materialized3);
                        // The vector is built on first use and kept in FeatureIcons.lock, so later passes and
                        // other callers reuse the same instance.
                        ImageVector lockIcon = FeatureIcons.lock;
                        if (lockIcon == null) {
                            // The lock is drawn as two paths: a body from (3,11) to (21,22) with
                            // radius-2 arcs at each corner, and a shackle rising from (7,11) to
                            // height 7, arcing 10 units across, then dropping 4.
                            IconBuilder builder = new IconBuilder("Lock", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
                            PathFill fill = new PathFill(Colors.argb(4278190080L));
                            PathCommands path = new PathCommands(22);
                            path.moveTo(5.0F, 11.0F);
                            path.horizontalLineTo(19.0F);
                            path.arcTo(2.0F, 2.0F, 21.0F, 13.0F, true);
                            path.verticalLineTo(20.0F);
                            path.arcTo(2.0F, 2.0F, 19.0F, 22.0F, true);
                            path.horizontalLineTo(5.0F);
                            path.arcTo(2.0F, 2.0F, 3.0F, 20.0F, true);
                            path.verticalLineTo(13.0F);
                            path.arcTo(2.0F, 2.0F, 5.0F, 11.0F, true);
                            path.close();
                            // Both paths go into one builder and build runs only after the second
                            // is added, so the cached vector holds both shapes.
                            IconBuilder.addPath(builder, (ArrayList) path.nodes, fill, 14336);
                            PathFill fill1 = new PathFill(Colors.argb(4278190080L));
                            ArrayList nodes = new ArrayList<>(32);
                            nodes.add(new MoveTo(7.0F, 11.0F));
                            nodes.add(new VerticalTo(7.0F));
                            nodes.add(new RelativeArcTo(5.0F, 5.0F, 0.0F, false, true, 10.0F, 0.0F));
                            nodes.add(new RelativeVerticalTo(4.0F));
                            IconBuilder.addPath(builder, nodes, fill1, 14336);
                            lockIcon = builder.build();
                            FeatureIcons.lock = lockIcon;
                        }
                        ComposeComponents.LabelRow(lockIcon, "No account. Your files never touch a server.", composer,
                                48);
                        // Built once and cached in FeatureIcons.rotate, the same way as the lock icon.
                        ImageVector rotateIcon = FeatureIcons.rotate;
                        if (rotateIcon == null) {
                            // The rotate icon's first path starts at (21,12), arcs with radius 9
                            // to (12,3), curves back to the right and ends with a line to (21,8).
                            // The second path starts at (21,3) and moves down 5, then left 5,
                            // forming the arrowhead corner.
                            IconBuilder builder = new IconBuilder("RotateCw", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
                            PathFill fill = new PathFill(Colors.argb(4278190080L));
                            ArrayList nodes = new ArrayList<>(32);
                            nodes.add(new MoveTo(21.0F, 12.0F));
                            nodes.add(new RelativeArcTo(9.0F, 9.0F, 0.0F, true, true, -9.0F, -9.0F));
                            nodes.add(new RelativeCurveTo(2.52F, 0.0F, 4.93F, 1.0F, 6.74F, 2.74F));
                            nodes.add(new LineTo(21.0F, 8.0F));
                            IconBuilder.addPath(builder, nodes, fill, 14336);
                            PathFill fill1 = new PathFill(Colors.argb(4278190080L));
                            ArrayList nodes1 = new ArrayList<>(32);
                            nodes1.add(new MoveTo(21.0F, 3.0F));
                            nodes1.add(new RelativeVerticalTo(5.0F));
                            nodes1.add(new RelativeHorizontalTo(-5.0F));
                            IconBuilder.addPath(builder, nodes1, fill1, 14336);
                            rotateIcon = builder.build();
                            FeatureIcons.rotate = rotateIcon;
                        }
                        ComposeComponents.LabelRow(rotateIcon, "Picks up where it left off if Wi-Fi drops.", composer,
                                48);
                        // These two ends close the features column and then the scroll column, so
                        // the next emission lands in the box and is layered over the scrolled
                        // content.
                        composer.end(true);
                        composer.end(true);
                        // The overlay is emitted only while the column can scroll further down. It is 36
                        // tall, spans the full width and is placed with Alignment.Companion.getBottomCenter() inside the box.
                        if (scrollState.getCanScrollForward()) {
                            composer.startReplaceGroup(-1456287225);
                            Modifier fadeModifier = SizeKt.height(SizeKt.fillMaxWidth(boxScope.align(modifierCompanion, Alignment.Companion.getBottomCenter()), 1.0F), 36.0F);
                            // The two stops run from the background colour at zero alpha to the
                            // opaque background, so the content fades into the screen colour at
                            // the overlay's bottom edge.
                            ColorValue[] colorStops = new ColorValue[2];
                            long transparent = Colors.withAlpha(0.0F, background);
                            colorStops[0] = new ColorValue(transparent);
                            colorStops[1] = new ColorValue(background);
                            List stops = ArraysKt.asList(colorStops);
                            // Each offset packs x into the high 32 bits and y into the low 32 bits
                            // of a long. The start is (0, 0) and the end is (0, +infinity), which
                            // gives a top-to-bottom gradient across the overlay's full height.
                            long startOffset = (long) Float.floatToRawIntBits(0.0F) << 32
                                    | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
                            long endOffset = (long) Float.floatToRawIntBits(0.0F) << 32
                                    | Float.floatToRawIntBits(Float.POSITIVE_INFINITY) & 0xffffffffL;
                            Brush gradient = Gradients.linear(stops, startOffset, endOffset);
                            BoxKt.Box(BackgroundKt.background(fadeModifier, gradient, RectangleShapeKt.getRectangleShape()), composer, 0);
                            composer.end(false);
                        } else {
                            // An empty group with its own key takes the place of the overlay, so
                            // the group structure stays consistent as the overlay appears and
                            // disappears between passes.
                            composer.startReplaceGroup(-1456013340);
                            composer.end(false);
                        }
                        // Closes the box, so the buttons column that follows becomes the next
                        // child of the outer column, placed below the weighted box.
                        composer.end(true);
                        Modifier buttonsModifier = PaddingKt.padding(modifierCompanion, 0.0F, 12.0F, 0.0F, 0.0F, 13);
                        // The buttons column sits 12 below the box, with buttons 6 apart when
                        // compact or 10 apart otherwise.
                        float buttonSpacing = compact != 0 ? 6.0F : 10.0F;
                        MeasurePolicy buttonsPolicy = ColumnKt.columnMeasurePolicy(new SpacedArrangement(buttonSpacing, new SpacingAlignment(0)), horizontalStart, composer, 0);
                        int hashCode4 = Long.hashCode(composer.compositeKeyHash);
                        CompositionLocalMap locals4 = composer.getCurrentCompositionLocalMap();
                        Modifier materialized4 = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, buttonsModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(composerModel);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(setMeasurePolicy, composer, buttonsPolicy);
                        Updater.set(setLocals, composer, locals4);
                        Updater.set(setCompositeKey, composer, hashCode4);
                        Updater.set(setModifier, composer, materialized4);
                        // The scan button passes no style and a zero height, unlike the two plain
                        // buttons below, which set both explicitly.
                        ButtonFactory.ActionButton("Scan a code", onScan, SizeKt.fillMaxWidth(modifierCompanion, 1.0F), null, false,
                                0.0F, null, composer, 390, 248);
                        float defaultHeight = 48.0F;
                        // Show my code is 48 tall when compact and 54 otherwise.
                        float showCodeHeight = compact != 0 ? 48.0F : 54.0F;
                        Modifier fullWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                        ButtonStyle plain = ButtonStyle.Plain;
                        ButtonFactory.ActionButton("Show my code", onShowCode, fullWidth, plain, false, showCodeHeight,
                                null, composer, 3462, 176);
                        // Not now is emitted only when a dismiss action was supplied, at 44 tall
                        // when compact or defaultHeight (48) otherwise. An empty keyed group takes
                        // its place when the action is absent.
                        if (onDismiss != null) {
                            composer.startReplaceGroup(-1497414936);
                            float dismissHeight = compact != 0 ? 44.0F : defaultHeight;
                            ButtonFactory.ActionButton("Not now", onDismiss, SizeKt.fillMaxWidth(modifierCompanion, 1.0F), plain,
                                    false, dismissHeight, null, composer, 3462, 176);
                        } else {
                            composer.startReplaceGroup(-1497280396);
                        }
                        composer.end(false);
                        // Closes the buttons column, then 379 closes the outer column. Together
                        // with 323, 324 and 344, this matches the five startReusableNode calls.
                        composer.end(true);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    // Unit is returned whether the layout was emitted or skipped.
                    return unit;
                }
            case 3:
                {
                    // hasSecondaryAction is read as the background-restriction flag: it both
                    // appends OEM instructions to the body text and shows the second button.
                    // hasPrimaryAction separately gates the battery-settings button.
                    final PairedSuccess flagsHolder = (PairedSuccess) first;
                    final boolean backgroundRestricted = flagsHolder.hasSecondaryAction;
                    final AppColors colors = (AppColors) second;
                    final DownloadSource onOpenBatterySettings = (DownloadSource) third;
                    final DownloadSource onAllowBackground = (DownloadSource) fourth;
                    final Object columnHost = p0;
                    final Composer composer = Composer.of(p1);
                    final int changed = (Integer) p2;
                    // p0 is only null-checked; everything after the row is emitted into whichever
                    // layout encloses this call.
                    columnHost.getClass();
                    // This branch never asks the composer about its scope, so the mask is tested
                    // as given: the second argument is false only when the 16 bit is set and the 1
                    // bit is clear, for example with a mask of 16.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        final Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                        // The icon tile and the title sit in one row, 12 apart and centred
                        // vertically.
                        final MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(12.0F, new SpacingAlignment(0)), centerVertically, composer, 54);
                        final int hashCode = Long.hashCode(composer.compositeKeyHash);
                        final CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        final Modifier modifierCompanion = Modifier.Companion;
                        final Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifierCompanion);
                        ComposeUiNode.Companion.getClass();
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(composerModel);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
                        Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                        Integer compositeKey = hashCode;
                        Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, compositeKey);
                        Updater.applyKeyHash(composer);
                        Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
                        ButtonFactory.IconTile(AppIcons.battery(), colors.accent, colors.onAccent, 0.0F, 0.0F, null, composer, 0,
                                56);
                        // The title keeps the title style and changes only the weight, to
                        // semibold.
                        final TextStyle titleStyle = TextStyles.copyWith(TextStyles.title, 0L, 0L, null, FontWeight.Companion.getSemiBold(), 0L, 0L, null, 16777183);
                        TextKt.Text("One last step: keep AirBridge awake", null, colors.textPrimary, null, 0L, null, 0L, null,
                                0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066);
                        // Closes the row; the text, spacer and buttons that follow go into the
                        // enclosing layout rather than the row.
                        composer.end(true);
                        // When backgroundRestricted is set, a single space and the OEM
                        // instructions are appended to the base sentence; otherwise nothing is
                        // appended.
                        final String concat = "This phone pauses apps to save battery. Let AirBridge run in the background so files arrive, and a send that drops on mobile data finishes when Wi-Fi is back."
                                .concat(backgroundRestricted ? " ".concat(BatteryOptimizationHelper.getOemBatteryInstructions()) : "");
                        final TextStyle bodyStyle = TextStyles.body2;
                        final long textSecondary = colors.textSecondary;
                        TextKt.Text(concat, PaddingKt.padding(modifierCompanion, 0.0F, 12.0F, 0.0F, 0.0F, 13), textSecondary, null, 0L,
                                null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0, 131064);
                        // A fixed 12 gap separates the text from the buttons, and it is emitted
                        // even when neither button is shown.
                        SpacerKt.Spacer(composer, SizeKt.height(modifierCompanion, 12.0F));
                        if (flagsHolder.hasPrimaryAction) {
                            composer.startReplaceGroup(-2069855730);
                            final Shape buttonShape = Shapes.small;
                            // Both buttons are 52 tall with the small shape and the full width.
                            ButtonFactory.ActionButton("Allow in battery settings", onOpenBatterySettings,
                                    SizeKt.fillMaxWidth(modifierCompanion, 1.0F), null, false, 52.0F, buttonShape, composer, 1573254,
                                    56);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-2069697568);
                            composer.end(false);
                        }
                        // The second button uses the tonal style and is preceded by an 8 gap. With
                        // both flags set the stack is text, 12, first button, 8, second button;
                        // with only this flag set the gap above it totals 20.
                        if (backgroundRestricted) {
                            composer.startReplaceGroup(-2069647720);
                            SpacerKt.Spacer(composer, SizeKt.height(modifierCompanion, 8.0F));
                            final Shape buttonShape = Shapes.small;
                            ButtonFactory.ActionButton("Allow background activity", onAllowBackground,
                                    SizeKt.fillMaxWidth(modifierCompanion, 1.0F), ButtonStyle.Tonal, false, 52.0F, buttonShape,
                                    composer, 1576326, 48);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-2069394016);
                            composer.end(false);
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                // Any kind other than 1 or 3 fails here, with the kind in the message.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
