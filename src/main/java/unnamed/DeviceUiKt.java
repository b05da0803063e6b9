/*
 * Builds the Compose screens for choosing, showing and managing paired peers. These are a
 * bottom-sheet wrapper, a labelled info row, a two-column grid of selectable peer cards, sheets
 * for one peer's details, sharing and renaming, two device pickers, and a send-button title. Most
 * entry points remember their own state, such as selection sets keyed by peer_pubkey, text input
 * or confirmation flags. They pass that state with their callbacks to a content lambda, which
 * wrapInSurface places in a sheet with only Hidden and Expanded values. Each composable runs the
 * same cycle: open a restart group, fold change bits into a local mask, run or skip the body, then
 * register a block that calls it again with the same arguments. Layout nodes are emitted by hand:
 * create or reuse the node, set its measure policy, locals, key hash and modifier, emit the
 * children, then close it.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import com.talnevan.airbridge.PeerRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

/**
 * Abstract and holding only static members, so it acts as a namespace; callers invoke the
 * composables and helpers directly on the class.
 */
public abstract class DeviceUiKt {

    public static ImageVector fallbackBrush;

    /**
     * Shows content inside a bottom sheet that uses the app surface colour, the text colour and
     * the shared sheet shape. scope is passed through as the sheet's first argument, and only its
     * change bits (flags & 0xe) are forwarded to the sheet. Every caller in this file sets 0x30 in
     * changed, so the content check here is skipped and the lambda is treated as settled.
     */
    public static final void wrapInSurface(Function0 scope, ComposableLambda content, Composer composer, int changed) {
        // getClass on a null scope throws NullPointerException before any group is opened, which
        // keeps the composer's group structure balanced.
        scope.getClass();
        composer.startRestartGroup(737055259);
        int flags = changed;
        // Bits 1-2 of changed carry the caller's verdict on scope. Only when both bits are clear
        // does this method ask the composer, adding 4 for changed or 2 for unchanged. content uses
        // the next three-bit slot, so its values are 32 and 16.
        if ((changed & 6) == 0) {
            flags |= composer.changedInstance(scope) ? 4 : 2;
        }
        if ((changed & 0x30) == 0) {
            flags |= composer.changedInstance(content) ? 32 : 16;
        }
        // The body runs when bit 0 forces it or when the masked bits differ from 18, which is the
        // pattern where both arguments read as unchanged. Otherwise the group is skipped and the
        // earlier output is kept.
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            // rememberedValue returns the Empty sentinel on first composition. The predicate is
            // then built once and stored, so the sheet state receives the same instance on every
            // pass.
            Object value = composer.rememberedValue();
            if (value == Composer.Companion.getEmpty()) {
                value = new ShouldDismiss(12);
                composer.updateRememberedValue(value);
            }
            Function1 predicate = (Function1) value;
            // The sheet gets exactly two values, Hidden and Expanded, so it has no partially open
            // stop. The remembered predicate is passed in alongside them.
            SheetState sheetState = SheetStates.rememberSheetState(ArraysKt.asList(new SheetValue[]{SheetValue.Hidden, SheetValue.Expanded}), predicate, composer, 196992, 24);
            Shape sheetShape = Sizes.sheetShape;
            long background = colors.surface;
            long contentColor = colors.textPrimary;
            // The caller's content is wrapped under a fixed key, so the sheet host receives a
            // remembered lambda instead of a fresh one on each pass.
            ComposableLambda wrapped = ComposableLambdas.remember(-1121161607, new ContentWrapper(content, 1), composer);
            BottomSheetHost.show(scope, null, sheetState, 0.0f, false, sheetShape, background, 0L, contentColor, CollectionsKt.emptyList(), null, null, wrapped, composer, flags & 0xe);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when the body read nothing that can invalidate it.
        // Otherwise the block stored here calls this method again with the same arguments and the
        // caller's original changed mask.
        ScopeUpdateScope recompose = composer.endRestartGroup();
        if (recompose != null) {
            recompose.block = new WrapSurfaceBlock(scope, content, changed, 3);
        }
    }

    /**
     * Draws a full-width divider over a padded column that holds the label and the value. changed1
     * is the defaults mask: when bit 2 is set, highlighted was omitted, so it is treated as false
     * and its slot is forced to 0x180. The label's change bits come only from the caller, because
     * no composer check is made for it.
     */
    public static final void showLabeledRow(String label, String value, boolean highlighted, Composer composer, int changed, int changed1) {
        composer.startRestartGroup(-1034928942);
        // value sits in the second slot, so a changed value adds 32 and an unchanged one adds 16.
        int flags = changed | (composer.changed(value) ? 32 : 16);
        int mask = changed1 & 4;
        if (mask != 0) {
            flags |= 0x180;
        } else if ((changed & 0x180) == 0) {
            flags |= composer.changed(highlighted) ? 256 : 128;
        }
        // 0x93 covers the force bit plus the low bit of each of the three slots. 146 is the
        // pattern where all three are unchanged, and only that pattern skips the body.
        if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            if (mask != 0) {
                highlighted = false;
            }
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            Alignment alignment = Alignment.Companion.getCenter();
            MeasurePolicy weight = DimensSpacing.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), alignment, composer, 0);
            // Each node gets the current composite key hash and composition-local map, so the
            // runtime can match saved state and resolve locals for this position.
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap identity = composer.getCurrentCompositionLocalMap();
            Modifier scope = Modifier.Companion;
            Modifier modifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, scope);
            ComposeUiNode.Companion.getClass();
            // While the composer is inserting, which happens on the first composition at this
            // position, a new UI node is built with the shared constructor. Otherwise the existing
            // node in this slot is reused. The four setters below must run before any children are
            // emitted.
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 ctor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(ctor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(setMeasurePolicy, composer, weight);
            Function2 setIdentity = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(setIdentity, composer, identity);
            Integer integer = hashCode;
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updater.set(setHash, composer, integer);
            Updater.applyKeyHash(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(setModifier, composer, modifier);
            // The divider fills the width, is 1 tall, and is painted in the divider colour as a
            // plain rectangle.
            BoxKt.Box(BackgroundKt.background(SizeKt.height(SizeKt.fillMaxWidth(scope, 1.0f), 1.0f), colors.divider, RectangleShapeKt.getRectangleShape()), composer, 0);
            // Padding of 16 and 12 wraps the text column, whose two texts sit 2 apart.
            Modifier padded = PaddingKt.symmetricPadding(scope, 16.0f, 12.0f);
            MeasurePolicy weight2 = DimensSpacing.columnMeasurePolicy(new SpacingArrangement(2.0f, new ArrangementAlignment(0)), alignment, composer, 6);
            int hashCode2 = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap identity2 = composer.getCurrentCompositionLocalMap();
            Modifier modifier2 = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, padded);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ctor);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, weight2);
            Updater.set(setIdentity, composer, identity2);
            Updater.set(setHash, composer, hashCode2);
            Updater.set(setModifier, composer, modifier2);
            TextStyle titleStyle = TextStyles.label;
            // flags & 0xe hands the label's slot to Text, so Text can skip its work when the label
            // is unchanged.
            TextComposable.Text(label, null, colors.textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, flags & 0xe, 0, 131066);
            // highlighted only switches the value's style between emphasis and body. The colour
            // stays textSecondary in both cases.
            TextStyle valueStyle = highlighted ? TextStyles.emphasis : TextStyles.body;
            // (flags >> 3) & 0xe moves the value's slot (bits 4-6) down into Text's first-argument
            // slot.
            TextComposable.Text(value, null, colors.textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, valueStyle, composer, (flags >> 3) & 0xe, 0, 131066);
            // The two end(true) calls close the inner text column and then the outer column, in
            // reverse of the order they were opened.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope recompose = composer.endRestartGroup();
        if (recompose != null) {
            recompose.block = new LabeledRowUpdate(label, value, highlighted, changed, changed1);
        }
    }

    /**
     * Lays out peers as a column of rows that are 10 apart, with two cards per row. map gives each
     * peer's PairingState by peer_pubkey, and set holds the selected pubkeys. For each card,
     * predicate and the peer go into a remembered click handler. Only list, map and set are
     * compared with the previous pass; predicate keeps the bits the caller reported.
     */
    public static final void showPeerGroups(List list, Map map, Set set, Function1 predicate, Composer composer, int changed) {
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 setIdentity = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        Alignment alignment = Alignment.Companion.getCenter();
        map.getClass();
        set.getClass();
        predicate.getClass();
        composer.startRestartGroup(1110980286);
        // list, map and set take the first three slots, at 4/2, 32/16 and 256/128.
        int flags = changed | (composer.changed(list) ? 4 : 2) | (composer.changed(map) ? 32 : 16) | (composer.changed(set) ? 256 : 128);
        // 0x493 checks the force bit and the low bit of four slots. 1170 means all four are
        // unchanged.
        if (composer.shouldExecute(flags & 1, (flags & 0x493) != 1170)) {
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            MeasurePolicy weight = DimensSpacing.columnMeasurePolicy(new SpacingArrangement(10.0f, new ArrangementAlignment(0)), alignment, composer, 6);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap identity = composer.getCurrentCompositionLocalMap();
            Modifier scope = Modifier.Companion;
            Modifier modifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, scope);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 ctor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(ctor);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, weight);
            Updater.set(setIdentity, composer, identity);
            Updater.set(setHash, composer, hashCode);
            Updater.set(setModifier, composer, modifier);
            // A replace group around the rows keeps them together as one unit in the slot table,
            // since the number of rows can change between passes.
            composer.startReplaceGroup(729905843);
            PreconditionsHelper.checkWindow(2, 2);
            // Split the peers into rows of at most two
            List peers;
            // A list without random access is read once through its iterator. Each element that
            // the resulting sequence yields is collected here and later cast to a row list.
            if (!(list instanceof RandomAccess)) {
                peers = new ArrayList();
                Iterator iterator = list.iterator();
                iterator.getClass();
                Iterator subSequence = !iterator.hasNext() ? Iterators.EMPTY : FlowBuilder.asSequence(new IteratorSequence(iterator, null));
                while (subSequence.hasNext()) {
                    peers.add(subSequence.next());
                }
            } else {
                // In the random-access path, chunks holds the list size and chunkSize the row
                // count, which is the size divided by 2 and rounded up. For example, 5 peers give
                // 2 + 1 = 3 rows: [0,1], [2,3] and [4].
                int chunks = list.size();
                int chunkSize = (chunks % 2 == 0 ? 0 : 1) + (chunks / 2);
                peers = new ArrayList(chunkSize);
                // The start >= 0 test ends the loop if start += 2 overflows past Integer.MAX_VALUE
                // and wraps negative.
                for (int start = 0; start >= 0 && start < chunks; start += 2) {
                    // The last row takes whatever remains, capped at 2. With 5 peers and start at
                    // 4, subCount is 1.
                    int subCount = chunks - start;
                    if (2 <= subCount) {
                        subCount = 2;
                    }
                    List subList = new ArrayList(subCount);
                    for (int k = 0; k < subCount; k++) {
                        subList.add(list.get(k + start));
                    }
                    peers.add(subList);
                }
            }
            int size = peers.size();
            int groupIndex = 0;
            // Each group becomes a Row node whose cards sit 10 apart and are top-aligned.
            while (groupIndex < size) {
                Object groupRaw = peers.get(groupIndex);
                groupIndex++;
                List group = (List) groupRaw;
                MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(new SpacingArrangement(10.0f, new ArrangementAlignment(0)), Alignment.Companion.getTop(), composer, 6);
                int hashCode2 = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap identity2 = composer.getCurrentCompositionLocalMap();
                Modifier modifier2 = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, scope);
                ComposeUiNode.Companion.getClass();
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(ctor);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, measurePolicy);
                Updater.set(setIdentity, composer, identity2);
                Updater.set(setHash, composer, hashCode2);
                Updater.set(setModifier, composer, modifier2);
                composer.startReplaceGroup(1175363319);
                for (PeerRecord peer : (List<PeerRecord>) group) {
                    // Selection and pairing state are both looked up by the peer's pubkey. A
                    // pubkey missing from map passes null to uiStateFor.
                    boolean isSelected = set.contains(peer.getPeer_pubkey());
                    PeerUiState ui = PeerStates.uiStateFor(peer, (PairingState) map.get(peer.getPeer_pubkey()));
                    boolean online = ui.isOnline;
                    // Each card is 112 tall, clipped to corners of radius 22, and tinted highlight
                    // when selected. The border is always drawn at width 2; only its colour
                    // changes, to Transparent when unselected, so the card keeps the same size in
                    // both states.
                    Shape radius = RoundedCorners.shape(22.0f);
                    Modifier cardMod = androidx.compose.ui.draw.ClipKt.clip(SizeKt.height(Modifier.Companion, 112.0f), radius);
                    Shape recShape = RectangleShapeKt.getRectangleShape();
                    Modifier inner = BackgroundKt.background(cardMod, isSelected ? colors.highlight : colors.tileBackground, recShape);
                    BorderStroke stroke = BorderStrokes.of(2.0f, isSelected ? colors.accent : Color.Transparent);
                    Modifier withBorder = BorderKt.border(inner, stroke.width, stroke.brush, radius);
                    MutableInteractionSource interaction = new MutableInteractionSource(1);
                    // The click lambda is rebuilt when the peer instance changes, or on first use
                    // when the slot still holds Empty.
                    boolean changedClick = composer.changedInstance(peer);
                    Object clickLambda = composer.rememberedValue();
                    if (changedClick || clickLambda == Composer.Companion.getEmpty()) {
                        clickLambda = new PeerClickHandler(predicate, peer, 2);
                        composer.updateRememberedValue(clickLambda);
                    }
                    // Padding of 14 is applied after clickable. The whole card, padding included,
                    // is therefore the tap target, and the content sits 14 inside the border.
                    Modifier clickable = PaddingKt.padding(ClickableKt.clickable(withBorder, false, null, interaction, (Function0) clickLambda, 11), 14.0f);
                    // The card is a Box with top-start alignment, so the check badge added below
                    // can overlay the column at another corner.
                    MeasurePolicy boxPolicy = BoxKt.measurePolicy(Alignment.Companion.getTopStart(), false);
                    int hashCode3 = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap identity3 = composer.getCurrentCompositionLocalMap();
                    Modifier modifier3 = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, clickable);
                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(ctor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, boxPolicy);
                    Updater.set(setIdentity, composer, identity3);
                    Updater.set(setHash, composer, hashCode3);
                    Updater.set(setModifier, composer, modifier3);
                    BoxScope failed = BoxScopeInstance.INSTANCE;
                    Modifier fillWidth = SizeKt.fillMaxWidth(scope, 1.0f);
                    // The column fills the card's width. It holds the badge icon at the top, then
                    // a weighted spacer that pushes the name and status to the bottom.
                    MeasurePolicy weight2 = DimensSpacing.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), alignment, composer, 0);
                    int hashCode4 = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap identity4 = composer.getCurrentCompositionLocalMap();
                    Modifier modifier4 = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, fillWidth);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(ctor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, weight2);
                    Updater.set(setIdentity, composer, identity4);
                    Updater.set(setHash, composer, hashCode4);
                    Updater.set(setModifier, composer, modifier4);
                    // Secondary peers get their own icon; all others get the default one. The
                    // badge uses the surface and subtle colours with sizes 40 and 20.
                    ButtonFactory.iconBadge(PeerStates.isSecondary(peer) ? IconCatalog.secondaryIcon() : ImageVectors.defaultIcon(), colors.surface, colors.subtle, 40.0f, 20.0f, null, composer, 27648, 32);
                    // weight 1 with fill true makes the spacer take all the spare height inside
                    // the 112-tall card.
                    SpacerKt.Spacer(composer, ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true));
                    String displayName = peer.getDisplayName();
                    TextStyle nameStyle = TextStyles.body;
                    TextComposable.Text(displayName, null, colors.textSecondary, null, 0L, null, 0L, null, 0L, 2, false, 1, 0, nameStyle, composer, 0, 24960, 110586);
                    // An offline peer that is asleep on the LAN gets woken when something is sent to it
                    String statusText = (!online && map.get(peer.getPeer_pubkey()) == PairingState.OnLanAsleep) ? "Asleep \u00b7 wakes on send" : ui.statusText;
                    TextStyle statusStyle = TextStyles.caption;
                    // Online status text uses the warning colour, and offline status text uses
                    // textPrimary.
                    TextComposable.Text(statusText, null, online ? colors.warning : colors.textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 1, 0, statusStyle, composer, 0, 24576, 114682);
                    composer.end(true);
                    // A selected card gets an accent circle of size 26 at the box's top-end
                    // corner, holding a check icon of size 15 tinted onAccent. The unselected
                    // branch opens and closes an empty group under its own key, so both branches
                    // leave a group in the same place.
                    if (isSelected) {
                        composer.startReplaceGroup(-2137169723);
                        Modifier iconMod = androidx.compose.ui.draw.ClipKt.clip(SizeKt.size(failed.align(scope, Alignment.Companion.getTopEnd()), 26.0f), RoundedCornerShapeKt.getCircleShape());
                        Modifier iconBg = BackgroundKt.background(iconMod, colors.accent, recShape);
                        MeasurePolicy iconPolicy = BoxKt.measurePolicy(Alignment.Companion.getCenter(), false);
                        int hashCode5 = Long.hashCode(composer.compositeKeyHash);
                        CompositionLocalMap identity5 = composer.getCurrentCompositionLocalMap();
                        Modifier modifier5 = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, iconBg);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(ctor);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(setMeasurePolicy, composer, iconPolicy);
                        Updater.set(setIdentity, composer, identity5);
                        Updater.set(setHash, composer, hashCode5);
                        Updater.set(setModifier, composer, modifier5);
                        ImageVector checkIcon = Icons.check();
                        long tint = colors.onAccent;
                        Icons.Icon(checkIcon, null, SizeKt.size(scope, 15.0f), tint, composer, 432);
                        composer.end(true);
                        // end(true) closes the badge box node, and end(false) closes the replace
                        // group around it.
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-2136860281);
                        composer.end(false);
                    }
                    // This closes the card's Box node, which was opened before its inner column.
                    composer.end(true);
                }
                composer.end(false);
                // A row holding one peer, which can only be the last row when the count is odd,
                // gets an extra Spacer after its card. A full row opens an empty group under a
                // different key.
                if (group.size() == 1) {
                    composer.startReplaceGroup(1175420298);
                    SpacerKt.Spacer(composer, Modifier.Companion);
                } else {
                    composer.startReplaceGroup(2078316819);
                }
                composer.end(false);
                // end(false) closes the spacer group, then end(true) closes the row node. The two
                // calls after the loop close the rows group and the outer column.
                composer.end(true);
            }
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope recompose = composer.endRestartGroup();
        if (recompose != null) {
            recompose.block = new PeerGroupsUpdate(list, map, set, predicate, changed);
        }
    }

    /**
     * Shows one peer's detail sheet. It remembers two flags, confirming and removing, which both
     * start false and live as long as this call stays in the composition. It passes them to the
     * content lambda with the peer, its state, the context, the colours, its derived UI state and
     * the four callbacks. onRename also goes to wrapInSurface as the sheet's first argument.
     */
    public static final void showPeerItem(PeerRecord peer, PairingState state, Function0 onRename, Function0 onForget, Function0 onWake, Function0 onRemoveLocal, Composer composer, int changed) {
        onRename.getClass();
        onForget.getClass();
        onWake.getClass();
        onRemoveLocal.getClass();
        composer.startRestartGroup(1775565341);
        int flags = changed;
        if ((changed & 6) == 0) {
            // Bit 3 of changed tells whether peer must be compared by instance rather than by
            // equality.
            flags |= ((changed & 8) == 0 ? composer.changed(peer) : composer.changedInstance(peer)) ? 4 : 2;
        }
        if ((changed & 0x30) == 0) {
            // The state is compared by ordinal, with -1 standing for null, so a move from null to
            // any state counts as a change.
            flags |= composer.changed(state == null ? -1 : state.ordinal()) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= composer.changedInstance(onRename) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            flags |= composer.changedInstance(onForget) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            flags |= composer.changedInstance(onWake) ? 16384 : 8192;
        }
        int dirty0 = flags;
        if ((changed & 0x30000) == 0) {
            dirty0 |= composer.changedInstance(onRemoveLocal) ? 0x20000 : 0x10000;
        }
        int dirty = dirty0;
        // 0x12493 checks the force bit and the low bit of all six slots. 74898 is the pattern
        // where every argument is unchanged.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12493) != 74898)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            PeerUiState ui = PeerStates.uiStateFor(peer, state);
            // The two flags are remembered in a fixed order, and each pass must read them in that
            // same order to get the same states back.
            Object confirmingState = composer.rememberedValue();
            if (confirmingState == Composer.Companion.getEmpty()) {
                confirmingState = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(confirmingState);
            }
            MutableState confirming = (MutableState) confirmingState;
            Object removingState = composer.rememberedValue();
            if (removingState == Composer.Companion.getEmpty()) {
                removingState = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(removingState);
            }
            MutableState removing = (MutableState) removingState;
            ComposableLambda wrapper = ComposableLambdas.remember(1982798842, new PairedDeviceContent(peer, context, onRemoveLocal, colors, ui, state, confirming, removing, onRename, onForget, onWake), composer);
            // (dirty >> 6) & 0xe moves onRename's slot into wrapInSurface's first slot. 0x30 fills
            // the content slot, so wrapInSurface does not compare the lambda itself.
            wrapInSurface(onRename, wrapper, composer, ((dirty >> 6) & 0xe) | 0x30);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope recompose = composer.endRestartGroup();
        if (recompose != null) {
            recompose.block = new PeerItemUpdate(peer, state, onRename, onForget, onWake, onRemoveLocal, changed, 2);
        }
    }

    /**
     * Shows a share sheet for one list item. A CoroutineScope is created once on first composition
     * with EmptyCoroutineContext and kept in the slot table. It is then handed to the content
     * lambda with the item, the colours, the context and both callbacks. Only peer is compared;
     * share and dismiss keep the bits the caller supplied.
     */
    public static final void showPeerMenu(ListItem peer, Function0 share, Function1 dismiss, Composer composer, int changed) {
        share.getClass();
        dismiss.getClass();
        composer.startRestartGroup(2145121869);
        int flags = changed | (composer.changed(peer) ? 4 : 2);
        if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            Object repositoryState = composer.rememberedValue();
            if (repositoryState == Composer.Companion.getEmpty()) {
                CoroutineDispatcher dispatcher = DispatcherHolder.DEFAULT;
                repositoryState = ScopeFactory.create(EmptyCoroutineContext.INSTANCE);
                composer.updateRememberedValue(repositoryState);
            }
            CoroutineScope endGameRepo = (CoroutineScope) repositoryState;
            ComposableLambda deckLambda = ComposableLambdas.remember(1761320746, new ShareMenuLambda(peer, colors, context, dismiss, endGameRepo, share), composer);
            // 0x36 fills both of wrapInSurface's slots, so wrapInSurface makes no change checks of
            // its own.
            wrapInSurface(share, deckLambda, composer, 0x36);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope recompose = composer.endRestartGroup();
        if (recompose != null) {
            recompose.block = new PeerMenuUpdate(peer, share, dismiss, changed, 11);
        }
    }

    /**
     * Shows a rename form: a Name label, a bordered text field 54 tall, currentName shown beneath
     * it, then Cancel and Rename buttons. The field's text lives in a remembered state that starts
     * empty, not prefilled, and a focus requester is remembered next to it. onConfirm drives
     * Cancel, while onRename goes into the Rename action along with the input state.
     */
    public static final void showRenameDialog(String peer, String currentName, Function0 onConfirm, Function1 onRename, Composer composer, int changed) {
        peer.getClass();
        onConfirm.getClass();
        onRename.getClass();
        composer.startRestartGroup(-1045751008);
        // peer, currentName and onRename are compared. onConfirm's slot keeps whatever the caller
        // passed.
        int flags = changed | (composer.changed(peer) ? 4 : 2);
        if ((changed & 0x30) == 0) {
            flags |= composer.changed(currentName) ? 32 : 16;
        }
        int dirty = flags | (composer.changedInstance(onRename) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            // Both remembered states use one Empty sentinel. They are read in a fixed order, which
            // must stay the same on every pass so each call gets its own slot back.
            Object inputState = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (inputState == empty) {
                inputState = StateFactory.mutableStateOf("");
                composer.updateRememberedValue(inputState);
            }
            MutableState inputLiveData = (MutableState) inputState;
            Object fieldState = composer.rememberedValue();
            if (fieldState == empty) {
                fieldState = new FocusRequester();
                composer.updateRememberedValue(fieldState);
            }
            FocusRequester textFieldState = (FocusRequester) fieldState;
            MeasurePolicy weight = DimensSpacing.columnMeasurePolicy(new SpacingArrangement(8.0f, new ArrangementAlignment(0)), Alignment.Companion.getCenter(), composer, 6);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap identity = composer.getCurrentCompositionLocalMap();
            Modifier scope = Modifier.Companion;
            Modifier modifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, scope);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 ctor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(ctor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(setMeasurePolicy, composer, weight);
            Function2 setIdentity = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(setIdentity, composer, identity);
            Integer integer = hashCode;
            Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updater.set(setHash, composer, integer);
            Updater.applyKeyHash(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(setModifier, composer, modifier);
            ButtonFactory.label("Name", null, composer, 6);
            // The field box fills the width and is 54 tall. It is clipped to corners of radius 16
            // and gets a 2-wide accent border of the same radius, with padding of 16 and 0.
            Modifier labelMod = androidx.compose.ui.draw.ClipKt.clip(SizeKt.height(SizeKt.fillMaxWidth(scope, 1.0f), 54.0f), RoundedCorners.shape(16.0f));
            BorderStroke stroke = BorderStrokes.of(2.0f, colors.accent);
            Shape radius = RoundedCorners.shape(16.0f);
            Modifier inputMod = PaddingKt.symmetricPadding(BorderKt.border(labelMod, stroke.width, stroke.brush, radius), 16.0f, 0.0f, 2);
            MeasurePolicy boxPolicy = BoxKt.measurePolicy(Alignment.Companion.getCenterStart(), false);
            int hashCode2 = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap identity2 = composer.getCurrentCompositionLocalMap();
            Modifier modifier2 = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, inputMod);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ctor);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, boxPolicy);
            Updater.set(setIdentity, composer, identity2);
            Updater.set(setHash, composer, hashCode2);
            Updater.set(setModifier, composer, modifier2);
            String inputValue = (String) inputLiveData.getValue();
            TextStyle inputStyle = TextStyles.copy(TextStyles.input, colors.textSecondary, 0L, null, null, 0L, 0L, null, 16777214);
            TextFieldColors fieldColors = new TextFieldColors(colors.accent);
            Modifier fieldMod = FocusRequesterModifierKt.focusRequester(SizeKt.fillMaxWidth(scope, 1.0f), textFieldState);
            Object fieldLambda = composer.rememberedValue();
            if (fieldLambda == empty) {
                // The value-change callback is built once around the input state and given to the
                // field. The field shows whatever that state currently holds.
                fieldLambda = new InputHandler(inputLiveData, 9);
                composer.updateRememberedValue(fieldLambda);
            }
            // The field's trailing lambda receives the colours, the peer string and the input
            // state, and is remembered under a fixed key.
            OutlinedTextFieldKt.TextField(inputValue, (Function1) fieldLambda, fieldMod, false, inputStyle, null, null, true, 0, 0, null, null, fieldColors, ComposableLambdas.remember(1090469145, new RenameContent(colors, peer, inputLiveData, 2), composer), composer, 100663344, 196608, 16088);
            composer.end(true);
            TextStyle titleStyle = TextStyles.label;
            // (dirty >> 3) & 0xe forwards currentName's slot to Text.
            TextComposable.Text(currentName, null, colors.textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, (dirty >> 3) & 0xe, 0, 131066);
            SpacerKt.Spacer(composer, SizeKt.height(scope, 4.0f));
            MeasurePolicy buttonRow = RowKt.rowMeasurePolicy(new SpacingArrangement(10.0f, new ArrangementAlignment(0)), Alignment.Companion.getTop(), composer, 6);
            int hashCode3 = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap identity3 = composer.getCurrentCompositionLocalMap();
            Modifier modifier3 = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, scope);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ctor);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, buttonRow);
            Updater.set(setIdentity, composer, identity3);
            Updater.set(setHash, composer, hashCode3);
            Updater.set(setModifier, composer, modifier3);
            Shape buttonShape = Shapes.medium;
            // Cancel calls onConfirm directly, with no remembered wrapper.
            ButtonFactory.button("Cancel", onConfirm, Modifier.Companion, ButtonVariant.Muted, false, 50.0f, buttonShape, composer, 1575990, 48);
            // Renaming is only allowed to a non-blank name that differs from the current one
            boolean enabled = !StringsKt.isBlank((String) inputLiveData.getValue()) && !Intrinsics.areEqual(StringsKt.trim((String) inputLiveData.getValue()).toString(), peer);
            Modifier renameMod = Modifier.Companion;
            // dirty & 0x1c00 isolates onRename's slot, where 2048 means it changed. The action is
            // then rebuilt so that it calls the new callback.
            int renameKey = dirty & 0x1c00;
            boolean changedRename = renameKey == 2048;
            Object renameLambda = composer.rememberedValue();
            if (changedRename || renameLambda == empty) {
                renameLambda = new RenameAction(onRename, inputLiveData, 1);
                composer.updateRememberedValue(renameLambda);
            }
            // For example, with peer "Desk": input "  Desk " trims to "Desk" and stays disabled,
            // input "   " is blank and disabled, and "Desk 2" enables the button.
            ButtonFactory.button("Rename", (Function0) renameLambda, renameMod, null, enabled, 50.0f, buttonShape, composer, 1572870, 24);
            composer.end(true);
            composer.end(true);
            // The effect is keyed on Unit, so it starts once when the form enters the composition
            // and receives the focus requester. It does not restart on later recompositions.
            Object effectLambda = composer.rememberedValue();
            if (effectLambda == empty) {
                effectLambda = new LaunchedSuspendBlock(textFieldState, null, 1);
                composer.updateRememberedValue(effectLambda);
            }
            EffectsKt.LaunchedEffect((Function2) effectLambda, composer, Unit.INSTANCE);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope recompose = composer.endRestartGroup();
        if (recompose != null) {
            recompose.block = new ShowSurfaceBoxLambda(peer, currentName, onConfirm, onRename, changed);
        }
    }

    /**
     * Shows a picker sheet whose selection is a remembered set of pubkeys. The start value is
     * preferPick when given, otherwise the pick rule below. It is computed only on first
     * composition, so later changes to peers or preferPick do not reset it. A prompt string that
     * starts empty goes into the content lambda with the selection, peers, colours, context and
     * onConfirm.
     */
    public static final void showDevicePicker(List peers, Map peerStates, String preferPick, Function0 onConfirm, Composer composer, int changed) {
        peerStates.getClass();
        onConfirm.getClass();
        composer.startRestartGroup(-2068688738);
        int flags = changed;
        if ((changed & 6) == 0) {
            flags |= ((changed & 8) == 0 ? composer.changed(peers) : composer.changedInstance(peers)) ? 4 : 2;
        }
        if ((changed & 0x180) == 0) {
            flags |= composer.changed(preferPick) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            flags |= composer.changedInstance(onConfirm) ? 2048 : 1024;
        }
        // 0x483 checks the force bit and the low bits of the slots for peers, preferPick and
        // onConfirm. 1154 means all of them are unchanged.
        if (composer.shouldExecute(flags & 1, (flags & 0x483) != 1154)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            Object promptState = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (promptState == empty) {
                promptState = StateFactory.mutableStateOf("");
                composer.updateRememberedValue(promptState);
            }
            MutableState promptLiveData = (MutableState) promptState;
            Object pickState = composer.rememberedValue();
            if (pickState == empty) {
                String pick;
                if (preferPick == null) {
                    // Without a preferred peer, start with the first non-secondary peer, else the first peer
                    Iterator iterator = peers.iterator();
                    Object candidate;
                    // The loop stops at the first peer for which isSecondary is false; if every
                    // peer is secondary or the list is empty, candidate ends as null. For example,
                    // [A secondary, B, C] picks B, [A secondary] falls back to A, and [] gives an
                    // empty set.
                    do {
                        boolean hasNext = iterator.hasNext();
                        // pick is reset to null on each pass, so it stays null when the first-peer
                        // fallback finds no peer.
                        pick = null;
                        if (!hasNext) {
                            candidate = null;
                            break;
                        }
                        candidate = iterator.next();
                    } while (PeerStates.isSecondary((PeerRecord) candidate));
                    PeerRecord preferred = (PeerRecord) candidate;
                    String autoPick;
                    if (preferred != null) {
                        autoPick = preferred.getPeer_pubkey();
                    } else {
                        autoPick = null;
                    }
                    if (autoPick == null) {
                        PeerRecord first = (PeerRecord) CollectionsKt.firstOrNull(peers);
                        if (first != null) {
                            pick = first.getPeer_pubkey();
                        }
                    } else {
                        pick = autoPick;
                    }
                } else {
                    pick = preferPick;
                }
                // The selection is stored as a set: one pubkey, or the empty set when there is no
                // peer to pick.
                pickState = StateFactory.mutableStateOf(pick != null ? SetsKt.setOf(pick) : SetsKt.emptySet());
                composer.updateRememberedValue(pickState);
            }
            MutableState pickLiveData = (MutableState) pickState;
            // (flags >> 9) & 0xe moves onConfirm's slot into wrapInSurface's first slot, and 0x30
            // marks the content as settled.
            wrapInSurface(onConfirm, ComposableLambdas.remember(-2123826757, new ShareMenuLambda(colors, context, peers, onConfirm, promptLiveData, pickLiveData), composer), composer, ((flags >> 9) & 0xe) | 0x30);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope recompose = composer.endRestartGroup();
        if (recompose != null) {
            recompose.block = new ShowSurfaceBoxLambda(peers, peerStates, preferPick, onConfirm, changed);
        }
    }

    /**
     * Shows a selector sheet with a title, an optional titleOverride composable, the peers with
     * their states, and a remembered selection set. When changed1 bit 5 is set, titleOverride was
     * omitted: it is replaced by null and its slot is forced to 0x30000. onConfirm becomes the
     * sheet's first argument, and onCancel goes into the content.
     */
    public static final void showDeviceSelector(String title, List peers, Map peerStates, Function0 onConfirm, Function1 onCancel, Function2 titleOverride, Composer composer, int changed, int changed1) {
        peerStates.getClass();
        onConfirm.getClass();
        onCancel.getClass();
        composer.startRestartGroup(278339465);
        int flags = changed;
        if ((changed & 6) == 0) {
            flags |= composer.changed(title) ? 4 : 2;
        }
        if ((changed & 0x30) == 0) {
            // Bit 0x40 makes peers compare by instance, and bit 0x200 does the same for
            // peerStates.
            flags |= ((changed & 0x40) == 0 ? composer.changed(peers) : composer.changedInstance(peers)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= ((changed & 0x200) == 0 ? composer.changed(peerStates) : composer.changedInstance(peerStates)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            flags |= composer.changedInstance(onConfirm) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            flags |= composer.changedInstance(onCancel) ? 16384 : 8192;
        }
        int mask = changed1 & 0x20;
        if (mask != 0) {
            flags |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            flags |= composer.changedInstance(titleOverride) ? 131072 : 65536;
        }
        if (composer.shouldExecute(flags & 1, (flags & 0x12493) != 74898)) {
            String pick = null;
            if (mask != 0) {
                titleOverride = null;
            }
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            Object pickState = composer.rememberedValue();
            if (pickState == Composer.Companion.getEmpty()) {
                // Start with the first non-secondary peer, else the first peer
                Iterator iterator = peers.iterator();
                Object candidate;
                do {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                } while (PeerStates.isSecondary((PeerRecord) candidate));
                PeerRecord preferred = (PeerRecord) candidate;
                String autoPick;
                // There is no preferred pubkey here. A non-secondary peer with a null pubkey also
                // falls back to the first peer. For example, [A secondary, B] selects B, and []
                // leaves the set empty.
                if (preferred != null && (autoPick = preferred.getPeer_pubkey()) != null) {
                    pick = autoPick;
                } else {
                    PeerRecord first = (PeerRecord) CollectionsKt.firstOrNull(peers);
                    if (first != null) {
                        pick = first.getPeer_pubkey();
                    }
                }
                pickState = StateFactory.mutableStateOf(pick != null ? SetsKt.setOf(pick) : SetsKt.emptySet());
                composer.updateRememberedValue(pickState);
            }
            MutableState selectedState = (MutableState) pickState;
            // (flags >> 9) & 0xe forwards onConfirm's slot, and 0x30 fills the content slot.
            wrapInSurface(onConfirm, ComposableLambdas.remember(-1468233844, new DeviceSelectorContent(titleOverride, colors, title, peers, peerStates, onCancel, selectedState), composer), composer, ((flags >> 9) & 0xe) | 0x30);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope recompose = composer.endRestartGroup();
        if (recompose != null) {
            recompose.block = new DeviceSelectorScopeUpdate(title, peers, peerStates, onConfirm, onCancel, titleOverride, changed, changed1);
        }
    }

    /**
     * Builds the send-button title from the selection size: 0 gives "Pick a device", 1 gives "Send
     * to " plus that peer's display name, and 3 gives "Send to 3 devices". In the one-element case
     * the element must be a PeerRecord, or the cast throws.
     */
    public static final String sendTitleFor(ArrayList paired) {
        int size = paired.size();
        if (size != 0) {
            if (size != 1) {
                return "Send to " + paired.size() + " devices";
            }
            return "Send to " + ((PeerRecord) paired.get(0)).getDisplayName();
        }
        return "Pick a device";
    }
}
