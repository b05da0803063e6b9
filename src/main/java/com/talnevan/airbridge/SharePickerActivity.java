/*
 * Handles content shared into the app. onCreate reads shared text from a SEND intent without a
 * stream, or content URIs from SEND or SEND_MULTIPLE. It refuses an empty share or text the source
 * app flagged sensitive, then sets the Compose content. ShareSheet draws a row holding either a
 * text icon tile or up to three cascaded thumbnails, beside a two-line summary produced
 * asynchronously from the shared items. ShareThumbnail loads one URI's bitmap and shows a
 * placeholder icon until it arrives. sendToPeers passes the text or files and the chosen peers'
 * public keys to the transfer intents and closes the picker. showErrorAndFinish is the exit for a
 * refused share.
 */
package com.talnevan.airbridge;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Icons;
import unnamed.LocalAppColors;
import unnamed.RoundedCorners;
import unnamed.ScopeUpdateScope;
import unnamed.ComposeContent;
import unnamed.IconBox;
import unnamed.SizeKt;
import unnamed.TransferIntents;
import unnamed.ImageIcons;
import unnamed.ArrangementAlignment;
import androidx.compose.ui.graphics.vector.ImageVector;
import unnamed.ShareContent;
import unnamed.SharePickerCompanion;
import unnamed.SpacingArrangement;
import unnamed.OffsetUtils;
import androidx.compose.ui.text.TextStyle;
import unnamed.SizeModifiers;
import androidx.compose.ui.graphics.Shape;
import unnamed.BackgroundKt;
import unnamed.BorderKt;
import unnamed.ImageLoader;
import unnamed.SuccessBitmap;
import unnamed.TypographyResolver;
import unnamed.ValuePair;
import unnamed.AppColors;
import unnamed.BaseActivity;
import unnamed.SolidBrush;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.State;
import unnamed.SuspendFunction2;
import unnamed.ActivityCoroutineBlock;
import unnamed.BoxKt;
import unnamed.ThumbnailLoader;
import unnamed.IntentExtras;
import unnamed.Updater;
import unnamed.ComposeContentHelper;
import unnamed.ShareThumbnailBlock;
import unnamed.Composer;
import unnamed.TextKt;
import unnamed.TextIcons;
import unnamed.TextStyles;

/**
 * The share picker, launched when a file or text is shared into AirBridge from another app.
 */
public final class SharePickerActivity extends BaseActivity {
    public static final SharePickerCompanion Companion = new SharePickerCompanion();

    /**
     * Draws one 56-unit rounded thumbnail tile for uri. Change flags for uri, modifier and the
     * activity are packed into 3-bit slots of dirty: 2 or 4 in the first, 16 or 32 in the second,
     * 128 or 256 in the third, with the larger value meaning changed.
     */
    public final void ShareThumbnail(Uri uri, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-1228428269);
        int dirty = changed | (composer.changedInstance(uri) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16) | (composer.changedInstance(this) ? 256 : 128);
        // 147 masks bits 0, 1, 4 and 7. The second argument is false only when the 2, 16 and 128
        // bits are all set and bit 0 is clear. For example, changed = 0 with nothing changed gives
        // 2|16|128 = 146.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            AppColors palette = (AppColors) composer.consume(LocalAppColors.local);

            boolean shouldInvalidate = composer.changedInstance(this) | composer.changedInstance(uri);
            Object loader = composer.rememberedValue();

            // The loader is rebuilt when the activity or uri changed, or when nothing is
            // remembered yet; otherwise the remembered loader is reused.
            if (shouldInvalidate || loader == Composer.Companion.getEmpty()) {
                loader = new ThumbnailLoader(this, uri, null, 14);
                composer.updateRememberedValue(loader);
            }

            // The returned State later holds the Bitmap read below. dirty << 3 & 112 moves uri's
            // bits 2, 4 or 8 up to 16, 32 or 64, and 6 is ORed on.
            State thumbnail = ImageLoader.produceFromKey(
                    null,
                    uri,
                    (SuspendFunction2) loader,
                    composer,
                    (dirty << 3 & 112) | 6
            );

            // One 14-unit corner shape is shared by the tile clip, its border and the loaded
            // image, so their outlines line up.
            Shape cr = RoundedCorners.shape(14.0F);

            Modifier clipped = androidx.compose.ui.draw.ClipKt.clip(SizeKt.size(modifier, 56.0F), cr);
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            // The 3-unit border uses the same surface color as the background and is drawn in the
            // shared corner shape.
            Modifier tile = BorderKt.border(
                    BackgroundKt.background(clipped, palette.surface, rectangle),
                    3.0F,
                    new SolidBrush(palette.surface),
                    cr
            );

            MeasurePolicy box = BoxKt.measurePolicy(Alignment.Companion.getTopStart(), false);
            // The key hash, current locals and materialized modifier are read before the node
            // starts and written into it below.
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localScope = composer.getCurrentCompositionLocalMap();
            Modifier tileModifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, tile);

            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();

            boolean inserting = composer.inserting;
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // A node is created only while inserting; otherwise the existing node is reused and
            // just updated.
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }

            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // The same four setters fetched here are reused for the nested placeholder node.
            Updater.set(setMeasurePolicy, composer, box);
            Function2 setLocalScope = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(setLocalScope, composer, localScope);
            Integer hash = keyHash;
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updater.set(setCompositeKeyHash, composer, hash);
            Updater.applyKeyHash(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(setModifier, composer, tileModifier);

            // Reading the state here ties this tile to the loaded bitmap; it is null until one is
            // produced.
            Bitmap bitmap = (Bitmap) thumbnail.getValue();

            Modifier base = Modifier.Companion;
            if (bitmap != null) {
                composer.startReplaceGroup(355197544);

                // The image gets its own 56-unit clip with the shared corner shape.
                IconBox.image(
                        new SuccessBitmap(bitmap),
                        null,
                        androidx.compose.ui.draw.ClipKt.clip(SizeKt.size(base, 56.0F), cr),
                        composer,
                        24624,
                        232
                );

                // end(false) closes the image branch's replace group; the tile node stays open
                // until the final end(true).
                composer.end(false);
            } else {
                composer.startReplaceGroup(355329728);
                // The placeholder is a 56-unit box in the placeholder color, holding a centered
                // 22-unit icon tinted with the secondary text color.
                Modifier placeholder = BackgroundKt.background(SizeKt.size(base, 56.0F), palette.placeholder, rectangle);

                MeasurePolicy centered = BoxKt.measurePolicy(Alignment.Companion.getCenter(), false);
                int placeholderKeyHash = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap placeholderScope = composer.getCurrentCompositionLocalMap();
                Modifier placeholderModifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, placeholder);

                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }

                Updater.set(setMeasurePolicy, composer, centered);
                Updater.set(setLocalScope, composer, placeholderScope);
                Updater.set(setCompositeKeyHash, composer, placeholderKeyHash);
                Updater.set(setModifier, composer, placeholderModifier);

                ImageVector icon = ImageIcons.image();
                long iconColor = palette.textSecondary;

                Icons.Icon(icon, null, SizeKt.size(base, 22.0F), iconColor, composer, 432);
                // end(true) closes the placeholder node, then end(false) closes its replace group.
                composer.end(true);
                composer.end(false);
            }

            // Closes the tile node opened above, in either branch.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The block carries the caller's original changed value, not dirty, so a rerun
            // recomputes the flags itself.
            endRestartGroup.block = new ShareThumbnailBlock(this, uri, modifier, changed, 10);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        EdgeToEdge.enable(this);
        super.onCreate(bundle);

        Intent launchIntent = this.getIntent();
        String sharedText = null;

        // Text counts only for a single SEND without EXTRA_STREAM; a share with a stream is
        // treated as files even if it also carries EXTRA_TEXT.
        if (launchIntent != null
                && Intrinsics.areEqual(launchIntent.getAction(), "android.intent.action.SEND")
                && !launchIntent.hasExtra(Intent.EXTRA_STREAM))
        {
            CharSequence extra = launchIntent.getCharSequenceExtra(
                    Intent.EXTRA_TEXT
            );

            // Non-null text counts as something to send, even when it is empty.
            if (extra != null) {
                sharedText = extra.toString();
            }
        }

        Intent intent = this.getIntent();

        List files = CollectionsKt.emptyList();
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                // The hash picks the case, and equals then confirms the exact string, since
                // different strings can share a hash.
                switch (action.hashCode()) {
                    case -1173264947:
                        if (action.equals("android.intent.action.SEND")) {
                            Uri v;

                            // From API 33 the stream is read through IntentExtras; older versions
                            // use the untyped getParcelableExtra.
                            if (Build.VERSION.SDK_INT >= 33) {
                                v = (Uri) IntentExtras.singleStream(intent);
                            } else {
                                v = (Uri) intent.getParcelableExtra(
                                        Intent.EXTRA_STREAM
                                );
                            }

                            // A missing stream leaves files empty.
                            if (v != null) {
                                files = CollectionsKt.listOf(v);
                            }
                        }
                        break;
                    case -58484670:
                        if (action.equals("android.intent.action.SEND_MULTIPLE")) {
                            ArrayList streams;

                            if (Build.VERSION.SDK_INT >= 33) {
                                streams = IntentExtras.streamList(intent);
                            } else {
                                streams = intent.getParcelableArrayListExtra(
                                        Intent.EXTRA_STREAM
                                );
                            }

                            if (streams != null) {
                                files = new ArrayList();

                                // Items that are not Uri are dropped, so files can end up empty
                                // even when the extra was present.
                                for (Object item : streams) {
                                    if (item instanceof Uri) {
                                        files.add(item);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }

        // Refuses when neither text nor any URI was found, for example a SEND_MULTIPLE whose
        // stream list is missing.
        if (sharedText == null && files.isEmpty()) {
            showErrorAndFinish("There's nothing to send.");
            return;
        }

        // The sensitivity flag is checked only for text; file shares go ahead regardless of it.
        if (sharedText != null) {
            ClipData data = this.getIntent().getClipData();

            if (data != null) {
                ClipDescription desc = data.getDescription();

                if (desc != null) {
                    BaseBundle baseBundle = desc.getExtras();

                    // A missing key reads as false, so only an explicit true from the source app
                    // blocks the send.
                    if (baseBundle != null
                            && baseBundle.getBoolean(
                            "android.content.extra.IS_SENSITIVE",
                            false
                    )) {
                        showErrorAndFinish(
                                "Not sent: the app marked this text as private."
                        );

                        return;
                    }
                }
            }
        }

        // Both values are passed on as found; sharedText is null whenever the intent carried
        // EXTRA_STREAM.
        ComposeContentHelper.setComposeContent(
                this,
                new ComposeContent(
                        -400877836,
                        true,
                        new ShareContent(this, sharedText, files, 0, (byte) 0)
                )
        );
    }

    /**
     * Draws the share summary row. Its flags use the same slots as ShareThumbnail's: sharedText in
     * 2/4, files in 16/32, the activity in 128/256.
     */
    public final void ShareSheet(String sharedText, List files, Composer composer, int changed) {
        // The four node setters are fetched once and shared by the row, the tile or stack box, and
        // the column.
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 setLocalScope = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();

        composer.startRestartGroup(958366525);
        int dirty = changed | (composer.changed(sharedText) ? 4 : 2) | (composer.changed(files) ? 32 : 16) | (composer.changedInstance(this) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            AppColors palette = (AppColors) composer.consume(LocalAppColors.local);

            ValuePair initialSummary = new ValuePair("", "");
            // (dirty & 14) == 4 is true only when sharedText's slot says changed. Together with
            // files' slot equalling 32 or a changed activity, it decides whether the summary
            // loader is rebuilt.
            boolean shouldInvalidate = (dirty & 14) == 4 | composer.changedInstance(this);
            int filesFlags = dirty & 112;
            boolean shouldInvalidateAll = shouldInvalidate | filesFlags == 32;

            Object summaryLoader = composer.rememberedValue();
            if (shouldInvalidateAll || summaryLoader == Composer.Companion.getEmpty()) {
                ActivityCoroutineBlock block = new ActivityCoroutineBlock(this, sharedText, files, null, 7);
                composer.updateRememberedValue(block);
                summaryLoader = block;
            }

            // The summary starts as a pair of empty strings and is keyed on files and sharedText.
            // dirty << 6 & 896 moves sharedText's bits 2, 4 or 8 up to 128, 256 or 512.
            State state = ImageLoader.produceFromKeys(initialSummary, files, sharedText, (SuspendFunction2) summaryLoader, composer, filesFlags | dirty << 6 & 896);

            // Stacked thumbnails, then the summary to the right.
            Alignment.Vertical rowAlignment = Alignment.Companion.getCenterVertically();
            // The row has a 12-unit gap between the tile or stack and the summary, with both
            // vertically centered.
            MeasurePolicy row = RowKt.rowMeasurePolicy(
                    new SpacingArrangement(12.0F, new ArrangementAlignment(0)),
                    rowAlignment,
                    composer,
                    54
            );
            int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap rowScope = composer.getCurrentCompositionLocalMap();
            Modifier base = Modifier.Companion;

            Modifier rowModifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(
                    composer,
                    base
            );

            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();

            boolean inserting = composer.inserting;
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }

            Updater.set(setMeasurePolicy, composer, row);
            Updater.set(setLocalScope, composer, rowScope);
            Updater.set(setCompositeKeyHash, composer, rowKeyHash);
            Updater.set(setModifier, composer, rowModifier);

            // Stacked thumbnails, or a generic icon for plain text.
            if (sharedText != null) {
                // A text share shows one fixed icon on a 56-unit rounded tile instead of
                // thumbnails; the 24-unit icon uses the icon tint color.
                composer.startReplaceGroup(-864957131);

                Modifier iconTile = BackgroundKt.background(
                        androidx.compose.ui.draw.ClipKt.clip(
                                SizeKt.size(base, 56.0F),
                                RoundedCorners.shape(14.0F)
                        ),
                        palette.iconBackground,
                        RectangleShapeKt.getRectangleShape()
                );

                MeasurePolicy box = BoxKt.measurePolicy(Alignment.Companion.getCenter(), false);
                int tileKeyHash = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap tileScope = composer.getCurrentCompositionLocalMap();
                Modifier tileModifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, iconTile);

                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }

                Updater.set(setMeasurePolicy, composer, box);
                Updater.set(setLocalScope, composer, tileScope);
                Updater.set(setCompositeKeyHash, composer, tileKeyHash);
                Updater.set(setModifier, composer, tileModifier);

                ImageVector icon = TextIcons.forText();
                long iconColor = palette.iconTint;
                Modifier iconModifier = SizeKt.size(
                        base,
                        24.0F
                );

                Icons.Icon(icon, null, iconModifier, iconColor, composer, 432);

                // Closes the tile node, then the text branch's replace group.
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-864685385);

                // With top-start alignment, each thumbnail starts at the same corner before its
                // offset is applied.
                MeasurePolicy stackPolicy = BoxKt.measurePolicy(Alignment.Companion.getTopStart(), false);
                int stackKeyHash = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap stackScope = composer.getCurrentCompositionLocalMap();
                Modifier stackModifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, base);

                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }

                Updater.set(setMeasurePolicy, composer, stackPolicy);
                Updater.set(setLocalScope, composer, stackScope);
                Updater.set(setCompositeKeyHash, composer, stackKeyHash);
                Updater.set(setModifier, composer, stackModifier);
                composer.startReplaceGroup(1539657650);

                // Cascade up to three thumbnails, each shifted 34 further than the last.
                Iterable shown = CollectionsKt.take(files, 3);
                int nextIndex = 0;

                for (Object item : shown) {
                    int index = nextIndex++;
                    // take(3) keeps the index between 0 and 2; this check only trips if the
                    // running count overflowed int.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    Uri thumbUri = (Uri) item;
                    // Indexes 0, 1 and 2 give offsets 0, 34 and 68.
                    Modifier thumbMod = OffsetUtils.offsetOf(index * 34);
                    // dirty & 896 keeps only the activity's slot, which is also the third slot in
                    // ShareThumbnail, so each thumbnail learns whether the activity changed.
                    this.ShareThumbnail(thumbUri, thumbMod, composer, dirty & 896);
                }

                composer.end(false);

                // This is the number of thumbnails beyond the first, clamped to 0 so an empty list
                // still gets a single tile width.
                int extraThumbs = Math.min(files.size(), 3) - 1;

                if (extraThumbs < 0) {
                    extraThumbs = 0;
                }

                // One file gives a width of 56, two give 90, and three or more give 124, which is
                // where the third thumbnail at offset 68 ends. The Box sizes the stack to this
                // full extent.
                float stackWidth = 34.0F * extraThumbs + 56.0F;
                BoxKt.Box(SizeModifiers.sizeOf(base, stackWidth, 56.0F), composer, 0);
                composer.end(true);
                composer.end(false);
            }

            // The summary column is start-aligned, with a 2-unit gap between its lines.
            MeasurePolicy column = ColumnKt.columnMeasurePolicy(
                    new SpacingArrangement(2.0F, new ArrangementAlignment(0)),
                    Alignment.Companion.getStart(),
                    composer,
                    6
            );
            int columnKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap columnScope = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, base);

            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();

            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }

            Updater.set(setMeasurePolicy, composer, column);
            Updater.set(setLocalScope, composer, columnScope);
            Updater.set(setCompositeKeyHash, composer, columnKeyHash);
            Updater.set(setModifier, composer, columnModifier);

            // Both lines read the produced pair, so they stay empty until the loader delivers a
            // summary. The first value goes on the primary line and the second below it in the
            // secondary color.
            String primaryLabel = (String) ((ValuePair) state.getValue()).first;
            TextStyle primaryStyle = TypographyResolver.resolve(TextStyles.primaryLine, composer);

            TextKt.text(
                    primaryLabel,
                    null,
                    palette.textPrimary,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    primaryStyle,
                    composer,
                    0,
                    24960,
                    110586
            );

            String secondaryLabel = (String) ((ValuePair) state.getValue()).second;
            long secondaryColor = palette.textSecondary;
            TextStyle secondaryStyle = TextStyles.secondaryLine;

            TextKt.text(
                    secondaryLabel,
                    null,
                    secondaryColor,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    2,
                    false,
                    2,
                    0,
                    secondaryStyle,
                    composer,
                    0,
                    24960,
                    110586
            );

            // Closes the column node, then the row node.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // As in ShareThumbnail, the rerun block is built from sharedText, files and the
            // caller's original changed value.
            endRestartGroup.block = new ShareContent(this, sharedText, files, changed);
        }
    }

    /**
     * With no peers selected it returns without finishing, leaving the picker open.
     */
    public final void sendToPeers(List peers, String text, List files) {
        if (peers.isEmpty()) {
            return;
        }

        // collectionSizeOrDefault presizes the list to peers.size because peers is a collection;
        // the keys keep the peers' order.
        ArrayList pubkeys = new ArrayList(
                CollectionsKt.collectionSizeOrDefault(peers, 10)
        );

        for (Object p : peers) {
            pubkeys.add(((PeerRecord) p).getPeer_pubkey());
        }

        try {
            // Text takes precedence: files are ignored whenever text is non-null.
            if (text != null) {
                TransferService.Companion transfers = TransferService.Companion;
                Context appContext = this.getApplicationContext();
                appContext.getClass();

                transfers.getClass();

                TransferIntents.sendClipText(appContext, text, pubkeys);
            } else {
                TransferService.Companion transfers = TransferService.Companion;
                Context appContext = this.getApplicationContext();
                appContext.getClass();

                transfers.getClass();

                TransferIntents.sendFiles(appContext, files, pubkeys);
            }
        } catch (SecurityException e) {
            // A SecurityException from either call ends the picker with a retry hint instead of
            // escaping.
            showErrorAndFinish("Couldn't read that file. Try sharing it again.");
            return;
        }

        // The picker finishes only after the request was handed off without a SecurityException.
        this.finish();
    }

    public final void showErrorAndFinish(String msg) {
        // Duration 1 is Toast.LENGTH_LONG; the message is also logged before the activity
        // finishes.
        Toast.makeText(this, msg, 1).show();
        Log.i("SharePickerActivity", msg);
        this.finish();
    }
}
