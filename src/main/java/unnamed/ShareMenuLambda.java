/*
 * Draws one of three composable bodies, chosen by switchId, from six captured values whose roles
 * differ per body; switchId is fixed by the constructor used. invoke takes a Composer and a
 * changed-flags Integer. Body 0 forwards everything to TransferScreensKt.DeviceList. Body 1 draws
 * an item title and a row listing labelled menu actions built from the item's type. Body 2 draws a
 * send-text panel with a text field, a paste action, peer chips and a send button. Callbacks are
 * kept in composer.rememberedValue slots and rebuilt only when a watched input changes or the slot
 * holds the empty marker.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import com.talnevan.airbridge.PeerRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Field roles per body: capturedI is the item (1) or the peer list (0, 2); capturedJ the colours
 * (1, 2) or source map (0); capturedG onDelete (1), context (2) or action (0); capturedH
 * onPenStroke (1), onSent (2) or first (0); capturedK context (1), text state (2) or second (0);
 * capturedL the coroutine scope (1), selected-peer state (2) or third (0).
 */
public final class ShareMenuLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // selects which composable body invoke() runs
    public final int switchId;

    // captured values; their meaning depends on switchId
    public final Object capturedI;
    public final Object capturedJ;
    public final Object capturedG;
    public final Object capturedH;
    public final Object capturedK;
    public final Object capturedL;

    // constructor for switchId=1
    public ShareMenuLambda(ListItem item, AppColors colors, Context context, Function1 onDelete, CoroutineScope lifecycleScope, Function0 onPenStroke) {
        switchId = 1;
        capturedI = item;
        capturedJ = colors;
        capturedK = context;
        capturedG = onDelete;
        capturedL = lifecycleScope;
        capturedH = onPenStroke;
    }

    /**
     * Argument a is the Composer and b the changed-flags Integer for bodies 1 and 2, while body 0
     * ignores b. The result is Unit.INSTANCE, or null when body 1 meets an item that is neither
     * ReceivedItem nor OutgoingItem.
     */
    @Override
    public final Object invoke(Object a, Object b) {
        int switchId = this.switchId;
        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
        // Every remember block below builds and stores a new action when rememberedValue equals
        // this marker, whatever its changed checks report.
        Object empty = Composer.Companion.getEmpty();
        Modifier modifierCompanion = Modifier.Companion;
        Object unit = Unit.INSTANCE;
        // Cases 0, 1 and 2 match their constructors. The library body of switchId 3 lies in
        // src/outside.
        switch (switchId) {
            case 0: {
                // Captured values are passed in constructor order, and the flags come from
                // updateChangedFlags(385), not from b.
                TransferScreensKt.DeviceList(
                    (List) capturedI, (Map) capturedJ,
                    (Function1) capturedG, (Function0) capturedH,
                    (Function0) capturedK, (Function0) capturedL,
                    (Composer) a, RecomposeScopeImplKt.updateChangedFlags(385));
                return unit;
            }
            case 1: {
                ListItem it = (ListItem) capturedI;
                AppColors colors = (AppColors) capturedJ;
                Context context = (Context) capturedK;
                Function1 onDelete = (Function1) capturedG;
                CoroutineScope lifecycleScope = (CoroutineScope) capturedL;
                Function0 onPenStroke = (Function0) capturedH;
                Composer composer = (Composer) a;
                // Unboxing requires b to be a non-null Integer; a null b throws
                // NullPointerException here.
                int changed = (Integer) b;
                // The second argument is false only when the low two bits of changed are exactly
                // 2. If the check fails, the else branch at the end calls skipToGroupEnd instead of drawing.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The item type decides both where the title comes from and which menu entries
                    // are built below.
                    boolean isReceived = it instanceof ReceivedItem;
                    String title;
                    if (isReceived) {
                        title = ((ReceivedItem) it).getFile().displayName;
                    } else {
                        // Any other item type ends at ErrorKt.noWhenBranchMatched() and returns null rather than
                        // unit, before any startReplaceGroup call is made.
                        if (!(it instanceof OutgoingItem)) {
                            ErrorKt.noWhenBranchMatched();
                            return null;
                        }
                        // Outgoing titles are the clip body trimmed and cut to 80 characters: a
                        // body of "  hi  " gives "hi", and a 200-character body gives its first 80
                        // characters after trimming.
                        title = StringsKt.take(StringsKt.trim(((OutgoingItem) it).getClip().body).toString(), 80);
                    }
                    TextStyle titleStyle = TextStyles.subtitle;
                    TextKt.Text(title, null, colors.textPrimary, null, 0L, null, 0L, null, 0L, 2, false, 2, 0, titleStyle, composer, 0, 24960, 110586);

                    // Every layout node in this class is opened with this same sequence. Later
                    // blocks set the key with Updater.set alone where this block also calls
                    // Updater.applyKeyHash.
                    MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), composer, 0);
                    // Long.hashCode folds the 64-bit key into an int as (int)(v ^ (v >>> 32)); for
                    // example 0x100000002 becomes 1 ^ 2 = 3.
                    int compositeKey = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap compositionRef = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifierCompanion);
                    // When the composer is inserting, a new node is created from nodeFactory, and
                    // otherwise the existing node is reused; the Updater.set calls below write to
                    // whichever node this selects.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowMeasurePolicy);
                    Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, compositionRef);
                    Integer compositeKeyValue = compositeKey;
                    Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, compositeKeyValue);
                    Updater.applyKeyHash(composer);
                    Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, rowModifier);

                    // Each startReplaceGroup(key) below is matched by exactly one end(false) on every path. This
                    // outer one is closed only after the list is finished.
                    composer.startReplaceGroup(-741496669);
                    // Menu entries in display order. A received item gets Open, then Share when
                    // contentUri is non-null, then Delete or Remove from list. An outgoing item
                    // gets Copy, then Open link when the clip kind is URL, then Share and Delete.
                    List items = new ArrayList();
                    if (isReceived) {
                        composer.startReplaceGroup(796637710);
                        // The | operator, not ||, makes both changedInstance calls run on every
                        // pass. The stored action is replaced when either call reports a change or
                        // the slot holds empty, and otherwise the earlier ItemMenuAction is
                        // reused. The later remember blocks follow the same pattern with their own
                        // inputs.
                        boolean changedOpen = composer.changedInstance(context) | composer.changedInstance(it);
                        Object openAction = composer.rememberedValue();
                        if (changedOpen || openAction == empty) {
                            openAction = new ItemMenuAction(context, it, 0);
                            composer.updateRememberedValue(openAction);
                        }
                        // Open uses ItemMenuAction with 0 as its last argument, and Copy in the
                        // outgoing branch passes 1 with the same context and item.
                        items.add(new ValuePair("Open", (DownloadSource) openAction));

                        ReceivedItem receivedItem = (ReceivedItem) it;
                        String shareLink = receivedItem.getFile().contentUri;
                        // A null link adds no Share entry but still makes a startReplaceGroup and end(false) call,
                        // so both branches stay paired.
                        if (shareLink == null) {
                            composer.startReplaceGroup(796733406);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(796733407);
                            boolean changedShare = composer.changedInstance(it) | composer.changed(shareLink) | composer.changedInstance(items) | composer.changedInstance(context);
                            Object shareAction = composer.rememberedValue();
                            if (changedShare || shareAction == empty) {
                                shareAction = new ShareLinkAction(it, shareLink, items, context);
                                composer.updateRememberedValue(shareAction);
                            }
                            items.add(new ValuePair("Share", (DownloadSource) shareAction));
                            composer.end(false);
                        }
                        // getReceived picks the last entry: true gives Delete, backed by
                        // BoundCallback(onDelete, 2, it), and false gives Remove from list, backed
                        // by ItemRemovalAction with 0 as its last argument.
                        if (receivedItem.getReceived()) {
                            composer.startReplaceGroup(1549747281);
                            boolean changedDelete = composer.changed(onDelete) | composer.changedInstance(it);
                            Object deleteAction = composer.rememberedValue();
                            if (changedDelete || deleteAction == empty) {
                                deleteAction = new BoundCallback(onDelete, 2, it);
                                composer.updateRememberedValue(deleteAction);
                            }
                            items.add(new ValuePair("Delete", (DownloadSource) deleteAction));
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(1549749715);
                            boolean changedRemove = composer.changedInstance(lifecycleScope) | composer.changedInstance(context) | composer.changedInstance(it);
                            Object removeAction = composer.rememberedValue();
                            if (changedRemove || removeAction == empty) {
                                removeAction = new ItemRemovalAction(lifecycleScope, context, it, 0);
                                composer.updateRememberedValue(removeAction);
                            }
                            items.add(new ValuePair("Remove from list", (DownloadSource) removeAction));
                            composer.end(false);
                        }
                        // Closes group 796637710, opened for the received branch.
                        composer.end(false);
                    } else {
                        // The startReplaceGroup(key) is paired with end(false) before the early exit, and the return
                        // yields null, not unit.
                        if (!(it instanceof OutgoingItem)) {
                            composer.startReplaceGroup(1549717746);
                            composer.end(false);
                            ErrorKt.noWhenBranchMatched();
                            return null;
                        }
                        composer.startReplaceGroup(797858614);
                        boolean changedCopy = composer.changedInstance(context) | composer.changedInstance(it);
                        Object copyAction = composer.rememberedValue();
                        if (changedCopy || copyAction == empty) {
                            copyAction = new ItemMenuAction(context, it, 1);
                            composer.updateRememberedValue(copyAction);
                        }
                        items.add(new ValuePair("Copy", (DownloadSource) copyAction));

                        // Intrinsics.areEqual is a null-safe equals, so a null kind fails the test
                        // and the match is exact and case-sensitive: a kind of "url" adds no Open
                        // link entry.
                        if (Intrinsics.areEqual(((OutgoingItem) it).getClip().kind, "URL")) {
                            composer.startReplaceGroup(1549761280);
                            boolean changedOpenLink = composer.changedInstance(items) | composer.changedInstance(context) | composer.changedInstance(it);
                            Object openLinkAction = composer.rememberedValue();
                            if (changedOpenLink || openLinkAction == empty) {
                                openLinkAction = new ItemMenuAction(items, context, it);
                                composer.updateRememberedValue(openLinkAction);
                            }
                            items.add(new ValuePair("Open link", (DownloadSource) openLinkAction));
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(798167963);
                            composer.end(false);
                        }

                        // For outgoing items Share and Delete are added on every pass that reaches
                        // here, and they sit directly in group 797858614 without groups of their
                        // own.
                        boolean changedShare = composer.changedInstance(it) | composer.changedInstance(items) | composer.changedInstance(context);
                        Object shareAction = composer.rememberedValue();
                        if (changedShare || shareAction == empty) {
                            shareAction = new ItemMenuAction(it, items, context);
                            composer.updateRememberedValue(shareAction);
                        }
                        items.add(new ValuePair("Share", (DownloadSource) shareAction));

                        boolean changedDelete = composer.changedInstance(lifecycleScope) | composer.changedInstance(context) | composer.changedInstance(it);
                        Object deleteAction = composer.rememberedValue();
                        if (changedDelete || deleteAction == empty) {
                            // Only the last argument differs from the received branch's
                            // ItemRemovalAction (1 here, 0 there); outgoing Delete goes through
                            // this action, not through onDelete.
                            deleteAction = new ItemRemovalAction(lifecycleScope, context, it, 1);
                            composer.updateRememberedValue(deleteAction);
                        }
                        items.add(new ValuePair("Delete", (DownloadSource) deleteAction));
                        // Closes group 797858614 from the outgoing branch.
                        composer.end(false);
                    }

                    // The list is finished with CollectionsKt.toList before iterating. startReplaceGroup(-741496669) is
                    // closed here, after all entries are added.
                    List builtItems = CollectionsKt.toList(items);
                    composer.end(false);
                    composer.startReplaceGroup(-741426643);
                    // Each entry becomes one full-width clickable Text row inside group
                    // -741426643, in list order.
                    ListIterator iterator = builtItems.listIterator(0);
                    while (true) {
                        ListIterator allItems = iterator;
                        if (!allItems.hasNext()) {
                            break;
                        }
                        ValuePair item = (ValuePair) allItems.next();
                        String label = (String) item.first;
                        DownloadSource onClick = (DownloadSource) item.second;

                        // destructive entries are drawn in the warning colour
                        boolean isDestructive = Intrinsics.areEqual(label, "Delete") || Intrinsics.areEqual(label, "Remove from list");
                        TextStyle labelStyle = TextStyles.subtitle;
                        // Example: the label "Remove from list" takes colors.danger, and "Share"
                        // takes colors.textPrimary.
                        long rowLabelColor = isDestructive ? colors.danger : colors.textPrimary;
                        Modifier rowTextModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0f);
                        MutableInteractionSource interactionSource = new MutableInteractionSource(0);
                        // The click handler wraps the entry's action and onPenStroke in
                        // BoundCallback with 3, and is rebuilt when either of them changes or the
                        // slot holds empty.
                        boolean changedClick = composer.changed(onClick) | composer.changed(onPenStroke);
                        Object clickAction = composer.rememberedValue();
                        if (changedClick || clickAction == empty) {
                            clickAction = new BoundCallback(onClick, 3, onPenStroke);
                            composer.updateRememberedValue(clickAction);
                        }
                        TextKt.Text(label, PaddingKt.symmetricPadding(ClickableKt.clickable(rowTextModifier, false, null, interactionSource, (DownloadSource) clickAction, 11), 0.0f, 14.0f, 1), rowLabelColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 131064);
                    }
                    // end(false) closes startReplaceGroup(-741426643), then end(true) closes the row opened above.
                    composer.end(false);
                    composer.end(true);
                } else {
                    // When shouldExecute returns false, this body draws and remembers nothing and
                    // still returns unit.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                AppColors colors = (AppColors) capturedJ;
                // Case 2 reads context from capturedG and the peer list from capturedI, unlike
                // case 1, where capturedK holds the context.
                Context context = (Context) capturedG;
                Iterable peers = (List) capturedI;
                Function0 onSent = (Function0) capturedH;
                MutableState textState = (MutableState) capturedK;
                MutableState selectedPeers = (MutableState) capturedL;
                Composer composer = (Composer) a;
                int changed = (Integer) b;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextStyle titleStyle = TypographyResolver.resolve(TextStyles.heading, composer);
                    TextKt.Text("Send text", null, colors.textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066);

                    // The panel modifier chain applies fillMaxWidth, then heightIn with 132.0f and
                    // NaN, then a clip to RoundedCorners.shape(20.0f), then the neutralBackground
                    // fill. A 1.5f outline border in the same shape and 16.0f padding are added at
                    // the next lines.
                    Modifier background = BackgroundKt.background(ClipKt.clip(SizeKt.heightIn(SizeKt.fillMaxWidth(modifierCompanion, 1.0f), 132.0f, Float.NaN), RoundedCorners.shape(20.0f)), colors.neutralBackground, RectangleShapeKt.getRectangleShape());
                    Border border = BorderStrokes.solid(1.5f, colors.outline);
                    Shape borderShape = RoundedCorners.shape(20.0f);
                    Modifier boxModifier = PaddingKt.padding(BorderKt.border(background, border.width, border.brush, borderShape), 16.0f);
                    MeasurePolicy boxMeasurePolicy = BoxKt.measurePolicy(Alignment.Companion.getTopStart(), false);
                    int compositeKey = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap compositionRef = composer.getCurrentCompositionLocalMap();
                    Modifier boxMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, boxModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    Updater.set(setMeasurePolicy, composer, boxMeasurePolicy);
                    Function2 setCompositionRef = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    Updater.set(setCompositionRef, composer, compositionRef);
                    Integer compositeKeyValue = compositeKey;
                    Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    Updater.set(setCompositeKey, composer, compositeKeyValue);
                    Updater.applyKeyHash(composer);
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    Updater.set(setModifier, composer, boxMaterialized);

                    // placeholder while the field is empty
                    if (((String) textState.getValue()).length() == 0) {
                        // Both branches open a keyed startReplaceGroup, so the single end(false) after them always
                        // has a match.
                        composer.startReplaceGroup(1553379685);
                        // Only an exactly empty string shows the placeholder. The text " " has
                        // length 1, so it hides the placeholder, while the isBlank test below
                        // still keeps sending disabled.
                        TextKt.Text("Type or paste text", null, colors.textTertiary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.input, composer, 6, 0, 131066);
                    } else {
                        composer.startReplaceGroup(1553448877);
                    }
                    composer.end(false);

                    String value = (String) textState.getValue();
                    TextStyle fieldStyle = TextStyles.copy(TextStyles.input, colors.textPrimary, 0L, null, null, 0L, 0L, null, 16777214);
                    FieldColors fieldColors = new FieldColors(colors.accent);
                    Modifier fieldModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0f);
                    // StateCallback(textState, 10) is built only while the slot holds empty; there
                    // is no changed check, so it keeps the textState captured the first time.
                    Object onValueChange = composer.rememberedValue();
                    if (onValueChange == empty) {
                        onValueChange = new StateCallback(textState, 10);
                        composer.updateRememberedValue(onValueChange);
                    }
                    TextFieldKt.TextField(value, (Function1) onValueChange, fieldModifier, false, fieldStyle, null, null, false, 0, 0, null, null, fieldColors, null, composer, 432, 0, 49112);
                    // end(true) closes the panel box opened above.
                    composer.end(true);

                    // Rebuilt when context changes or the slot holds empty; textState is captured
                    // but not among the checked inputs.
                    boolean changedPaste = composer.changedInstance(context);
                    Object pasteAction = composer.rememberedValue();
                    if (changedPaste || pasteAction == empty) {
                        pasteAction = new ClipboardPasteAction(context, textState);
                        composer.updateRememberedValue(pasteAction);
                    }
                    UiComponentsKt.PriceTag("Paste from clipboard", false, (DownloadSource) pasteAction, null, ComposableLambdas.remember(-2123262276, new IconContent(colors, 0), composer), false, composer, 24630, 40);

                    MeasurePolicy sendToPolicy = RowKt.rowMeasurePolicy(new SpacingArrangement(10.0f, new ArrangementMode(0)), Alignment.Companion.getCenterVertically(), composer, 6);
                    int compositeKey1 = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap compositionRef1 = composer.getCurrentCompositionLocalMap();
                    Modifier sendToModifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifierCompanion);
                    composer.startReusableNode();
                    MutableState textValue = textState;
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // The row reuses the setter references read for the panel box instead of
                    // fetching them again.
                    Updater.set(setMeasurePolicy, composer, sendToPolicy);
                    Updater.set(setCompositionRef, composer, compositionRef1);
                    // Updater.set stands where the panel box set the key and called
                    // Updater.applyKeyHash.
                    Updater.set(setCompositeKey, composer, compositeKey1);
                    Updater.set(setModifier, composer, sendToModifier);
                    UiComponentsKt.TextLabel("Send to", null, composer, 6);
                    // The chip content receives the same selectedPeers state that the filter below
                    // reads.
                    FlowLayout.FlowRow(null, new SpacingArrangement(8.0f, new ArrangementMode(0)), new SpacingArrangement(8.0f, new ArrangementMode(0)), null, 0, 0,
                            ComposableLambdas.remember(1071167232, new PeerChipsContent(peers, selectedPeers, colors, 3), composer), composer, 1573296);
                    composer.end(true);

                    // peers whose public key is currently selected
                    ArrayList selected = new ArrayList();
                    // Each peer must be a PeerRecord, or the cast throws. Matches keep the order
                    // of peers, and the selected set is read again for every peer: for peers A, B
                    // and C with B's and C's keys in the set, the result is [B, C].
                    for (Object peer : peers) {
                        PeerRecord record = (PeerRecord) peer;
                        if (((Set) selectedPeers.getValue()).contains(record.getPeer_pubkey())) {
                            selected.add(peer);
                        }
                    }
                    // The title comes from the filtered list, not from all peers.
                    String sendTitle = DeviceUiKt.sendTitleFor(selected);
                    // Sending is enabled only when StringsKt.isBlank is false for the text and at least
                    // one peer is selected.
                    boolean canSend = !StringsKt.isBlank((String) textValue.getValue()) && !selected.isEmpty();
                    // Example: text "hello" with two peers selected enables sending, while text "
                    // " or an empty selection disables it.
                    Modifier sendModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0f);
                    // Rebuilt when context, the selected list or onSent changes, or when the slot
                    // holds empty; textValue is captured but not checked.
                    boolean changedSend = composer.changedInstance(context) | composer.changedInstance(selected) | composer.changed(onSent);
                    Object sendAction = composer.rememberedValue();
                    if (changedSend || sendAction == empty) {
                        sendAction = new SendTextAction(context, selected, onSent, textValue, 4);
                        composer.updateRememberedValue(sendAction);
                    }
                    // The button shows the title from sendTitleFor, and canSend alone decides
                    // whether it is enabled.
                    UiComponentsKt.ActionButton(sendTitle, (DownloadSource) sendAction, sendModifier, null, canSend, 0.0f, null, composer, 384, 216);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
        // Any switchId other than 0, 1 or 2 reaches here without touching the composer.
        return unit;
    }

    // constructor for switchId=2
    public ShareMenuLambda(AppColors colors, Context context, List peers, Function0 todo3, MutableState text, MutableState chips) {
        this.switchId = 2;
        this.capturedJ = colors;
        this.capturedG = context;
        this.capturedI = peers;
        this.capturedH = todo3;
        this.capturedK = text;
        this.capturedL = chips;
    }

    // constructor for switchId=0
    public ShareMenuLambda(List peers, Map sources, Function1 action, Function0 first, Function0 second, Function0 third, int flags) {
        // peers, sources, action, first, second and third fill capturedI, J, G, H, K and L, the
        // order in which case 0 passes them to DeviceList.
        switchId = 0;
        capturedI = peers;
        capturedJ = sources;
        capturedG = action;
        capturedH = first;
        capturedK = second;
        capturedL = third;
    }
}
