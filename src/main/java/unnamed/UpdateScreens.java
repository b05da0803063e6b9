/*
 * Renders an app-update screen in Jetpack Compose by emitting layout nodes through the composer by
 * hand. UpdateScreen gets an UpdatesViewModel from the current ViewModelStoreOwner through a
 * remembered injecting factory. It collects the view model's state flow while the lifecycle is at
 * least STARTED and picks a palette. It then maps the current state (downloading, downloaded,
 * available, up to date, failed, or checking) to one UpdateContent. That content drives
 * UpdatesTopBar, then StatusCard with its StatusIcon badge and the optional NoticeCard and
 * ExpandableNotes inside a scrolling column, then a fixed ActionButton below. formatBytes,
 * capitalize, buildNotes and joinNonBlank build the strings those cards show.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.text.format.DateUtils;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.LaunchedEffectImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.RotateKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.StateFlow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static members: layout constants, the two built-in palettes, the composables and the
 * string helpers. Nothing shown here creates an instance.
 */
public abstract class UpdateScreens
{
    /**
     * The names do not match every use. iconSize and smallIconSize go to RoundedCornerShapeKt.getCircleShape() for the clip shapes
     * of the status and notice cards, and gapSize sizes the progress track. minRowHeight is the
     * top bar height. rowMinHeight sizes the back target and is the minimum height of the top bar
     * action and the notes toggle.
     */
    public static final float sectionSpacing;
    public static final float minRowHeight;
    public static final float rowMinHeight;
    /**
     * Minimum height of ActionButton. heightIn gets it with an unspecified maximum, so content
     * taller than 54 can still grow the button past this floor.
     */
    public static final float buttonMinHeight;
    public static final float iconSize;
    public static final float smallIconSize;
    public static final float gapSize;
    /**
     * In this class these three are read only by the StatusCard title. shadowOffset and shadowBlur
     * go into AutoTextSize together with a 0.25 step, in the slot other texts leave null, while the plain
     * size slot stays 0. letterSpacing fills the seventh argument.
     */
    public static final long shadowBlur;
    public static final long shadowOffset;
    public static final long letterSpacing;
    /**
     * Palette for mode ordinal 0 when the configuration is not in night mode. The first fourteen
     * plain colours come first. The four CardColors after them sit in the same positions as
     * neutralCard, activeCard, readyCard and errorCard in UpdateScreen's theme branch, so a card
     * type can be matched across the three palettes by position.
     */
    public static final ColorScheme lightColors = new ColorScheme(Colors.argb(4294967295L), Colors.argb(4279572509L), Colors.argb(4284245104L), Colors.argb(4282073676L),
            Colors.argb(4293389031L), Colors.argb(4294046704L), Colors.argb(4278939241L), Colors.argb(4294967295L), Colors.argb(4289084715L),
            Colors.argb(4294046704L), Colors.argb(4279572509L), Colors.argb(4288324011L), Colors.argb(4279572509L), Colors.argb(4294967295L),
            new CardColors(Colors.argb(4294046704L), Colors.argb(4279572509L), Colors.argb(4284245104L), Colors.argb(4278939241L), Colors.argb(4294967295L),
            Colors.argb(4294967295L)),
            new CardColors(Colors.argb(4292669418L), Colors.argb(4279119403L), Colors.argb(4282342487L), Colors.argb(4278939241L), Colors.argb(4294967295L),
            Colors.argb(4294967295L)),
            new CardColors(Colors.argb(4278939241L), Colors.argb(4294967295L), Colors.argb(4291815651L), Colors.argb(4278939241L), Colors.argb(4294967295L),
            Colors.argb(4294967295L)),
            new CardColors(Colors.argb(4294502882L), Colors.argb(4279572509L), Colors.argb(4286204478L), Colors.argb(4289084715L), Colors.argb(4294967295L),
            Colors.argb(4294967295L)));
    /**
     * Night counterpart of lightColors, chosen when the uiMode night bits equal 32. It uses the
     * same positional constructor, so a colour added to ColorScheme has to go in at the same
     * position here, in lightColors and in the theme-derived scheme, or the other colours shift
     * into the wrong fields.
     */
    public static final ColorScheme darkColors = new ColorScheme(Colors.argb(4279177748L), Colors.argb(4294112499L), Colors.argb(4288981939L), Colors.argb(4291415764L),
            Colors.argb(4280494124L), Colors.argb(4280033572L), Colors.argb(4284469187L), Colors.argb(4279177748L), Colors.argb(4293959824L),
            Colors.argb(4280033572L), Colors.argb(4294112499L), Colors.argb(4284245104L), Colors.argb(4294112499L), Colors.argb(4279177748L),
            new CardColors(Colors.argb(4280033572L), Colors.argb(4294112499L), Colors.argb(4288981939L), Colors.argb(4284469187L), Colors.argb(4279177748L),
            Colors.argb(4279177748L)),
            new CardColors(Colors.argb(4279578669L), Colors.argb(4294967295L), Colors.argb(4288661440L), Colors.argb(4284469187L), Colors.argb(4279177748L),
            Colors.argb(4279177748L)),
            new CardColors(Colors.argb(4278939241L), Colors.argb(4294967295L), Colors.argb(4291815651L), Colors.argb(4278939241L), Colors.argb(4294967295L),
            Colors.argb(4294967295L)),
            new CardColors(Colors.argb(4281999643L), Colors.argb(4294112499L), Colors.argb(4292454556L), Colors.argb(4293959824L), Colors.argb(4279177748L),
            Colors.argb(4279177748L)));

    static {
        // The float fields are passed straight into SizeKt, PaddingKt and RoundedCorners calls as
        // plain numbers. The three long fields below are packed text units built by TextUnits.sp
        // and TextUnits.em, not raw numbers, so they must not be compared or added as plain longs.
        sectionSpacing = 16.0F;
        minRowHeight = 48.0F;
        rowMinHeight = 44.0F;
        buttonMinHeight = 54.0F;
        iconSize = 28.0F;
        smallIconSize = 18.0F;
        gapSize = 10.0F;
        // letterSpacing is in em, so it scales with whatever size AutoTextSize settles on for the
        // title. The two sp values are absolute sizes.
        shadowBlur = TextUnits.sp(44);
        shadowOffset = TextUnits.sp(24);
        letterSpacing = TextUnits.em(-0.03);
    }

    /**
     * Draws a full-width rounded card with an optional leading icon next to a column that holds an
     * optional title and the body. The notice's payload, detail and text hold the icon, title and
     * body. UpdateScreen builds one for the downloaded-file hint and one for a failed check.
     */
    public static final void NoticeCard(ColorScheme colors, NoticeItem notice, Composer composer, int changed) {
        composer.startRestartGroup(-388230532);
        // Each parameter gets two bits in dirty. For colors it is 4 when the composer reports a
        // change and 2 when the value is the same. For notice it is 32 or 16 in the same way.
        // These are ORed onto the caller's changed bits.
        int dirty = changed | (composer.changed(colors) ? 4 : 2) | (composer.changed(notice) ? 32 : 16);
        // The second argument is false only when dirty masked with 0x13 equals 18. That means
        // colors reported same (2), notice reported same (16) and bit 0 clear. Only in that case
        // may the body be skipped through skipToGroupEnd.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Modifier modifier = Modifier.Companion;
            // Modifier order matters here. Fill width, clip to
            // RoundedCorners.shape(smallIconSize), paint colors.surface, then pad 16. The
            // background then follows the rounded clip, and the padding sits inside the painted
            // area instead of around it.
            Modifier cardModifier = PaddingKt.padding(BackgroundKt.background(ClipKt.clip(SizeKt.fillMaxWidth(modifier, 1.0F), RoundedCorners.shape(smallIconSize)), colors.surface, RectangleShapeKt.getRectangleShape()), 16.0F);
            // The row's two children, the optional icon and the text column, are 12 apart and
            // vertically centered.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(12.0F, new SpacingAlignment(0)), Alignment.Companion.getCenterVertically(), composer, 6);
            // Start of the node pattern repeated throughout this class. It reads the composite key
            // hash and the current composition locals, materializes the modifier against them, and
            // then opens a reusable node.
            int compositeKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, cardModifier);
            // Every startReusableNode here is matched by an end(true) after the node's children. A
            // missing or extra end shifts every later slot in the composition.
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            // A node is created only while the composer is inserting new content. On later passes
            // the existing node is reused and just updated.
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // Once the node exists, its measure policy, resolved locals, composite key and
            // modifier are written through Updater.set in this order, before any child is emitted
            // into it.
            Updater.set(setMeasurePolicy, composer, rowPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(setLocalMap, composer, localMap);
            Integer key = compositeKey;
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updater.set(setCompositeKey, composer, key);
            Updater.applyKeyHash(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(setModifier, composer, materialized);
            // payload must be an ImageVector or null, and detail and text Strings. The info notice passes
            // a null title. The failure notice passes the message as its title and no icon.
            ImageVector icon = (ImageVector) notice.payload;
            String title = (String) notice.detail;
            // The empty replace group still opens and closes. Both branches then take one group
            // with its own key, so the slots after it stay aligned when the icon appears or
            // disappears between passes.
            if (icon == null) {
                composer.startReplaceGroup(1024997758);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1024997759);
                long tint = colors.textSecondary;
                // The icon is 20 square with 1 of top padding and a null content description,
                // tinted textSecondary.
                Icons.Icon(icon, null, SizeKt.size(PaddingKt.padding(modifier, 0.0F, 1.0F, 0.0F, 0.0F, 13), 20.0F), tint, composer, 432);
                composer.end(false);
            }
            // The title and body are stacked 6 apart and start-aligned. This column is the row's
            // second child and gets no width modifier.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(new SpacedArrangement(6.0F, new SpacingAlignment(0)), Alignment.Companion.getStart(), composer, 6);
            int columnKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, columnPolicy);
            Updater.set(setLocalMap, composer, columnLocalMap);
            Updater.set(setCompositeKey, composer, columnKey);
            Updater.set(setModifier, composer, columnModifier);
            // The title row is drawn only when Texts.isNullOrBlank(title) is false. Otherwise no title line is
            // drawn and the body moves up.
            if (!Texts.isNullOrBlank(title)) {
                composer.startReplaceGroup(85131921);
                // The title uses 16 sp semibold on a 22 sp line in textPrimary. The body below
                // uses 14 sp on a 21 sp line in textTertiary, so the body reads as secondary to
                // the title.
                long titleSize = TextUnits.sp(16);
                long titleLineHeight = TextUnits.sp(22);
                FontWeight titleWeight = FontWeight.Companion.getSemiBold();
                TextKt.Text(title, null, colors.textPrimary, null, titleSize, titleWeight, 0L, null, titleLineHeight, 0, false, 0, 0, null, composer, 1597440, 48, 260010);
                composer.end(false);
            } else {
                composer.startReplaceGroup(85252480);
                composer.end(false);
            }
            String text = (String) notice.text;
            long textSize = TextUnits.sp(14);
            long textLineHeight = TextUnits.sp(21);
            TextKt.Text(text, null, colors.textTertiary, null, textSize, null, 0L, null, textLineHeight, 0, false, 0, 0, null, composer, 24576, 48, 260074);
            // The first end(true) closes the text column and the second closes the card row, in
            // the reverse order of opening.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        // When the composer returns a scope, its block gets a RestartLambda holding changed and
        // both arguments, so this card can be run again on its own.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RestartLambda(changed, 25, colors, notice);
        }
    }

    /**
     * Shows a heading and subtitle, then a list of note rows. Each row has a divider, a dot inside
     * a rounded square, and a title with an optional detail. notes.text is the heading,
     * notes.detail the subtitle and notes.payload the List of NoteLine rows. A remembered flag
     * limits the rows to four until the toggle below the list is used. The function emits three
     * sibling nodes into its caller's column: the header column, a spacer and the list column.
     */
    public static final void ExpandableNotes(ColorScheme colors, NoticeItem notes, Composer composer, int changed) {
        // The node setters and the two alignments are read once and reused by every node this
        // function emits, including those created inside the loop.
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        Alignment center = Alignment.Companion.getCenter();
        Alignment.Horizontal start = Alignment.Companion.getStart();
        composer.startRestartGroup(2146749307);
        int dirty = changed | (composer.changed(colors) ? 4 : 2) | (composer.changed(notes) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // Remembered slots are positional. This flag takes the first slot read here, so moving
            // it after another remembered value would make it read that value's slot instead.
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The flag is created only while the slot still holds Composer.Companion.getEmpty() and starts false, so the
            // list first appears collapsed.
            if (remembered == empty) {
                remembered = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(remembered);
            }
            MutableState expanded = (MutableState) remembered;
            // Only the first four notes are shown until the list is expanded.
            Iterable visibleNotes = ((Boolean) expanded.getValue()).booleanValue() ? (List) notes.payload : CollectionsKt.take((List) notes.payload, 4);
            Modifier modifier = Modifier.Companion;
            Modifier headerModifier = PaddingKt.symmetricPadding(modifier, 6.0F, 0.0F, 2);
            MeasurePolicy headerPolicy = ColumnKt.columnMeasurePolicy(new SpacedArrangement(6.0F, new SpacingAlignment(0)), start, composer, 6);
            int headerKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap headerLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, headerModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, headerPolicy);
            Updater.set(setLocalMap, composer, headerLocalMap);
            Updater.set(setCompositeKey, composer, headerKey);
            Updater.set(setModifier, composer, headerMaterialized);
            String heading = (String) notes.text;
            // allNotes keeps the full list, so the toggle test and the "Show all" count use the
            // total, not the four rows that may be visible. Example: with seven notes collapsed,
            // four rows are drawn and the label reads "Show all 7".
            List allNotes = (List) notes.payload;
            long headingSize = TextUnits.sp(20);
            long headingLineHeight = TextUnits.sp(26);
            FontWeight headingWeight = FontWeight.Companion.getBold();
            // The heading is 20 sp bold on 26 sp in textPrimary. The subtitle below it is 14 sp
            // medium on 20 sp in textSecondary.
            TextKt.Text(heading, null, colors.textPrimary, null, headingSize, headingWeight, 0L, null, headingLineHeight, 0, false, 0, 0, null, composer, 1597440, 48, 260010);
            String subtitle = (String) notes.detail;
            long subtitleSize = TextUnits.sp(14);
            long subtitleLineHeight = TextUnits.sp(20);
            FontWeight subtitleWeight = FontWeight.Companion.getMedium();
            TextKt.Text(subtitle, null, colors.textSecondary, null, subtitleSize, subtitleWeight, 0L, null, subtitleLineHeight, 0, false, 0, 0, null, composer, 1597440, 48, 260010);
            composer.end(true);
            // A 14 high spacer separates the header column from the list.
            SpacerKt.Spacer(composer, SizeKt.height(modifier, 14.0F));
            // The list column has no spacing of its own. The dividers and the row padding supply
            // the gaps between rows.
            MeasurePolicy listPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composer, 0);
            int listKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap listLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier listModifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, listPolicy);
            Updater.set(setLocalMap, composer, listLocalMap);
            Updater.set(setCompositeKey, composer, listKey);
            Updater.set(setModifier, composer, listModifier);
            // The whole loop sits inside one replace group. The number of rows can then change
            // between passes, for example when the toggle expands the list, without disturbing
            // what follows the list.
            composer.startReplaceGroup(-649769253);
            for (NoteLine note : (Iterable<NoteLine>) visibleNotes) {
                // A 1 high full-width divider in colors.divider comes before every row, the first
                // included. The list therefore opens with a line and has no line after its last
                // row.
                Modifier dividerModifier = SizeKt.height(SizeKt.fillMaxWidth(modifier, 1.0F), 1.0F);
                long divider = colors.divider;
                Shape rectangle = RectangleShapeKt.getRectangleShape();
                BoxKt.Box(BackgroundKt.background(dividerModifier, divider, rectangle), composer, 0);
                Modifier rowModifier = PaddingKt.symmetricPadding(modifier, 6.0F, 16.0F);
                // Each row places the bullet and the text column 14 apart, vertically centered,
                // with symmetricPadding(6, 16) around them.
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(14.0F, new SpacingAlignment(0)), Alignment.Companion.getCenterVertically(), composer, 6);
                int rowKey = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, rowModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, rowPolicy);
                Updater.set(setLocalMap, composer, rowLocalMap);
                Updater.set(setCompositeKey, composer, rowKey);
                Updater.set(setModifier, composer, rowMaterialized);
                // The bullet is a 36 square clipped to RoundedCorners.shape(12) on colors.surface.
                // It holds a centered 10 circle in colors.accent, and the box closes with the
                // end(true) after the dot.
                Modifier bulletModifier = BackgroundKt.background(ClipKt.clip(SizeKt.size(modifier, 36.0F), RoundedCorners.shape(12.0F)), colors.surface, rectangle);
                MeasurePolicy bulletPolicy = BoxKt.measurePolicy(center, false);
                int bulletKey = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap bulletLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier bulletMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, bulletModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, bulletPolicy);
                Updater.set(setLocalMap, composer, bulletLocalMap);
                Updater.set(setCompositeKey, composer, bulletKey);
                Updater.set(setModifier, composer, bulletMaterialized);
                BoxKt.Box(BackgroundKt.background(ClipKt.clip(SizeKt.size(modifier, 10.0F), RoundedCornerShapeKt.getCircleShape()), colors.accent, rectangle), composer, 0);
                composer.end(true);
                // The note text and its optional detail sit 3 apart in a start-aligned column.
                MeasurePolicy textPolicy = ColumnKt.columnMeasurePolicy(new SpacedArrangement(3.0F, new SpacingAlignment(0)), start, composer, 6);
                int textKey = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap textLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier textMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, textPolicy);
                Updater.set(setLocalMap, composer, textLocalMap);
                Updater.set(setCompositeKey, composer, textKey);
                Updater.set(setModifier, composer, textMaterialized);
                String noteText = note.text;
                long noteSize = TextUnits.sp(16);
                long noteLineHeight = TextUnits.sp(22);
                FontWeight noteWeight = FontWeight.Companion.getSemiBold();
                // The note text is 16 sp semibold on 22 sp in textPrimary. The optional detail is
                // 14 sp on 21 sp in textSecondary.
                TextKt.Text(noteText, null, colors.textPrimary, null, noteSize, noteWeight, 0L, null, noteLineHeight, 0, false, 0, 0, null, composer, 1597440, 48, 260010);
                // The detail line is drawn only when Texts.isNullOrBlank is false for it. Otherwise the row
                // holds just the note text.
                if (!Texts.isNullOrBlank(note.detail)) {
                    composer.startReplaceGroup(288887708);
                    String noteDetail = note.detail;
                    long detailSize = TextUnits.sp(14);
                    long detailLineHeight = TextUnits.sp(21);
                    TextKt.Text(noteDetail, null, colors.textSecondary, null, detailSize, null, 0L, null, detailLineHeight, 0, false, 0, 0, null, composer, 24576, 48, 260074);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(288990256);
                    composer.end(false);
                }
                // The two end(true) calls close the text column and then the row, so the next
                // iteration starts a new row at the list level.
                composer.end(true);
                composer.end(true);
            }
            // Closes the loop's replace group before the toggle decides whether it is drawn.
            composer.end(false);
            // The toggle is drawn only when the full list has more than four notes. With exactly
            // four, every row is already visible and there is nothing to switch.
            if (allNotes.size() > 4) {
                composer.startReplaceGroup(1333028046);
                // The pill clip comes before clickable, so the clickable area is drawn inside the
                // pill. The minimum height rowMinHeight gives a usable touch target, and the
                // padding applied after clickable widens the click area.
                Modifier toggleShape = ClipKt.clip(modifier, RoundedCornerShapeKt.getCircleShape());
                RoleKind interactionSource = new RoleKind(0);
                Object toggleRemembered = composer.rememberedValue();
                if (toggleRemembered == empty) {
                    // Created once for this slot and holding the expanded state. expanded is read
                    // during composition above, so a change to it invalidates this scope and the
                    // list is redrawn with the new row count and label.
                    toggleRemembered = new ToggleStateLambda(expanded, 29);
                    composer.updateRememberedValue(toggleRemembered);
                }
                Modifier toggleModifier = PaddingKt.symmetricPadding(SizeKt.heightIn(ClickableKt.clickable(toggleShape, false, null, interactionSource, (Function0) toggleRemembered, 11), UpdateScreens.rowMinHeight, Float.NaN), 6.0F, 0.0F, 2);
                MeasurePolicy togglePolicy = BoxKt.measurePolicy(center, false);
                int toggleKey = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap toggleLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier toggleMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, toggleModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, togglePolicy);
                Updater.set(setLocalMap, composer, toggleLocalMap);
                Updater.set(setCompositeKey, composer, toggleKey);
                Updater.set(setModifier, composer, toggleMaterialized);
                // Label example: seven notes collapsed read "Show all 7". Once expanded, the label
                // reads "Show less". It is drawn at 15 sp semibold in colors.accent.
                String label = ((Boolean) expanded.getValue()).booleanValue() ? "Show less" : "Show all " + allNotes.size();
                long labelSize = TextUnits.sp(15);
                FontWeight labelWeight = FontWeight.Companion.getSemiBold();
                TextKt.Text(label, null, colors.accent, null, labelSize, labelWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                // end(true) closes the toggle box and end(false) its replace group.
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1333623866);
                composer.end(false);
            }
            // Closes the list column. The toggle box was emitted inside it, after the rows.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RestartLambda(changed, 24, colors, notes);
        }
    }

    /**
     * Draws the full-width pill button fixed at the bottom of the screen from a ContinueAction. It
     * shows an optional leading icon and a label in contentColor on containerColor, and
     * action.enabled is handed to clickable.
     */
    public static final void ActionButton(ContinueAction action, Composer composer, int changed) {
        composer.startRestartGroup(-485639587);
        int dirty = changed | (composer.changed(action) ? 4 : 2);
        // With a single parameter, the mask is 3. The test is false only when action reported same
        // (2) and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Modifier modifier = Modifier.Companion;
            // Modifier order runs as follows: navigation-bar inset, outer padding of
            // sectionSpacing, 8, sectionSpacing and 20, full width, minimum height
            // buttonMinHeight, pill clip, background, click handling, then inner padding of 20 and
            // 12. Padding placed before the clip lies outside the painted and clickable pill.
            // Padding after clickable lies inside it.
            Modifier insetModifier = WindowInsetsPadding_androidKt.navigationBarsPadding(modifier);
            float horizontal = sectionSpacing;
            Modifier buttonModifier = PaddingKt.symmetricPadding(ClickableKt.clickable(BackgroundKt.background(ClipKt.clip(SizeKt.heightIn(SizeKt.fillMaxWidth(PaddingKt.padding(insetModifier, horizontal, 8.0F, horizontal, 20.0F), 1.0F), UpdateScreens.buttonMinHeight, Float.NaN),
                    RoundedCornerShapeKt.getCircleShape()), action.containerColor, RectangleShapeKt.getRectangleShape()), action.enabled, null, new RoleKind(0), action.onClick, 10), 20.0F, 12.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // The icon and label are 10 apart and vertically centered in the row.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(10.0F, new SpacingAlignment(1)), centerVertically, composer, 54);
            int compositeKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, buttonModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
            Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer key = compositeKey;
            Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, key);
            Updater.applyKeyHash(composer);
            Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // Only the group key differs between the two branches. Both are closed by the shared
            // end(false) below, so any new branch must also leave exactly one group open.
            ImageVector icon = action.icon;
            if (icon == null) {
                composer.startReplaceGroup(-850541503);
            } else {
                composer.startReplaceGroup(-850541502);
                long tint = action.contentColor;
                Icons.Icon(icon, null, SizeKt.size(modifier, 20.0F), tint, composer, 432);
            }
            composer.end(false);
            String label = action.label;
            long labelSize = TextUnits.sp(16);
            FontWeight labelWeight = FontWeight.Companion.getSemiBold();
            // The label is 16 sp semibold in contentColor, the same colour as the icon tint.
            TextKt.Text(label, null, action.contentColor, null, labelSize, labelWeight, 0L, new TextAlign(3), 0L, 0, false, 2, 0, null, composer, 1597440, 24576, 244650);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda keeps the action and changed, so a rerun of this scope redraws
            // the same button.
            scope.block = new ButtonRestartLambda(changed, 24, action);
        }
    }

    /**
     * Draws the pill badge at the top of the status card. It shows a dot, a spinning icon or a
     * still icon, followed by the badge label, all in one tint.
     */
    public static final void StatusIcon(IconSpec badge, CardColors cardColors, Composer composer, int changed) {
        composer.startRestartGroup(-1243862492);
        int dirty = changed | (composer.changed(badge) ? 4 : 2) | (composer.changed(cardColors) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            ColorValue customTint = (ColorValue) badge.tint;
            // A ColorValue on the badge overrides cardColors.badgeContent. The checking badge in
            // UpdateScreen passes textSecondary this way, and badges without a ColorValue use the
            // card's badge colour.
            long tint = customTint != null ? customTint.value : cardColors.badgeContent;
            Shape pill = RoundedCornerShapeKt.getCircleShape();
            Modifier modifier = Modifier.Companion;
            Modifier clipped = ClipKt.clip(modifier, pill);
            long container = cardColors.badgeContainer;
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            // The pill is 30 high on cardColors.badgeContainer. symmetricPadding(12, 0) sits
            // inside the clipped, painted area, and the children are 8 apart.
            Modifier badgeModifier = PaddingKt.symmetricPadding(SizeKt.height(BackgroundKt.background(clipped, container, rectangle), 30.0F), 12.0F, 0.0F, 2);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(8.0F, new SpacingAlignment(0)), centerVertically, composer, 54);
            int compositeKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, badgeModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
            Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer key = compositeKey;
            Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, key);
            Updater.applyKeyHash(composer);
            Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // With no icon, an 8 circle in the tint stands in. The "Update available" badge is
            // built with a null icon, so it takes this branch.
            if ((ImageVector) badge.icon == null) {
                composer.startReplaceGroup(980596227);
                BoxKt.Box(BackgroundKt.background(ClipKt.clip(SizeKt.size(modifier, 8.0F), pill), tint, rectangle), composer, 0);
                composer.end(false);
            } else if (badge.spinning) {
                composer.startReplaceGroup(333813957);
                // Endless rotation for the busy indicator.
                InfiniteTransition transition = Transitions.rememberInfiniteTransition(0, composer);
                // A linear 900 ms tween from 0 to 360 gives a constant turning speed. Example: 450
                // ms into a turn, the icon sits at 180 degrees.
                FiniteAnimationSpec tween = AnimationSpecKt.tween(900, 0, EasingKt.getLinearEasing());
                State rotation = Transitions.animateFloat(transition, 0.0F, 360.0F, new InfiniteRepeat(tween), composer, 29112, 0);
                ImageVector icon = (ImageVector) badge.icon;
                Modifier iconModifier = SizeKt.size(modifier, 14.0F);
                // Reading rotation.getValue during composition makes each animation frame
                // invalidate this badge. A value of exactly 0 leaves the icon modifier without a
                // rotate layer.
                float degrees = ((Number) rotation.getValue()).floatValue();
                Icons.Icon(icon, null, degrees != 0.0F ? RotateKt.rotate(iconModifier, degrees) : iconModifier, tint,
                        composer, 48);
                composer.end(false);
            } else {
                composer.startReplaceGroup(334318978);
                Icons.Icon((ImageVector) badge.icon, null, SizeKt.size(modifier, 14.0F), tint, composer, 432);
                composer.end(false);
            }
            // The label is 13 sp semibold in the same tint as the icon or dot.
            TextKt.Text((String) badge.label, null, tint, null, TextUnits.sp(13), FontWeight.Companion.getSemiBold(), 0L, null, 0L, 0, false, 1, 0, null, composer, 1597440,
                    24576, 245674);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RestartLambda(changed, 27, badge, cardColors);
        }
    }

    /**
     * Lays out the main status card. It has a header with the badge and optional trailing text, a
     * title-and-details block, and, when progress is non-null, a progress track with an optional
     * caption. The StatusItem carries its own CardColors for container, text, badge and track. The
     * progress fill is the only part that uses colors.accent.
     */
    public static final void StatusCard(ColorScheme colors, StatusItem status, Composer composer, int changed) {
        composer.startRestartGroup(-1100458330);
        int dirty = changed | (composer.changed(colors) ? 4 : 2) | (composer.changed(status) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            CardColors cardColors = (CardColors) status.colors;
            Float progress = (Float) status.progress;
            String trailing = (String) status.trailingText;
            IconSpec badge = (IconSpec) status.badge;
            Modifier modifier = Modifier.Companion;
            // The card is rounded by RoundedCorners.shape(iconSize), painted cardColors.container,
            // then padded 22, 24, 22 and 22 inside. Its sections stack 18 apart.
            Modifier clipped = ClipKt.clip(SizeKt.fillMaxWidth(modifier, 1.0F), RoundedCorners.shape(UpdateScreens.iconSize));
            long container = cardColors.container;
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier cardModifier = PaddingKt.padding(BackgroundKt.background(clipped, container, rectangle), 22.0F, 24.0F, 22.0F, 22.0F);
            SpacedArrangement cardSpacing = new SpacedArrangement(18.0F, new SpacingAlignment(0));
            Alignment.Horizontal start = Alignment.Companion.getStart();
            MeasurePolicy cardPolicy = ColumnKt.columnMeasurePolicy(cardSpacing, start, composer, 6);
            int compositeKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, cardModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(setMeasurePolicy, composer, cardPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(setLocalMap, composer, localMap);
            Integer key = compositeKey;
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updater.set(setCompositeKey, composer, key);
            Updater.applyKeyHash(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(setModifier, composer, materialized);
            // Reading LocalConfiguration ties this card to configuration changes such as rotation
            // or a new font scale. Those changes re-evaluate the layout choice below.
            Configuration configuration = (Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
            // Narrow screens or large fonts stack the badge above the trailing text.
            if (configuration.screenWidthDp >= 340 && !(configuration.fontScale > 1.3F)) {
                composer.startReplaceGroup(-1215630011);
                // Example: 360 wide at font scale 1.0 takes this row. 320 wide, or 400 wide at
                // font scale 1.5, takes the column below. A font scale of exactly 1.3 still counts
                // as wide.
                Modifier headerModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(12.0F, new SpacingAlignment(0)), centerVertically, composer, 54);
                int headerKey = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap headerLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier headerMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, headerModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, headerPolicy);
                Updater.set(setLocalMap, composer, headerLocalMap);
                Updater.set(setCompositeKey, composer, headerKey);
                Updater.set(setModifier, composer, headerMaterialized);
                StatusIcon(badge, cardColors, composer, 0);
                // The weighted spacer with fill on takes all free width. That pushes the trailing
                // text, such as the download percent or the checked time, to the end of the row.
                SpacerKt.Spacer(composer, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true));
                if (!Texts.isNullOrBlank(trailing)) {
                    composer.startReplaceGroup(-2140299756);
                    String trailingText = (String) status.trailingText;
                    long trailingSize = TextUnits.sp(13);
                    FontWeight trailingWeight = FontWeight.Companion.getMedium();
                    TextKt.Text(trailingText, null, cardColors.bodyColor, null, trailingSize, trailingWeight, 0L, null, 0L, 0, false, 1, 0, null, composer, 1597440, 24576, 245674);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-2140183878);
                    composer.end(false);
                }
                composer.end(true);
                // end(true) closes the header row and end(false) its replace group. The column
                // branch below closes in the same order.
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1215964966);
                // In the narrow layout, the badge and trailing text stack 8 apart in a
                // start-aligned column instead of sharing a row.
                MeasurePolicy headerPolicy = ColumnKt.columnMeasurePolicy(new SpacedArrangement(8.0F, new SpacingAlignment(0)), start, composer, 6);
                int headerKey = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap headerLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier headerMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, headerPolicy);
                Updater.set(setLocalMap, composer, headerLocalMap);
                Updater.set(setCompositeKey, composer, headerKey);
                Updater.set(setModifier, composer, headerMaterialized);
                StatusIcon(badge, cardColors, composer, 0);
                if (!Texts.isNullOrBlank(trailing)) {
                    composer.startReplaceGroup(1272812203);
                    String trailingText = (String) status.trailingText;
                    long trailingSize = TextUnits.sp(13);
                    FontWeight trailingWeight = FontWeight.Companion.getMedium();
                    TextKt.Text(trailingText, null, cardColors.bodyColor, null, trailingSize, trailingWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(1272914627);
                    composer.end(false);
                }
                composer.end(true);
                composer.end(false);
            }
            // The title and details are stacked 4 apart inside their own column.
            MeasurePolicy textPolicy = ColumnKt.columnMeasurePolicy(new SpacedArrangement(4.0F, new SpacingAlignment(0)), start, composer, 6);
            int textKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap textLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier textMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, textPolicy);
            Updater.set(setLocalMap, composer, textLocalMap);
            Updater.set(setCompositeKey, composer, textKey);
            Updater.set(setModifier, composer, textMaterialized);
            String title = (String) status.title;
            FontWeight titleWeight = FontWeight.Companion.getBold();
            long titleColor = cardColors.titleColor;
            long stepSize = TextUnits.sp(0.25);
            TextKt.Text(title, null, titleColor, new AutoTextSize(UpdateScreens.shadowOffset, shadowBlur, stepSize), 0L, titleWeight, UpdateScreens.letterSpacing, null, 0L, 0, false, 1, 0, null, composer, 102236160, 27648,
                    237234);
            // The details are 15 sp medium on 22 sp lines in cardColors.bodyColor. detailsWeight
            // is reused below for the progress caption.
            String details = (String) status.details;
            long detailsSize = TextUnits.sp(15);
            long detailsLineHeight = TextUnits.sp(22);
            FontWeight detailsWeight = FontWeight.Companion.getMedium();
            TextKt.Text(details, null, cardColors.bodyColor, null, detailsSize, detailsWeight, 0L, null, detailsLineHeight, 0, false, 0, 0, null, composer, 1597440, 48, 260010);
            composer.end(true);
            // The progress block appears only for the downloading state. Every other StatusItem
            // built in UpdateScreen passes null progress.
            if (progress != null) {
                composer.startReplaceGroup(-1214373209);
                MeasurePolicy progressPolicy = ColumnKt.columnMeasurePolicy(new SpacedArrangement(10.0F, new SpacingAlignment(0)), start, composer, 6);
                int progressKey = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap progressLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier progressMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, progressPolicy);
                Updater.set(setLocalMap, composer, progressLocalMap);
                Updater.set(setCompositeKey, composer, progressKey);
                Updater.set(setModifier, composer, progressMaterialized);
                // The track is gapSize high, pill-clipped and painted cardColors.track. Example:
                // progress 0.4 fills 40 percent of the track width, and FillMaxHeight makes the
                // fill as tall as the track.
                Modifier trackSize = SizeKt.height(SizeKt.fillMaxWidth(modifier, 1.0F), UpdateScreens.gapSize);
                Shape pill = RoundedCornerShapeKt.getCircleShape();
                Modifier trackModifier = BackgroundKt.background(ClipKt.clip(trackSize, pill), cardColors.track, rectangle);
                MeasurePolicy trackPolicy = BoxKt.measurePolicy(Alignment.Companion.getTopStart(), false);
                int trackKey = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap trackLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier trackMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, trackModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, trackPolicy);
                Updater.set(setLocalMap, composer, trackLocalMap);
                Updater.set(setCompositeKey, composer, trackKey);
                Updater.set(setModifier, composer, trackMaterialized);
                // progress goes where the track passes 1.0F, so it must already lie between 0 and
                // 1. UpdateScreen passes RangesKt.coerceIn(progress, 0.0F, 1.0F).
                BoxKt.Box(BackgroundKt.background(ClipKt.clip(SizeKt.fillMaxWidth(modifier, progress).then(SizeKt.FillMaxHeight), pill), colors.accent, rectangle), composer, 0);
                composer.end(true);
                // The caption is drawn under the track only when it is not blank. Example: "About
                // 1 min left · Installs when done".
                if (!Texts.isNullOrBlank((String) status.progressCaption)) {
                    composer.startReplaceGroup(236734662);
                    String caption = (String) status.progressCaption;
                    long captionSize = TextUnits.sp(13);
                    long captionLineHeight = TextUnits.sp(18);
                    TextKt.Text(caption, null, cardColors.bodyColor, null, captionSize, detailsWeight, 0L, null, captionLineHeight, 0, false, 0, 0, null, composer, 1597440, 48, 260010);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(236863994);
                    composer.end(false);
                }
                // end(true) closes the progress column and end(false) the replace group opened for
                // it.
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1213532334);
                composer.end(false);
            }
            // Closes the card column opened at the top of this function.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RestartLambda(changed, 26, colors, status);
        }
    }

    /**
     * Draws the top bar. It has a circular back target, the "Updates" title filling the middle,
     * and an optional text action on the right such as Cancel, Later or Not now.
     */
    public static final void UpdatesTopBar(ColorScheme colors, Function0 onBack, CancelAction action, Composer composer, int changed) {
        composer.startRestartGroup(1198965553);
        int dirty;
        // Each parameter is compared only when its bits in the caller's changed are zero.
        // Otherwise the caller's bits are taken as they are. UpdateScreen always passes non-zero
        // onBack bits, so changedInstance(onBack) is not called for its calls.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(colors) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onBack) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(action) ? 256 : 128;
        }
        // The 0x93 mask keeps bit 0 and the "same" bits 2, 16 and 128. Equality with 146 means all
        // three arguments reported same with bit 0 clear, the one case where the body may be
        // skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Modifier modifier = Modifier.Companion;
            // The bar is minRowHeight tall with sectionSpacing + 4 = 20 of symmetric padding. Its
            // children are 8 apart and vertically centered.
            Modifier barModifier = SizeKt.height(PaddingKt.symmetricPadding(SizeKt.fillMaxWidth(modifier, 1.0F), sectionSpacing + 4.0F, 0.0F, 2), UpdateScreens.minRowHeight);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(8.0F, new SpacingAlignment(0)), centerVertically, composer, 54);
            int compositeKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, barModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(setMeasurePolicy, composer, rowPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(setLocalMap, composer, localMap);
            Integer key = compositeKey;
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updater.set(setCompositeKey, composer, key);
            Updater.applyKeyHash(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(setModifier, composer, materialized);
            float touchSize = UpdateScreens.rowMinHeight;
            Modifier backSize = SizeKt.size(modifier, touchSize);
            Shape pill = RoundedCornerShapeKt.getCircleShape();
            // The back target is a rowMinHeight (44) square clipped to a circle before clickable.
            // It holds a centered 24 icon in textPrimary with the content description "Back".
            Modifier backModifier = ClickableKt.clickable(ClipKt.clip(backSize, pill), false, null, new RoleKind(0), onBack, 11);
            Alignment center = Alignment.Companion.getCenter();
            MeasurePolicy backPolicy = BoxKt.measurePolicy(center, false);
            int backKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap backLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier backMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, backModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, backPolicy);
            Updater.set(setLocalMap, composer, backLocalMap);
            Updater.set(setCompositeKey, composer, backKey);
            Updater.set(setModifier, composer, backMaterialized);
            ImageVector backIcon = (ImageVector) UpdateIcons.back.getValue();
            long tint = colors.textPrimary;
            Icons.Icon(backIcon, "Back", SizeKt.size(modifier, 24.0F), tint, composer, 432);
            composer.end(true);
            long titleSize = TextUnits.sp(18);
            long titleLineHeight = TextUnits.sp(24);
            FontWeight titleWeight = FontWeight.Companion.getBold();
            long titleColor = colors.textPrimary;
            // Weight 1 with fill on makes the title take all the width between the back target and
            // the action, so the action sits at the right edge.
            TextKt.Text("Updates", RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), titleColor, null, titleSize, titleWeight, 0L, null, titleLineHeight, 0, false, 0, 0, null, composer, 1597446, 48,
                    260008);
            // A null action leaves an empty group and no right-side control. The up-to-date,
            // failed and checking states all pass null here.
            if (action != null) {
                composer.startReplaceGroup(1138171651);
                // The action is a pill-clipped clickable box at least rowMinHeight tall, padded
                // symmetricPadding(12, 0). It holds a 15 sp semibold label in action.color.
                Modifier actionModifier = PaddingKt.symmetricPadding(SizeKt.heightIn(ClickableKt.clickable(ClipKt.clip(modifier, pill), false, null, new RoleKind(0), (Function0) action.onClick, 11), touchSize, Float.NaN),
                        12.0F, 0.0F, 2);
                MeasurePolicy actionPolicy = BoxKt.measurePolicy(center, false);
                int actionKey = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap actionLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier actionMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, actionModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, actionPolicy);
                Updater.set(setLocalMap, composer, actionLocalMap);
                Updater.set(setCompositeKey, composer, actionKey);
                Updater.set(setModifier, composer, actionMaterialized);
                String label = (String) action.label;
                long labelSize = TextUnits.sp(15);
                FontWeight labelWeight = FontWeight.Companion.getSemiBold();
                TextKt.Text(label, null, action.color, null, labelSize, labelWeight, 0L, null, 0L, 0, false, 1, 0, null, composer, 1597440, 24576, 245674);
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1138650229);
                composer.end(false);
            }
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new TopBarRestartLambda(colors, onBack, action, changed, 13);
        }
    }

    /**
     * Entry composable for the screen. It resolves its defaults and view model, collects UI state,
     * chooses colours, and builds one UpdateContent for the current state. It then lays out the
     * top bar, the scrolling cards, the bottom button and the optional cancel dialog.
     */
    public static final void UpdateScreen(Function0 onBack, Modifier modifier, ContentBlock content, ViewModelStoreMode mode, UpdatesViewModel viewModel, Composer composer, int changed) {
        composer.startRestartGroup(-397844815);
        // 0x2c30 is ORed in without asking the composer about modifier, content, mode or
        // viewModel. The mask test then depends only on bit 0 and onBack's "same" bit. With onBack
        // same and bit 0 clear, dirty & 0x2413 = 0x2000 + 0x400 + 0x10 + 2 = 9234, and the body
        // may be skipped.
        int dirty = changed | (composer.changedInstance(onBack) ? 4 : 2) | 0x2c30;
        ContentBlock resolvedContent;
        ViewModelStoreMode resolvedMode;
        Modifier resolvedModifier;
        UpdatesViewModel resolvedViewModel;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2413) != 9234)) {
            composer.startDefaults();
            Modifier defaultModifier = Modifier.Companion;
            Object empty = Composer.Companion.getEmpty();
            int dirtyDefaults;
            // When bit 0 of changed is set and composer.getDefaultsInvalid() is false, the caller's modifier,
            // content, mode and viewModel are kept as passed. In every other case they are
            // discarded: the modifier becomes Modifier.Companion, the content ContentBlock.defaultBlock, the
            // mode Own, and the view model is fetched from the owner's store.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                // Clearing 0xe380 removes bits 7 to 9 and 13 to 15. The onBack bits in 0xe stay
                // intact for the back handler and the top bar.
                dirtyDefaults = dirty & ~0xe380;
                resolvedModifier = modifier;
                resolvedContent = content;
                resolvedMode = mode;
                resolvedViewModel = viewModel;
            } else {
                // Without an owner this branch stops with return. It draws nothing and registers
                // no restart lambda; the same holds when the context chain ends without a component owner or
                // the class name is null.
                ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
                if (owner == null) {
                    ComponentChecks.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                // hasDefaults decides both the factory fallback and the CreationExtras. An owner
                // implementing HasDefaultViewModelProviderFactory supplies both. Any other owner
                // gets ViewModelFactories.NEW_INSTANCE and CreationExtras.Empty.
                boolean hasDefaults = owner instanceof HasDefaultViewModelProviderFactory;
                ViewModelProvider.Factory fallbackFactory = ViewModelFactories.NEW_INSTANCE;
                ViewModelProvider.Factory defaultFactory;
                if (hasDefaults) {
                    defaultFactory = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory();
                } else {
                    defaultFactory = fallbackFactory;
                }
                Context hostContext = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                // The Hilt factory is rebuilt when the host context or the default factory
                // changes, and on the first pass while the slot still holds Composer.Companion.getEmpty().
                boolean keysChanged = composer.changed(hostContext) | composer.changed(defaultFactory);
                // The factory slot is read even when the keys changed, so the slot order stays the
                // same on every pass through this branch.
                Object rememberedFactory = composer.rememberedValue();
                if (keysChanged || rememberedFactory == empty) {
                    // Walk up the context wrappers to the activity that provides the Hilt entry point.
                    while (true) {
                        // Every step unwraps one ContextWrapper. A context that is not a wrapper
                        // and was not matched as a component owner ends the search with an error and a return.
                        if (!(hostContext instanceof ContextWrapper)) {
                            ComponentChecks.fail("Expected an activity context for creating a HiltViewModelFactory but instead found: ",
                                    hostContext);
                            return;
                        }
                        // The wrapper test above runs first, so a matching owner must itself be a
                        // ContextWrapper. An Activity is one, which is why the search reaches it
                        // by unwrapping base contexts.
                        if (hostContext instanceof ComponentOwner) {
                            ViewModelEntryPoint entryPoint = EntryPointLookup.get(hostContext, ViewModelEntryPoint.class);
                            // The looked-up entry point is read as an EntryPointComponent. Its
                            // appComponent and retainedComponent feed ViewModelComponentFactory,
                            // which the injecting factory receives with keySet and defaultFactory.
                            EntryPointComponent component = (EntryPointComponent) entryPoint;
                            // The key set names only "UpdatesViewModel", so the factory built here covers just
                            // that one view model.
                            Map viewModelKeys = Collections.singletonMap("UpdatesViewModel", Boolean.TRUE);
                            HiltMap keySet = new HiltMap(viewModelKeys);
                            AppInjector singletonComponent = component.appComponent;
                            RetainedComponents retainedComponent = component.retainedComponent;
                            ViewModelComponentFactory componentBuilder = new ViewModelComponentFactory(singletonComponent, retainedComponent);
                            InjectingViewModelFactory hiltFactory = new InjectingViewModelFactory(keySet, defaultFactory, componentBuilder);
                            // The new factory is stored in the slot and also assigned locally, so
                            // this pass uses it without another read.
                            composer.updateRememberedValue(hiltFactory);
                            rememberedFactory = hiltFactory;
                            break;
                        }
                        hostContext = ((ContextWrapper) hostContext).getBaseContext();
                    }
                }
                // The cast expects the slot to hold a ViewModelProvider.Factory, either the one
                // just built or one stored on an earlier pass.
                ViewModelProvider.Factory factory = (ViewModelProvider.Factory) rememberedFactory;
                CreationExtras extras;
                if (hasDefaults) {
                    extras = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras();
                } else {
                    extras = CreationExtras.Empty.INSTANCE;
                }
                KClass viewModelClass = ClassReferences.of(UpdatesViewModel.class);
                // A null stored factory falls back to the owner's default factory when the owner
                // has a default factory, and to ViewModelFactories.NEW_INSTANCE otherwise.
                if (factory == null) {
                    factory = hasDefaults ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory() : fallbackFactory;
                }
                ViewModelStore store = owner.getViewModelStore();
                // ViewModelProvider looks the key up in the owner's store. It creates a new
                // UpdatesViewModel with factory and extras only when nothing is stored under that
                // key, so the instance outlives recompositions as long as the store does.
                ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
                String className = viewModelClass.getQualifiedName();
                if (className == null) {
                    ErrorReporter.illegalArgument("Local and anonymous classes can not be ViewModels");
                    return;
                }
                // The DefaultKey prefix matches the key ViewModelProvider uses when none is given.
                // A default lookup of UpdatesViewModel in the same store therefore returns this same instance.
                resolvedViewModel = (UpdatesViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), viewModelClass);
                dirtyDefaults = dirty & ~0xe380;
                ContentBlock defaultBlock = ContentBlock.defaultBlock;
                resolvedMode = ViewModelStoreMode.Own;
                resolvedContent = defaultBlock;
                resolvedModifier = defaultModifier;
            }
            // The defaults block closes here, before any remembered value of the body is read.
            composer.endDefaults();
            // backChanged is 1 only when onBack's bits read 4 (changed). A value of 2 (same) keeps
            // the remembered lambda. Example: a caller that passes a fresh onBack instance on each
            // pass gets a new BackPressLambda each time.
            int backChanged = (dirtyDefaults & 0xe) == 4 ? 1 : 0;
            Object backRemembered = composer.rememberedValue();
            if (backChanged != 0 || backRemembered == empty) {
                backRemembered = new BackPressLambda(4, onBack);
                composer.updateRememberedValue(backRemembered);
            }
            // The handler is passed enabled true on every pass, with no state condition. It wraps
            // the remembered BackPressLambda around onBack.
            BackHandlers.handle(true, (Function0) backRemembered, composer, 6, 0);
            // Collect the view model state while the lifecycle is at least started.
            Object[] collectKeys = new Object[4];
            // These four keys are the flow, the lifecycle, STARTED and the empty coroutine
            // context. They are copied into the effect keys below and checked one by one, so a
            // change to any of them relaunches collection.
            StateFlow stateFlow = resolvedViewModel.state;
            LifecycleOwner lifecycleOwner = (LifecycleOwner) composer.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner());
            StateFlow flowState = stateFlow;
            collectKeys[0] = stateFlow;
            Object initialValue = flowState.getValue();
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            collectKeys[1] = lifecycle;
            Lifecycle.State minActiveState = (Lifecycle.State) (collectKeys[2] = Lifecycle.State.STARTED);
            CoroutineContext coroutineContext = EmptyCoroutineContext.INSTANCE;
            collectKeys[3] = coroutineContext;
            // changed(3) compares a constant with itself after the first pass. After that, only
            // new lifecycle, context or flow instances rebuild the collector.
            boolean collectorChanged = composer.changedInstance(lifecycle) | composer.changed(3) | composer.changedInstance(coroutineContext) | composer.changedInstance(stateFlow);
            Object collectorRemembered = composer.rememberedValue();
            if (collectorChanged || collectorRemembered == empty) {
                collectorRemembered = new LifecycleFlowCollector(lifecycle, minActiveState, coroutineContext, stateFlow, null, 3);
                composer.updateRememberedValue(collectorRemembered);
            }
            Function2 producer = (Function2) collectorRemembered;
            Object stateRemembered = composer.rememberedValue();
            // uiState is created once from the flow's value at that moment and is not keyed. The
            // first frame already shows the current state instead of an empty placeholder. The
            // same holder then goes to ProducerRunner with the collector.
            if (stateRemembered == empty) {
                stateRemembered = StateFactory.mutableStateOf(initialValue);
                composer.updateRememberedValue(stateRemembered);
            }
            MutableState uiState = (MutableState) stateRemembered;
            Object[] effectKeys = Arrays.copyOf(collectKeys, 4);
            boolean producerChanged = composer.changedInstance(producer);
            Object producerRemembered = composer.rememberedValue();
            if (producerChanged || producerRemembered == empty) {
                producerRemembered = new ProducerRunner(producer, uiState, null, 3);
                composer.updateRememberedValue(producerRemembered);
            }
            Function2 producerBlock = (Function2) producerRemembered;
            CoroutineContext parentContext = composer.getApplyCoroutineContext();
            Object[] launchKeys = Arrays.copyOf(effectKeys, effectKeys.length);
            // The number of keys is compared as well. With the fixed four used here, only the key
            // values can trigger a relaunch.
            boolean relaunch = composer.changed(launchKeys.length);
            for (Object launchKey : launchKeys) {
                relaunch |= composer.changed(launchKey);
            }
            Object launchRemembered = composer.rememberedValue();
            if (relaunch || launchRemembered == empty) {
                // Storing a new LaunchedEffectImpl in the slot makes the composer forget the old
                // one, which cancels its coroutine. A new one is created only on the first pass or
                // when a key changed.
                composer.updateRememberedValue(new LaunchedEffectImpl(parentContext, producerBlock));
            }
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            UpdateState stateForEffect = ((UpdateUiState) uiState.getValue()).state;
            // Ordinal 0 picks a built-in palette and 1 derives one from the theme. Any other mode
            // calls ErrorKt.noWhenBranchMatched() and returns without drawing and without registering the restart
            // lambda.
            int ordinal = resolvedMode.ordinal();
            ColorScheme colors;
            // Built-in palette by night mode, or one derived from the Material theme.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    composer.startReplaceGroup(-76763053);
                    composer.end(false);
                    ErrorKt.noWhenBranchMatched();
                    return;
                }
                composer.startReplaceGroup(-76758533);
                // In the theme branch, colours come from LocalMaterialColors. A theme change
                // therefore recomposes the screen with new card and button colours.
                SchemeColors material = ((MaterialColors) composer.consume(LocalMaterialColors.local)).scheme;
                long primary = material.primary;
                long onPrimary = material.onPrimary;
                long background = material.background;
                long onSurface = material.onSurface;
                long onSurfaceVariant = material.onSurfaceVariant;
                long error = material.error;
                long outlineVariant = material.outlineVariant;
                long surfaceHigh = material.surfaceContainerHigh;
                long surfaceHighest = material.surfaceContainerHighest;
                // The neutral, active and error cards keep onSurface text and onSurfaceVariant
                // body text. Their containers are surfaceHigh or a tinted mix over it, built with
                // Colors.withAlpha and then Colors.compositeOver.
                CardColors neutralCard = new CardColors(surfaceHigh, onSurface, onSurfaceVariant, primary, background, background);
                CardColors activeCard = new CardColors(Colors.compositeOver(Colors.withAlpha(0.14F, primary), surfaceHigh), onSurface, onSurfaceVariant, primary, background, background);
                // Only the ready card is filled with primary and draws its text in onPrimary. The
                // other cards sit on surfaceHigh; the active and error cards pass it to Colors.compositeOver
                // together with 0.14 of primary or 0.12 of error.
                CardColors readyCard = new CardColors(primary, onPrimary, Colors.withAlpha(0.8F, onPrimary), primary, onPrimary, onPrimary);
                CardColors errorCard = new CardColors(Colors.compositeOver(Colors.withAlpha(0.12F, error), surfaceHigh), onSurface, onSurfaceVariant, error, background, background);
                // This branch builds a new scheme on every pass, unlike the two static palettes.
                // Its argument order follows lightColors, including the four trailing cards.
                colors = new ColorScheme(background, onSurface, onSurfaceVariant, Colors.withAlpha(0.82F, onSurface), outlineVariant, surfaceHighest, primary, onPrimary,
                        error, surfaceHighest, onSurface, Colors.withAlpha(0.6F, onSurfaceVariant), onSurface, background, neutralCard, activeCard, readyCard, errorCard);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-76761591);
                // 0x30 is the night-mode mask of Configuration.uiMode and 32 means night mode is
                // on. Any other value, including undefined, picks lightColors.
                colors = (((Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).uiMode & 0x30) == 32 ? UpdateScreens.darkColors : UpdateScreens.lightColors;
                composer.end(false);
            }
            // The effect lambda is rebuilt when the state or the view model instance changes.
            // EffectsKt.launched is given Unit as its key.
            boolean effectChanged = composer.changedInstance(stateForEffect) | composer.changedInstance(resolvedViewModel);
            Object effectRemembered = composer.rememberedValue();
            if (effectChanged || effectRemembered == empty) {
                effectRemembered = new StateEffectLambda(stateForEffect, resolvedViewModel, null, 6);
                composer.updateRememberedValue(effectRemembered);
            }
            EffectsKt.launched((Function2) effectRemembered, composer, Unit.INSTANCE);
            Object dialogRemembered = composer.rememberedValue();
            if (dialogRemembered == empty) {
                // The cancel-dialog flag starts false and is remembered once. The top-bar Cancel
                // action, the dialog's dismiss lambda and the dialog content each receive this
                // same state holder.
                dialogRemembered = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(dialogRemembered);
            }
            MutableState showCancelDialog = (MutableState) dialogRemembered;
            UpdateUiState current = (UpdateUiState) uiState.getValue();
            String installedVersion = resolvedViewModel.installedVersion;
            boolean downloadChanged = composer.changedInstance(resolvedViewModel);
            Object downloadRemembered = composer.rememberedValue();
            if (downloadChanged || downloadRemembered == empty) {
                // Keyed on the view model only. onDownload stays the same instance across passes
                // until the view model changes.
                downloadRemembered = new ViewModelCallLambda(3, resolvedViewModel);
                composer.updateRememberedValue(downloadRemembered);
            }
            Function1 onDownload = (Function1) downloadRemembered;
            // onInstall is rebuilt when uiState or context changes. It captures the state holder
            // itself, not a copy of its current value.
            boolean installChanged = composer.changed(uiState) | composer.changedInstance(context);
            Object installRemembered = composer.rememberedValue();
            if (installChanged || installRemembered == empty) {
                installRemembered = new InstallLambda(uiState, context);
                composer.updateRememberedValue(installRemembered);
            }
            Function0 onInstall = (Function0) installRemembered;
            boolean checkChanged = composer.changedInstance(resolvedViewModel);
            Object checkRemembered = composer.rememberedValue();
            if (checkChanged || checkRemembered == empty) {
                // A bound reference to checkForUpdate on this view model. It is shared by Check
                // again, Try again and the checking button.
                checkRemembered = new UiAction(0, resolvedViewModel, UpdatesViewModel.class, "checkForUpdate", "checkForUpdate()V", 0, 16);
                composer.updateRememberedValue(checkRemembered);
            }
            Function0 onCheck = (Function0) (BoundReference) checkRemembered;
            Object cancelRemembered = composer.rememberedValue();
            if (cancelRemembered == empty) {
                cancelRemembered = new ToggleStateLambda(showCancelDialog, 27);
                composer.updateRememberedValue(cancelRemembered);
            }
            Function0 onCancel = (Function0) cancelRemembered;
            // Everything below reads one value, current, so all fields describe the same state.
            UpdateState state = current.state;
            long bytesPerSecond = current.bytesPerSecond;
            long downloadedBytes = current.downloadedBytes;
            float progress = current.progress;
            long lastChecked = current.lastCheckedAt;
            long totalBytes = current.totalBytes;
            // Only AvailableState supplies a release here. The downloading and downloaded branches
            // use it for title and size when the state is still available, and fall back to
            // installedVersion otherwise.
            boolean available = state instanceof AvailableState;
            AvailableState availableState;
            if (available) {
                availableState = (AvailableState) state;
            } else {
                availableState = null;
            }
            UpdateManifest release;
            if (availableState != null) {
                release = availableState.release;
            } else {
                release = null;
            }
            String checkedText;
            // A value of 0 or less means no check has run and leaves the text empty. A check 30
            // seconds ago gives "Checked just now". An older one gives "Checked" plus the
            // DateUtils relative span at minute resolution.
            if (lastChecked > 0L) {
                String ago;
                if (System.currentTimeMillis() - lastChecked < 60000L) {
                    ago = "just now";
                } else {
                    ago = DateUtils.getRelativeTimeSpanString(lastChecked, System.currentTimeMillis(), 60000L).toString();
                }
                checkedText = "Checked " + ago;
            } else {
                checkedText = "";
            }
            NoticeItem whatsNew;
            if (release != null) {
                UpdateManifest withNotes;
                // "What's new" appears only when the release has structured notes, or when Texts.isNullOrBlank
                // is false for its plain-text notes.
                if (release.notesItems.isEmpty() && Texts.isNullOrBlank(release.notesText)) {
                    withNotes = null;
                } else {
                    withNotes = release;
                }
                if (withNotes != null) {
                    // Example: a versionName of 2.4 gives the subtitle "In 2.4" above the note
                    // rows.
                    String subtitle = "In ".concat(withNotes.versionName);
                    List lines = buildNotes(withNotes);
                    whatsNew = new NoticeItem("What's new", subtitle, lines);
                } else {
                    whatsNew = null;
                }
            } else {
                whatsNew = null;
            }
            // The branch order sets priority. An active download wins over a finished file, which
            // wins over AvailableState, then up to date, then failed. Any other state shows the
            // checking screen.
            UpdateContent screen;
            if (current.downloading) {
                CardColors cardColors = colors.activeCard;
                ImageVector downloadIcon = (ImageVector) UpdateIcons.download.getValue();
                IconSpec badge = new IconSpec("Downloading", downloadIcon, 12);
                // The int cast truncates before RangesKt.coerceIn gets the bounds 0 and 100. Example: progress
                // 0.567 gives 56.7 and shows "56%". A progress of 1.2 reaches RangesKt.coerceIn as 120.
                String percent = RangesKt.coerceIn((int) (100.0F * progress), 0, 100) + "%";
                // The title prefers the release version. When the state is not AvailableState
                // during a download, it falls back to installedVersion.
                String title = release != null ? release.versionName : installedVersion;
                String downloaded = formatBytes(downloadedBytes);
                // Example: 5242880 downloaded of 10485760 at 204800 per second gives "5.0 MB of
                // 10.0 MB · 200 KB/s". With no known total, only "5.0 MB" leads, and a zero speed
                // drops the second part.
                String details = joinNonBlank(ArraysKt.asList(new String[]{totalBytes > 0L ? downloaded + " of " + formatBytes(totalBytes) : downloaded, bytesPerSecond > 0L ? formatBytes(bytesPerSecond).concat("/s") : ""}));
                // The bar gets progress clamped to 0..1, unlike the percent above, which is
                // clamped after scaling to 100.
                Float progressValue = RangesKt.coerceIn(progress, 0.0F, 1.0F);
                String timeLeft = "";
                if (bytesPerSecond > 0L && totalBytes > 0L) {
                    long remaining = totalBytes - downloadedBytes;
                    long estimate = (remaining >= 0L ? remaining : 0L) / bytesPerSecond;
                    // seconds never drops below 1. Example: nothing left gives estimate 0 and
                    // "About 1 seconds left". 6291456 bytes left at 102400 per second gives 61
                    // seconds, which integer division turns into "About 1 min left".
                    long seconds = 1L;
                    if (estimate >= 1L) {
                        seconds = estimate;
                    }
                    if (seconds >= 60L) {
                        timeLeft = "About " + seconds / 60L + " min left";
                    } else {
                        timeLeft = "About " + seconds + " seconds left";
                    }
                }
                // Caption example: with no speed or total yet, timeLeft stays blank and the
                // caption is just "Installs when done".
                String caption = joinNonBlank(ArraysKt.asList(new String[]{timeLeft, "Installs when done"}));
                StatusItem status = new StatusItem(cardColors, badge, percent, title, details, progressValue, caption);
                long buttonColor = colors.secondaryButton;
                long buttonContent = colors.onSecondaryButton;
                // "Continue in background" uses onBack as its click, like the top bar's back
                // target. The Cancel action instead goes through onCancel and the cancel dialog.
                ContinueAction primaryAction = new ContinueAction("Continue in background", buttonColor, buttonContent, onBack, null, 48);
                long cancelColor = colors.cancelColor;
                CancelAction topBarAction = new CancelAction("Cancel", cancelColor, onCancel);
                screen = new UpdateContent(status, primaryAction, topBarAction, null, whatsNew, 8);
            } else if (current.downloadedFile != null) {
                CardColors cardColors = colors.readyCard;
                ImageVector checkIcon = (ImageVector) UpdateIcons.check.getValue();
                IconSpec badge = new IconSpec("Downloaded", checkIcon, 12);
                String size;
                if (release != null) {
                    long sizeBytes = release.sizeBytes;
                    Long knownSize = sizeBytes;
                    // A release size of zero or less counts as unknown and leaves the trailing
                    // text empty. Example: 15728640 bytes shows "15.0 MB" at the end of the
                    // header.
                    if (sizeBytes <= 0L) {
                        knownSize = null;
                    }
                    if (knownSize != null) {
                        size = formatBytes(knownSize);
                    } else {
                        size = null;
                    }
                } else {
                    size = null;
                }
                String trailing = size == null ? "" : size;
                String title = release != null ? release.versionName : installedVersion;
                String details = "Ready to install \u00b7 Replaces " + installedVersion;
                StatusItem status = new StatusItem(cardColors, badge, trailing, title, details, null, "");
                long buttonColor = colors.accent;
                long buttonContent = colors.onAccent;
                ImageVector installIcon = (ImageVector) UpdateIcons.install.getValue();
                // "Install now" runs onInstall and "Later" in the top bar runs onBack. The info
                // notice below is drawn in a NoticeCard between the status card and the notes.
                ContinueAction primaryAction = new ContinueAction("Install now", buttonColor, buttonContent, onInstall, installIcon, 32);
                long laterColor = colors.accent;
                CancelAction topBarAction = new CancelAction("Later", laterColor, onBack);
                ImageVector infoIcon = (ImageVector) UpdateIcons.info.getValue();
                NoticeItem notice = new NoticeItem("The app closes and reopens on its own. Android asks once to allow the install.", null,
                        infoIcon, 2);
                screen = new UpdateContent(status, primaryAction, topBarAction, notice, whatsNew);
            } else if (available) {
                CardColors cardColors = colors.activeCard;
                // Built with a null icon, so StatusIcon draws its 8 dot in place of an icon.
                IconSpec badge = new IconSpec("Update available", null, 14);
                UpdateManifest manifest = ((AvailableState) state).release;
                String title = manifest.versionName;
                long sizeBytes = manifest.sizeBytes;
                Long knownSize = sizeBytes;
                if (sizeBytes <= 0L) {
                    knownSize = null;
                }
                String size;
                if (knownSize != null) {
                    size = formatBytes(knownSize);
                } else {
                    size = null;
                }
                // Example: size 15728640, installed 2.3 and channel "beta" give "15.0 MB ·
                // Replaces 2.3 · Beta". An unknown size drops the first part without leaving an
                // empty separator.
                String details = joinNonBlank(ArraysKt.asList(new String[]{size == null ? "" : size, "Replaces " + installedVersion, capitalize(manifest.channel)}));
                StatusItem status = new StatusItem(cardColors, badge, checkedText, title, details, null, "");
                long buttonColor = colors.accent;
                long buttonContent = colors.onAccent;
                // The click binds onDownload to this state. BoundCallLambda holds both the
                // function and the state value of this pass.
                BoundCallLambda startDownload = new BoundCallLambda(onDownload, 9, state);
                ImageVector downloadIcon = (ImageVector) UpdateIcons.download.getValue();
                ContinueAction primaryAction = new ContinueAction("Download and install", buttonColor, buttonContent, startDownload, downloadIcon, 32);
                long notNowColor = colors.accent;
                CancelAction topBarAction = new CancelAction("Not now", notNowColor, onBack);
                screen = new UpdateContent(status, primaryAction, topBarAction, null, whatsNew, 8);
            } else if (state instanceof UpToDateState) {
                CardColors cardColors = colors.neutralCard;
                ImageVector checkIcon = (ImageVector) UpdateIcons.check.getValue();
                IconSpec badge = new IconSpec("Up to date", checkIcon, 12);
                // This manifest supplies the channel, release date and notes shown for
                // installedVersion on the up-to-date card.
                UpdateManifest manifest = ((UpToDateState) state).release;
                String variant = capitalize(manifest.channel);
                long releasedAt = manifest.releasedAt;
                Number releaseTime = releasedAt;
                // A zero or negative timestamp means no date. It drops the "Released" part from
                // the details.
                if (releasedAt <= 0L) {
                    releaseTime = null;
                }
                String released;
                if (releaseTime != null) {
                    String date = DateUtils.formatDateTime(context, releaseTime.longValue(), 65552);
                    released = "Released ".concat(date);
                } else {
                    released = null;
                }
                String details = joinNonBlank(ArraysKt.asList(new String[]{"Installed", variant, released == null ? "" : released}));
                StatusItem status = new StatusItem(cardColors, badge, checkedText, installedVersion, details, null, "");
                long buttonColor = colors.secondaryButton;
                long buttonContent = colors.onSecondaryButton;
                ImageVector refreshIcon = (ImageVector) UpdateIcons.refresh.getValue();
                ContinueAction primaryAction = new ContinueAction("Check again", buttonColor, buttonContent, onCheck, refreshIcon, 32);
                // Same test as for "What's new". With no structured notes and blank plain text,
                // the notes section is left out.
                if (manifest.notesItems.isEmpty() && Texts.isNullOrBlank(manifest.notesText)) {
                    manifest = null;
                }
                NoticeItem notes;
                if (manifest != null) {
                    String subtitle = "What changed in ".concat(installedVersion);
                    List lines = buildNotes(manifest);
                    notes = new NoticeItem("In this version", subtitle, lines);
                } else {
                    notes = null;
                }
                screen = new UpdateContent(status, primaryAction, null, null, notes, 12);
            } else if (state instanceof FailedState) {
                CardColors cardColors = colors.errorCard;
                ImageVector errorIcon = (ImageVector) UpdateIcons.error.getValue();
                IconSpec badge = new IconSpec("Couldn't check", errorIcon, 12);
                // The failure card keeps showing installedVersion with a fixed details line. The
                // failure message goes into the notice's title slot and the fixed advice into its
                // body.
                StatusItem status = new StatusItem(cardColors, badge, "", installedVersion, "Installed \u00b7 Keeps working as before", null, "");
                long buttonColor = colors.retryButton;
                long buttonContent = colors.onRetryButton;
                ImageVector refreshIcon = (ImageVector) UpdateIcons.refresh.getValue();
                ContinueAction primaryAction = new ContinueAction("Try again", buttonColor, buttonContent, onCheck, refreshIcon, 32);
                String message = ((FailedState) state).message;
                NoticeItem notice = new NoticeItem("Check that you're online, then try again.", message, null, 4);
                screen = new UpdateContent(status, primaryAction, null, notice, null, 20);
            } else {
                // Fallback for any other state, the checking screen. It uses the neutral card, a
                // spinning loading badge tinted textSecondary, and a button drawn in
                // mutedButtonContent that is still wired to onCheck.
                CardColors cardColors = colors.neutralCard;
                ImageVector loadingIcon = (ImageVector) UpdateIcons.loading.getValue();
                long tint = colors.textSecondary;
                ColorValue badgeTint = new ColorValue(tint);
                IconSpec badge = new IconSpec("Checking\u2026", loadingIcon, true, badgeTint);
                // Example: two minutes after a check, this reads "Last checked" plus the relative
                // span. Under a minute, it reads "Last checked just now". With no check yet, it is
                // empty.
                String trailing = lastChecked > 0L
                        ? "Last checked " + (System.currentTimeMillis() - lastChecked >= 60000L
                        ? DateUtils.getRelativeTimeSpanString(lastChecked, System.currentTimeMillis(), 60000L).toString() : "just now")
                        : "";
                StatusItem status = new StatusItem(cardColors, badge, trailing, installedVersion, "Installed \u00b7 Looking for a newer one", null, "");
                long buttonColor = colors.secondaryButton;
                long buttonContent = colors.mutedButtonContent;
                ContinueAction primaryAction = new ContinueAction("Checking for updates", buttonColor, buttonContent, onCheck, null, 16);
                screen = new UpdateContent(status, primaryAction, null, null, null, 28);
            }
            // The screen column fills the size after the caller's modifier and paints
            // colors.background before the status-bar inset. The background therefore extends
            // under the status bar while the content starts below it.
            Modifier screenModifier = WindowInsetsPadding_androidKt.statusBarsPadding(BackgroundKt.background(resolvedModifier.then(SizeKt.FillMaxSize), colors.background, RectangleShapeKt.getRectangleShape()));
            Alignment.Horizontal start = Alignment.Companion.getStart();
            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            MeasurePolicy screenPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0);
            int compositeKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, screenModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(setMeasurePolicy, composer, screenPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(setLocalMap, composer, localMap);
            Integer key = compositeKey;
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updater.set(setCompositeKey, composer, key);
            Updater.applyKeyHash(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(setModifier, composer, materialized);
            // The expression shifts onBack's bits from UpdateScreen's first slot into the top
            // bar's second slot. Example: onBack bits 4 become 0x20. The colors and action slots
            // arrive as 0, so the top bar compares those itself.
            UpdatesTopBar(colors, onBack, (CancelAction) screen.topBarAction, composer, dirtyDefaults << 3 & 0x70);
            // The scroll column gets the column weight with fill on and a sectionSpacing inset, so it
            // takes the height left between the top bar and the button.
            Modifier scrollModifier = PaddingKt.symmetricPadding(ScrollKt.verticalScroll(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), ScrollKt.rememberScrollState(composer), true), sectionSpacing, 0.0F, 2);
            MeasurePolicy scrollPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0);
            int scrollKey = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap scrollLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier scrollMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, scrollModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, scrollPolicy);
            Updater.set(setLocalMap, composer, scrollLocalMap);
            Updater.set(setCompositeKey, composer, scrollKey);
            Updater.set(setModifier, composer, scrollMaterialized);
            // The spacers set the vertical rhythm: 12 above the status card, 16 before the notice,
            // 28 before the notes and 24 after the last card.
            SpacerKt.Spacer(composer, SizeKt.height(defaultModifier, 12.0F));
            StatusCard(colors, (StatusItem) screen.status, composer, 0);
            // The notice is null for the downloading, available, up-to-date and checking states.
            // It is set for the downloaded file and the failure.
            NoticeItem notice = (NoticeItem) screen.notice;
            if (notice == null) {
                composer.startReplaceGroup(-1906963647);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1906963646);
                SpacerKt.Spacer(composer, SizeKt.height(defaultModifier, 16.0F));
                NoticeCard(colors, notice, composer, 0);
                composer.end(false);
            }
            // The notes hold "What's new" for downloading, downloaded and available, and "In this
            // version" for up to date. They are null for the failed and checking states.
            NoticeItem notes = (NoticeItem) screen.notes;
            if (notes == null) {
                composer.startReplaceGroup(-1906838562);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1906838561);
                SpacerKt.Spacer(composer, SizeKt.height(defaultModifier, 28.0F));
                ExpandableNotes(colors, notes, composer, 0);
                composer.end(false);
            }
            SpacerKt.Spacer(composer, SizeKt.height(defaultModifier, 24.0F));
            composer.end(true);
            // ActionButton is emitted after the scroll column's end(true), as its sibling in the
            // outer column. It does not scroll with the cards.
            ActionButton((ContinueAction) screen.primaryAction, composer, 0);
            composer.end(true);
            // The dialog is emitted after the outer column closes, as its sibling, and only while
            // showCancelDialog holds true. Its two slot lambdas are wrapped by
            // ComposableLambdas.remember with fixed keys. One holds the view model and the flag,
            // the other only the flag, and the title and text come from UpdateDialogSlots.
            if ((Boolean) showCancelDialog.getValue()) {
                composer.startReplaceGroup(1917228114);
                Object dismissRemembered = composer.rememberedValue();
                if (dismissRemembered == empty) {
                    dismissRemembered = new ToggleStateLambda(showCancelDialog, 28);
                    composer.updateRememberedValue(dismissRemembered);
                }
                AlertDialogs.AlertDialog((Function0) dismissRemembered, ComposableLambdas.remember(1077292548, new RestartLambda(resolvedViewModel, 28, showCancelDialog), composer), null, ComposableLambdas.remember(2058247362, new DialogContentLambda(showCancelDialog, 2), composer),
                        UpdateDialogSlots.title, UpdateDialogSlots.text, null, 0L, 0L, 0L, 0L, null, composer, 1772598);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1917872945);
                composer.end(false);
            }
        } else {
            // On a skipped pass, the caller's arguments are kept so the restart lambda below
            // reruns with them.
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
            resolvedContent = content;
            resolvedMode = mode;
            resolvedViewModel = viewModel;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda stores the resolved modifier, content, mode and view model
            // together with the caller's changed.
            scope.block = new ScreenRestartLambda(onBack, resolvedModifier, resolvedContent, resolvedMode, resolvedViewModel, changed);
        }
    }

    /**
     * Formats a byte count with 1024-based units. Examples: 1572864 gives "1.5 MB", 2047 gives "1
     * KB" through integer division, and 500 gives "500 B". Negative counts fall through to the
     * last branch, as in "-5 B".
     */
    public static final String formatBytes(long bytes) {
        if (bytes >= 1048576L) {
            // Arrays.copyOf only repackages the single argument. With no Locale argument,
            // String.format takes the decimal mark from the default locale.
            return String.format("%.1f MB", Arrays.copyOf(new Object[]{Double.valueOf(bytes / 1.048576E06)}, 1));
        }
        if (bytes >= 1024L) {
            return bytes / 1024L + " KB";
        }
        return bytes + " B";
    }

    /**
     * Uppercases only the first char, so "beta" gives "Beta". The rest keeps its case, as in "rC"
     * to "RC", and an empty string is returned unchanged.
     */
    public static final String capitalize(String text) {
        if (text.length() > 0) {
            String first = String.valueOf(text.charAt(0));
            // Locale.ROOT gives the same result on every device locale. For instance, "i" becomes
            // "I" even under a Turkish locale.
            String upper = first.toUpperCase(Locale.ROOT);
            text = upper + text.substring(1);
        }
        return text;
    }

    /**
     * Structured notes win and are returned as the manifest's own list, so changes to the result
     * change manifest.notes. Otherwise notesText is split by StringsKt.lines, entries for which Texts.isNullOrBlank holds
     * are dropped, and each remaining line passes through StringsKt.trim into a new NoteLine.
     */
    public static final List buildNotes(UpdateManifest manifest) {
        ArrayList notes = manifest.notesItems;
        if (notes.isEmpty()) {
            // Fall back to the plain-text notes, one entry per non-blank line.
            Iterable lines = StringsKt.lines(manifest.notesText);
            ArrayList nonBlank = new ArrayList<>();
            for (Object line : lines) {
                if (!Texts.isNullOrBlank((String) line)) {
                    nonBlank.add(line);
                }
            }
            // collectionSizeOrDefault returns nonBlank's size because it is a Collection, so the
            // result list is sized exactly.
            ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonBlank, 10));
            int size = nonBlank.size();
            int index = 0;
            while (index < size) {
                Object line = nonBlank.get(index);
                index++;
                String text = (String) line;
                result.add(new NoteLine(StringsKt.trim(text).toString()));
            }
            return result;
        }
        return notes;
    }

    /**
     * Parts for which Texts.isNullOrBlank holds are dropped before Joins.joinToString joins the rest with " · ". A missing
     * size or speed never leaves an empty slot between two separators.
     */
    public static final String joinNonBlank(List parts) {
        ArrayList nonBlank = new ArrayList<>();
        Iterator iterator = parts.iterator();
        while (iterator.hasNext()) {
            Object part = iterator.next();
            // The cast expects every part to be a String or null. Any other type throws
            // ClassCastException.
            if (!Texts.isNullOrBlank((String) part)) {
                nonBlank.add(part);
            }
        }
        // Example: "", "Replaces 2.3" and "Beta" give "Replaces 2.3 · Beta".
        return Joins.joinToString(nonBlank, " \u00b7 ", null, null, null, 62);
    }
}
