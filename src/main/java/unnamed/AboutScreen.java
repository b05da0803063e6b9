/*
 * Builds an about screen out of composable functions that share one restart-group pattern. Each
 * function opens a group and runs its body only when its inputs or caller flags report a change.
 * Otherwise it skips to the group end, and it then registers a restart block that reruns it with
 * the same arguments. AboutScreen reads the app colors and the context from composition locals and
 * remembers the version name once. It then emits nested layout nodes: a root column holding a
 * back-button row and a scrollable column with a centered brand block, two titled sections and a
 * credit line. SectionTitle, LabeledText and ActionRow are smaller composables of the same shape,
 * followed by a view ancestry check and one element of a 4x4 matrix product.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.TextStyle;

import com.talnevan.airbridge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class AboutScreen {
    /**
     * onBack is the only parameter this function compares itself; it goes to the back button and
     * is captured in the restart block.
     */
    public static final void AboutScreen(DownloadSource onBack, Composer composer, int changedFlags) {
        // Throws a NullPointerException for a null onBack before any group is opened.
        onBack.getClass();
        composer.startRestartGroup(1725219069);
        // Adds 4 when the composer reports a different onBack instance and 2 otherwise. With
        // caller flags 0, an unchanged onBack gives 2, so (dirty & 3) == 2 and the body may be
        // skipped; a new instance gives 4, whose low bits are 0, so the body runs.
        int dirty = changedFlags | (composer.changedInstance(onBack) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The remembered slot keeps the version text across recompositions, so the package
            // manager is queried only while the slot is still empty.
            Object cached = composer.rememberedValue();
            if (cached == Composer.Companion.getEmpty()) {
                // Installed version name, or a dash when it cannot be read
                Object versionName;
                try {
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Throwable error) {
                    // Any failure, such as the package not being found, is wrapped so the next
                    // step can treat it like a missing value.
                    versionName = new ResultFailure(error);
                }
                // A wrapped failure and a null versionName both become null here, so either case
                // falls through to the dash.
                cached = (String) (versionName instanceof ResultFailure ? null : versionName);
                if (cached == null) {
                    cached = "\u2013";
                }
                composer.updateRememberedValue(cached);
            }
            String version = (String) cached;
            // The background is applied before the bar padding, so it still covers the area behind
            // the status and navigation bars while the children are inset from them.
            Modifier rootModifier = WindowInsetsPadding_androidKt.navigationBarsPadding(WindowInsetsPadding_androidKt.statusBarsPadding(
                    BackgroundKt.background(SizeKt.FillMaxSize, colors.backgroundBrush, RectangleShapeKt.getRectangleShape())));
            androidx.compose.ui.Alignment.Horizontal start = Alignment.Companion.getStart();
            androidx.compose.foundation.layout.Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            MeasurePolicy rootPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0);
            int rootKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap rootLocals = composer.getCurrentCompositionLocalMap();
            Modifier rootMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, rootModifier);
            ComposeUiNode.Companion.getClass();
            // While inserting on first composition a fresh layout node must be created; on
            // recomposition the existing node at this position is reused instead. Every startNode
            // in this branch is matched by a later end(true) in nesting order.
            composer.startNode();
            boolean inserting = composer.inserting;
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // The four setters fetched here push measure policy, composition locals, key hash and
            // modifier onto the current node, and they are reused for every nested node below.
            Updater.set(setMeasurePolicy, composer, rootPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(setLocalMap, composer, rootLocals);
            Integer rootKeyHashBoxed = rootKeyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updater.set(setKeyHash, composer, rootKeyHashBoxed);
            Updater.applyKeyHash(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(setModifier, composer, rootMaterialized);
            Modifier modifier = Modifier.Companion;
            // Toolbar row with the back button
            Modifier headerModifier = PaddingKt.padding(modifier, 8.0F, 8.0F, 0.0F, 0.0F, 12);
            androidx.compose.ui.Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int headerKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, headerModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, headerPolicy);
            Updater.set(setLocalMap, composer, headerLocals);
            Updater.set(setKeyHash, composer, headerKeyHash);
            Updater.set(setModifier, composer, headerMaterialized);
            // Shifting by 6 moves onBack's dirty bits (mask 0xe) into the slot LabeledIcon uses
            // for its third argument (0xe << 6 = 0x380), where onBack is passed, so the icon
            // learns whether its click callback changed.
            UiComponentsKt.LabeledIcon(AppIcons.arrowBack(), "Back", onBack, null, colors.textPrimary, 0L, 48.0F, composer,
                    dirty << 6 & 0x380 | 0x180030, 40);
            // Closes the header row; the content column that follows is its sibling inside the
            // root column.
            composer.end(true);
            // Scrollable content column
            Modifier contentModifier = PaddingKt.padding(
                    ScrollKt.verticalScroll(modifier, ScrollKt.rememberScrollState(composer), true), 0.0F, 0.0F, 0.0F,
                    24.0F, 7);
            MeasurePolicy contentPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0);
            int contentKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap contentLocals = composer.getCurrentCompositionLocalMap();
            Modifier contentMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, contentModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, contentPolicy);
            Updater.set(setLocalMap, composer, contentLocals);
            Updater.set(setKeyHash, composer, contentKeyHash);
            Updater.set(setModifier, composer, contentMaterialized);
            // Centered brand block: icon, name, version and description
            Modifier brandModifier = PaddingKt.padding(SizeKt.fillMaxWidth(modifier, 1.0F), 0.0F, 8.0F, 0.0F, 0.0F, 13);
            MeasurePolicy brandPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Companion.getCenterHorizontally(), composer,
                    48);
            int brandKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap brandLocals = composer.getCurrentCompositionLocalMap();
            Modifier brandMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, brandModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, brandPolicy);
            Updater.set(setLocalMap, composer, brandLocals);
            Updater.set(setKeyHash, composer, brandKeyHash);
            Updater.set(setModifier, composer, brandMaterialized);
            ImageKt.Image(PainterResources.painterResource(R.drawable.brand_icon, composer), null,
                    androidx.compose.ui.draw.ClipKt.clip(SizeKt.size(modifier, 84.0F), RoundedCorners.shape(22.0F)), null,
                    null, 0.0F, composer, 56, 120);
            TextStyle titleStyle = TypographyResolver.resolve(TypeScale.displayLarge, composer);
            long primary = colors.textPrimary;
            TextKt.Text("AirBridge", PaddingKt.padding(modifier, 0.0F, 16.0F, 0.0F, 0.0F, 13), primary, null, 0L, null,
                    0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 54, 0, 131064);
            // Uses the remembered text, so this line ends in a dash when the version name could
            // not be read.
            String versionText = "Version " + version;
            TextStyle labelMedium = TypeScale.labelMedium;
            long secondary = colors.textSecondary;
            TextKt.Text(versionText, PaddingKt.padding(modifier, 0.0F, 4.0F, 0.0F, 0.0F, 13), secondary, null, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0, labelMedium, composer, 48, 0, 131064);
            TextStyle bodySmall = TypeScale.bodySmall;
            long tertiary = colors.textTertiary;
            TextKt.Text("Files and text between your phones and your Mac, straight over Wi-Fi.",
                    PaddingKt.symmetricPadding(modifier, 40.0F, 14.0F), tertiary, null, 0L, null, 0L,
                    new TextAlign(3), 0L, 0, false, 0, 0, bodySmall, composer, 54, 0, 130040);
            // Closes the brand column; the sections below sit directly in the scrollable content
            // column.
            composer.end(true);
            // Each section is a small title followed by a boxed body built from a remembered
            // composable lambda; the help body captures the context read above.
            SectionTitle("How it works", composer, 6);
            UiComponentsKt.IconBox(PaddingKt.symmetricPadding(modifier, 16.0F, 0.0F, 2), null, 0L, null,
                    ComposableLambdas.remember(-1182296074, new HowItWorksBody(0), composer), composer, 24582, 14);
            SectionTitle("Help", composer, 6);
            UiComponentsKt.IconBox(PaddingKt.symmetricPadding(modifier, 16.0F, 0.0F, 2), null, 0L, null,
                    ComposableLambdas.remember(-956174241, new DispatchLambda(0, context), composer), composer, 24582, 14);
            long creditColor = colors.textSecondary;
            // The credit line spans the full width with 24 of top spacing and reuses the label
            // style of the version line.
            TextKt.Text("Made by Jordan Sample",
                    PaddingKt.padding(SizeKt.fillMaxWidth(modifier, 1.0F), 0.0F, 24.0F, 0.0F, 0.0F, 13), creditColor,
                    null, 0L, null, 0L, new TextAlign(3), 0L, 0, false, 0, 0, labelMedium, composer, 54, 0, 130040);
            // These two ends close the content column and then the root column, bringing the
            // end(true) count to four, equal to the four startNode calls in this branch.
            composer.end(true);
            composer.end(true);
        } else {
            // When nothing changed, the previous output of the whole group, node tree included, is
            // kept.
            composer.skipToGroupEnd();
        }
        // When a scope is returned, its block reruns this function with the same onBack and caller
        // flags.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new CallbackRestart(onBack, changedFlags, 0);
        }
    }

    /**
     * Shows a title and a value in a detail card. Its dirty value is just the caller's flags, so
     * whether it skips depends entirely on what the caller reports.
     */
    public static final void LabeledText(String title, String value, boolean enabled, Composer composer,
            int changedFlags) {
        composer.startRestartGroup(-1546678594);
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x93) != 146)) {
            UiComponentsKt.DetailCard(title, null, value, 0L, null, null, enabled, null, false, composer, 1573254, 442);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new LabeledTextRestart(title, value, enabled, changedFlags);
        }
    }

    public static final void SectionTitle(String title, Composer composer, int changedFlags) {
        composer.startRestartGroup(-1540409691);
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
            TextStyle labelSmall = TypeScale.labelSmall;
            // The color comes from the theme's secondary text color, read through the same
            // composition local that AboutScreen uses.
            long secondary = ((AppColors) composer.consume(LocalAppColors.local)).textSecondary;
            TextKt.Text(title, PaddingKt.padding(Modifier.Companion, 28.0F, 22.0F, 0.0F, 8.0F, 4), secondary,
                    null, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelSmall, composer, 54, 0, 131064);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new TextRestart(title, changedFlags, 0);
        }
    }

    /**
     * Tracks icon with bit 4 or 2 and onClick with 2048 or 1024, the bit pair of its fourth
     * parameter; title and enabled rely only on the caller's flags.
     */
    public static final void ActionRow(ImageVector icon, String title, boolean enabled, DownloadSource onClick,
            Composer composer, int changedFlags) {
        composer.startRestartGroup(711357137);
        int dirty = changedFlags | (composer.changed(icon) ? 4 : 2) | (composer.changedInstance(onClick) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            // Shifting by 6 moves onClick's bits from 0x1c00 to 0x70000, the slot of DetailCard's
            // sixth argument, where onClick is passed. The icon and trailing lambdas are
            // remembered under fixed keys and capture the current colors.
            UiComponentsKt.DetailCard(title, null, null, 0L,
                    ComposableLambdas.remember(818104580, new IconLambda(icon, 0, colors), composer), onClick, enabled,
                    ComposableLambdas.remember(-597308409, new TrailingLambda(colors, 0), composer), false, composer,
                    dirty << 6 & 0x70000 | 0xd86006, 270);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ActionRowRestart(icon, title, enabled, onClick, changedFlags);
        }
    }

    /**
     * Walks up from view2 through its parents and returns true once view is met by identity. The
     * same view gives false, and so does a chain that ends without meeting view; a button inside a
     * layout inside view gives true.
     */
    public static final boolean isDescendant(final View view, final View view2) {
        if (!view2.equals(view)) {
            for (ViewParent parent = view2.getParent(); parent != null; parent = parent.getParent()) {
                if (parent == view) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns element (i, j) of the product of two 4x4 matrices stored row by row, as row i of
     * array dotted with column j of array2. For i = 1 and j = 2 it sums array[4]*array2[2],
     * array[5]*array2[6], array[6]*array2[10] and array[7]*array2[14]; with i and j from 0 to 3
     * the highest index read is 15.
     */
    public static final float multiplyRowByVector(final float[] array, final int i, final float[] array2, final int j) {
        final int k = i * 4;
        return array[k] * array2[j] + array[k + 1] * array2[4 + j] + array[k + 2] * array2[8 + j] + array[k + 3] * array2[j + 12];
    }
}
