/*
 * Routes three unrelated callbacks through one three-argument function object, chosen by kind.
 * Kind 0 composes two action rows with lazily built icons, kind 3 publishes download progress from
 * a worker, and kind 5 composes a horizontally scrolling row of filter chips. The captured object
 * supplies each branch's context, worker or state holder. The three arguments carry either a
 * composer with change bits or three long counters. Composable branches keep remembered click
 * handlers in positional composer slots, so the order of remember calls within a branch matters.
 */
package unnamed;

import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.work.Data;
import im.morshed.ota.DownloadUpdateWorker;

import android.content.Context;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;

import java.util.ArrayList;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

/**
 * Both fields are final and set once in the constructor, so an instance always dispatches to the
 * same branch with the same captured object.
 */
public final class DispatchLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Selects the branch in invoke. Only 0, 3 and 5 have code; every other value returns Unit at
     * once.
     */
    public final int kind;
    /**
     * The branch casts this to its own type: a Context for kind 0, a DownloadUpdateWorker for kind
     * 3 and a MutableState holding a FilterType for kind 5. A mismatched pairing fails with
     * ClassCastException at the cast.
     */
    public final Object captured;

    public DispatchLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        Modifier modifier = Modifier.Companion;
        // Sentinel compared against rememberedValue to detect a slot that has never been written.
        Object empty = Composer.Companion.getEmpty();
        Object unit = kotlin.Unit.INSTANCE;
        Object captured = this.captured;
        switch (this.kind) {
            case 0: {
                Context context = (Context) captured;
                Composer composer2 = Composer.of(arg2);
                // Worked example for the check below: changed = 16 gives (16 & 17) == 16, so the
                // second argument is false, while changed = 17 or 0 gives true. changed & 1 passes
                // the low bit alone.
                int changed = (Integer) arg3;
                // The body runs only when shouldExecute returns true. Otherwise skipToGroupEnd skips the group and nothing
                // here runs.
                if (composer2.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // The icon is built at most once per static field. The first composition finds
                    // null, builds the vector and stores it in Builder.githubIcon, and later
                    // compositions reuse that instance without rebuilding.
                    ImageVector lock = Builder.githubIcon;
                    if (lock == null) {
                        IconBuilder iconBuilder = new IconBuilder("Github", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
                        PathFill fill = new PathFill(Colors.argb(4278190080L));
                        PathCommands cutPath = new PathCommands(22);
                        // pathNodes is the same list that cutPath's drawing calls append to, so
                        // the direct add of an absolute CurveTo below lands in order between the
                        // relative curves.
                        ArrayList pathNodes = (ArrayList) cutPath.nodes;
                        cutPath.moveTo(15.0f, 22.0f);
                        cutPath.verticalLineToRelative(-4.0f);
                        cutPath.arcToRelative(4.8f, 4.8f, -1.0f, -3.5f, false);
                        cutPath.curveToRelative(3.0f, 0.0f, 6.0f, -2.0f, 6.0f, -5.5f);
                        cutPath.curveToRelative(0.08f, -1.25f, -0.27f, -2.48f, -1.0f, -3.5f);
                        cutPath.curveToRelative(0.28f, -1.15f, 0.28f, -2.35f, 0.0f, -3.5f);
                        cutPath.curveToRelative(0.0f, 0.0f, -1.0f, 0.0f, -3.0f, 1.5f);
                        cutPath.curveToRelative(-2.64f, -0.5f, -5.36f, -0.5f, -8.0f, 0.0f);
                        // Unlike its neighbours, this curve's coordinates are absolute, not
                        // relative to the current point.
                        pathNodes.add(new CurveTo(6.0f, 2.0f, 5.0f, 2.0f, 5.0f, 2.0f));
                        cutPath.curveToRelative(-0.3f, 1.15f, -0.3f, 2.35f, 0.0f, 3.5f);
                        cutPath.arcTo(5.403f, 5.403f, 4.0f, 9.0f, false);
                        cutPath.curveToRelative(0.0f, 3.5f, 3.0f, 5.5f, 6.0f, 5.5f);
                        cutPath.curveToRelative(-0.39f, 0.49f, -0.68f, 1.05f, -0.85f, 1.65f);
                        cutPath.curveToRelative(-0.17f, 0.6f, -0.22f, 1.23f, -0.15f, 1.85f);
                        cutPath.verticalLineToRelative(4.0f);
                        // The outline path is registered first. A second, separate path is then
                        // built from a fresh list, and each addPath call takes its own list.
                        IconBuilder.addPath(iconBuilder, pathNodes, fill, 14336);
                        PathFill fill2 = new PathFill(Colors.argb(4278190080L));
                        ArrayList arrayList = new ArrayList(32);
                        arrayList.add(new MoveTo(9.0f, 18.0f));
                        arrayList.add(new RelativeCurveTo(-4.51f, 2.0f, -5.0f, -2.0f, -7.0f, -2.0f));
                        IconBuilder.addPath(iconBuilder, arrayList, fill2, 14336);
                        lock = iconBuilder.build();
                        Builder.githubIcon = lock;
                    }
                    // The click lambda is made again only when the context changed or the slot is
                    // still empty (the Composer.Companion.getEmpty() sentinel). Otherwise the remembered instance is
                    // passed on unchanged.
                    boolean contextChanged = composer2.changedInstance(context);
                    Object onSourceCode = composer2.rememberedValue();
                    if (contextChanged || onSourceCode == empty) {
                        onSourceCode = new ActionLambda(context, 0);
                        composer2.updateRememberedValue(onSourceCode);
                    }
                    AboutScreen.ActionRow(lock, "Source code", false, (DownloadSource) onSourceCode, composer2, 432);
                    // Same lazy build-once rule as the first icon, cached in ServiceIcons.bugIcon.
                    // The icon is drawn as several separate short paths, each with its own fill
                    // and node list, rather than one continuous path.
                    ImageVector bugIcon = ServiceIcons.bugIcon;
                    if (bugIcon == null) {
                        IconBuilder imageBuilder = new IconBuilder("Bug", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
                        PathFill fill3 = new PathFill(Colors.argb(4278190080L));
                        ArrayList arrayList2 = new ArrayList(32);
                        arrayList2.add(new MoveTo(8.0f, 2.0f));
                        arrayList2.add(new RelativeLineTo(1.88f, 1.88f));
                        IconBuilder.addPath(imageBuilder, arrayList2, fill3, 14336);
                        PathFill fill4 = new PathFill(Colors.argb(4278190080L));
                        ArrayList arrayList3 = new ArrayList(32);
                        arrayList3.add(new MoveTo(14.12f, 3.88f));
                        arrayList3.add(new LineTo(16.0f, 2.0f));
                        IconBuilder.addPath(imageBuilder, arrayList3, fill4, 14336);
                        PathFill fill5 = new PathFill(Colors.argb(4278190080L));
                        ArrayList arrayList4 = new ArrayList(32);
                        arrayList4.add(new MoveTo(9.0f, 7.13f));
                        arrayList4.add(new RelativeVerticalTo(-1.0f));
                        // Traced: starting at (9, 7.13), the vertical step reaches (9, 6.13). The
                        // relative arc by (6, 0) ends at (15, 6.13), and the following vertical
                        // step brings it back to (15, 7.13).
                        arrayList4.add(new RelativeArcTo(3.003f, 3.003f, 0.0f, true, true, 6.0f, 0.0f));
                        arrayList4.add(new RelativeVerticalTo(1.0f));
                        IconBuilder.addPath(imageBuilder, arrayList4, fill5, 14336);
                        PathFill fill6 = new PathFill(Colors.argb(4278190080L));
                        ArrayList arrayList5 = new ArrayList(32);
                        // Traced: start (12, 20), curve to (6, 14), up 3 to (6, 11), arc to (10,
                        // 7), right 4 to (14, 7), arc to (18, 11), down 3 to (18, 14), then curve
                        // back to (12, 20), ending at the start point.
                        arrayList5.add(new MoveTo(12.0f, 20.0f));
                        arrayList5.add(new RelativeCurveTo(-3.3f, 0.0f, -6.0f, -2.7f, -6.0f, -6.0f));
                        arrayList5.add(new RelativeVerticalTo(-3.0f));
                        arrayList5.add(new RelativeArcTo(4.0f, 4.0f, 0.0f, false, true, 4.0f, -4.0f));
                        arrayList5.add(new RelativeHorizontalTo(4.0f));
                        arrayList5.add(new RelativeArcTo(4.0f, 4.0f, 0.0f, false, true, 4.0f, 4.0f));
                        arrayList5.add(new RelativeVerticalTo(3.0f));
                        arrayList5.add(new RelativeCurveTo(0.0f, 3.3f, -2.7f, 6.0f, -6.0f, 6.0f));
                        IconBuilder.addPath(imageBuilder, arrayList5, fill6, 14336);
                        PathFill fill7 = new PathFill(Colors.argb(4278190080L));
                        ArrayList arrayList6 = new ArrayList(32);
                        // Relative vertical line from (12, 20) up to (12, 11).
                        arrayList6.add(new MoveTo(12.0f, 20.0f));
                        arrayList6.add(new RelativeVerticalTo(-9.0f));
                        IconBuilder.addPath(imageBuilder, arrayList6, fill7, 14336);
                        PathFill fill8 = new PathFill(Colors.argb(4278190080L));
                        ArrayList arrayList7 = new ArrayList(32);
                        arrayList7.add(new MoveTo(6.53f, 9.0f));
                        arrayList7.add(new CurveTo(4.6f, 8.8f, 3.0f, 7.1f, 3.0f, 5.0f));
                        IconBuilder.addPath(imageBuilder, arrayList7, fill8, 14336);
                        PathFill fill9 = new PathFill(Colors.argb(4278190080L));
                        ArrayList arrayList8 = new ArrayList(32);
                        arrayList8.add(new MoveTo(6.0f, 13.0f));
                        // Absolute horizontal line from (6, 13) to (2, 13).
                        arrayList8.add(new HorizontalTo(2.0f));
                        IconBuilder.addPath(imageBuilder, arrayList8, fill9, 14336);
                        PathFill fill10 = new PathFill(Colors.argb(4278190080L));
                        ArrayList arrayList9 = new ArrayList(32);
                        arrayList9.add(new MoveTo(3.0f, 21.0f));
                        arrayList9.add(new RelativeCurveTo(0.0f, -2.1f, 1.7f, -3.9f, 3.8f, -4.0f));
                        IconBuilder.addPath(imageBuilder, arrayList9, fill10, 14336);
                        PathFill fill11 = new PathFill(Colors.argb(4278190080L));
                        ArrayList arrayList10 = new ArrayList(32);
                        arrayList10.add(new MoveTo(20.97f, 5.0f));
                        arrayList10.add(new RelativeCurveTo(0.0f, 2.1f, -1.6f, 3.8f, -3.5f, 4.0f));
                        IconBuilder.addPath(imageBuilder, arrayList10, fill11, 14336);
                        PathFill fill12 = new PathFill(Colors.argb(4278190080L));
                        ArrayList arrayList11 = new ArrayList(32);
                        arrayList11.add(new MoveTo(22.0f, 13.0f));
                        // Relative horizontal line from (22, 13) to (18, 13), mirroring the stroke
                        // from 6 to 2 on the left side.
                        arrayList11.add(new RelativeHorizontalTo(-4.0f));
                        IconBuilder.addPath(imageBuilder, arrayList11, fill12, 14336);
                        PathFill fill13 = new PathFill(Colors.argb(4278190080L));
                        ArrayList arrayList12 = new ArrayList(32);
                        arrayList12.add(new MoveTo(17.2f, 17.0f));
                        arrayList12.add(new RelativeCurveTo(2.1f, 0.1f, 3.8f, 1.9f, 3.8f, 4.0f));
                        IconBuilder.addPath(imageBuilder, arrayList12, fill13, 14336);
                        bugIcon = imageBuilder.build();
                        ServiceIcons.bugIcon = bugIcon;
                    }
                    // This follows the same rule as the first row. Each row reads its own slot, so
                    // the two rememberedValue/updateRememberedValue pairs must stay in this order.
                    boolean contextChanged2 = composer2.changedInstance(context);
                    Object onReportProblem = composer2.rememberedValue();
                    if (contextChanged2 || onReportProblem == empty) {
                        onReportProblem = new ActionLambda(context, 1);
                        composer2.updateRememberedValue(onReportProblem);
                    }
                    // This row is passed true where the first row got false. Otherwise the two
                    // calls differ only in icon, label and handler.
                    AboutScreen.ActionRow(bugIcon, "Report a problem", true, (DownloadSource) onReportProblem, composer2, 432);
                } else {
                    // A skipped group leaves both remembered handler slots untouched.
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                DownloadUpdateWorker downloadUpdateWorker = (DownloadUpdateWorker) captured;
                // arg1, arg2 and arg3 become the downloaded, total and speed values, published
                // below under those keys.
                long longValue = (Long) arg1;
                long longValue2 = (Long) arg2;
                long longValue3 = (Long) arg3;
                // Progress stays 0 when total is zero or negative, so the division below never
                // divides by zero.
                float width2 = 0.0f;
                if (longValue2 > 0) {
                    // Both operands are converted to float before dividing. Example: 50 of 200
                    // gives 0.25; 300 of 200 gives 1.5, clamped to 1.0; a negative downloaded
                    // count clamps to 0.0.
                    width2 = RangesKt.coerceIn(((float) longValue) / ((float) longValue2), 0.0f, 1.0f);
                }
                // Each key appears once, so no put call overwrites another entry.
                ValuePair[] pairs = {new ValuePair("progress", Float.valueOf(width2)), new ValuePair("downloaded", Long.valueOf(longValue)), new ValuePair("total", Long.valueOf(longValue2)), new ValuePair("speed", Long.valueOf(longValue3))};
                Data.Builder dataBuilder = new Data.Builder();
                // The bound 4 matches the length of pairs. The loop and the array have to agree,
                // or entries are dropped or indexing fails.
                for (int index = 0; index < 4; index++) {
                    ValuePair pair = pairs[index];
                    // Data.Builder.put accepts the boxed Float and Long values here and throws for
                    // value types Data cannot hold.
                    dataBuilder.put((String) pair.first, pair.second);
                }
                Data data = dataBuilder.build();
                // The update is tied to this worker's id and goes through its progress updater.
                downloadUpdateWorker.setProgressAsync(data);
                // The operation returned by setProgressAsync is not kept, so this callback does
                // not wait for the progress write to finish.
                return unit;
            }
            case 5: {
                // filter holds the currently selected FilterType. It is read to mark the selected
                // chip and is handed to each chip's click handler.
                MutableState filter = (MutableState) captured;
                Composer composer3 = Composer.of(arg2);
                int changed = (Integer) arg3;
                if (composer3.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // The modifier chain applies inside-out: full width, then horizontal scroll
                    // with a scroll state remembered by composer3, then two padding steps. Chips
                    // wider than the screen can therefore be scrolled rather than clipped.
                    Modifier rowModifier = PaddingKt.padding(PaddingKt.symmetricPadding(ScrollKt.horizontalScroll(SizeKt.fillMaxWidth(modifier, 1.0f), ScrollKt.rememberScrollState(composer3), false), 20.0f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 6.0f, 7);
                    // Children are spaced 8 apart and centered vertically.
                    MeasurePolicy layout = RowKt.rowMeasurePolicy(new SpacedArrangement(8.0f, new SpacingAlignment(0)), Alignment.Companion.getCenterVertically(), composer3, 6);
                    // Long.hashCode folds the 64-bit key hash into an int by XORing its high and
                    // low halves, before it is boxed for the key setter.
                    int hashCode = Long.hashCode(composer3.compositeKeyHash);
                    CompositionLocalMap localMap = composer3.getCurrentCompositionLocalMap();
                    // The modifier is materialized against composer3 before the node is started,
                    // so composed elements resolve with the current composition locals.
                    Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer3, rowModifier);
                    ComposeUiNode.Companion.getClass();
                    composer3.startReusableNode();
                    // When inserting is true a new node is created with createNode. Otherwise useNode reuses the
                    // existing one. The four Updater.set calls that follow set that node's layout,
                    // locals, key and modifier.
                    if (composer3.inserting) {
                        composer3.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer3.useNode();
                    }
                    Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer3, layout);
                    Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer3, localMap);
                    Integer compositeKey = hashCode;
                    Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer3, compositeKey);
                    Updater.applyKeyHash(composer3);
                    Updater.set(ComposeUiNode.Companion.getSetModifier(), composer3, materialized);
                    // The group opened here is closed by end(false) after the loop. The following
                    // end(true) closes the node started by startReusableNode, so the three calls must stay paired.
                    composer3.startReplaceGroup(1859709324);
                    // One chip per entry, in FilterType's declared order. Each iteration uses the
                    // next remembered slot, so the entry order must not change between
                    // compositions.
                    for (FilterType textLabelEntry : FilterType.getEntries()) {
                        String label = textLabelEntry.getLabel();
                        // A chip shows as selected only when its entry equals the current value of
                        // filter.
                        boolean selected = textLabelEntry == (FilterType) filter.getValue();
                        // The handler is rebuilt only when the ordinal differs from the one
                        // recorded at this position or the slot is still empty. Otherwise the
                        // stored ItemLambda is reused.
                        boolean ordinalChanged = composer3.changed(textLabelEntry.ordinal());
                        Object onClick = composer3.rememberedValue();
                        if (ordinalChanged || onClick == empty) {
                            onClick = new ItemLambda(textLabelEntry, 20, filter);
                            composer3.updateRememberedValue(onClick);
                        }
                        // Each chip gets its label, its selection flag and the remembered handler
                        // cast to DownloadSource; the remaining arguments are passed as given.
                        UiComponentsKt.PriceTag(label, selected, (DownloadSource) onClick, null, null, true, composer3, 196608, 24);
                    }
                    composer3.end(false);
                    composer3.end(true);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
        }
        // Reached for every kind other than 0, 3 and 5, since those have no branch.
        return unit;
    }
}
