/*
 * Draws the phone-pairing screens by calling the Compose runtime directly through the wrapping
 * Composer. PairingScreen picks a view from the QrState: the idle state or a presented device gets
 * the scan view in PairingContent, verify-code and paired-success states go to PairingScreens, and
 * a failure gets FailedPairingContent, with onBack as its cancel action. Each composable opens a
 * restart group and records in an int of 3-bit slots whether each argument changed. It skips its
 * body when nothing changed, and on close it registers an update object holding its arguments and
 * the caller's n. Every layout node follows one sequence: the policy, hash, locals and modifier
 * are computed, a node is created or reused depending on composer.inserting, the setters are
 * applied, and end(true) closes it. plusIcon builds a vector icon once and caches it in a static
 * field.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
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
import androidx.compose.ui.text.TextStyle;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

/**
 * The class is abstract and holds only static members, so it cannot be instantiated directly.
 */
public abstract class ShowQrScreens {

    /**
     * Null until plusIcon first runs; because the field is public, anything that assigns it
     * changes what later plusIcon calls return, and setting it to null makes the next call build a
     * new icon.
     */
    public static ImageVector cachedPlusIcon;

    // Full-screen "Pair a phone" scan view
    public static final void PairingContent(final QrPresented device, final DownloadSource onBack, final Composer composer, final int n) {
        // Opens the restart group that endRestartGroup closes below; both branches of the skip
        // test reach that call, which keeps group starts and ends balanced.
        composer.startRestartGroup(-83537693);
        // Starts from the caller's bits, so any slot the caller already filled is kept and the
        // composer is asked only about empty ones; for example, n = 0 with a changed device and an
        // unchanged back action gives 0x4 | 0x10 = 0x14.
        int flags = n;
        // Each parameter owns three bits of n. When those bits are zero the composer decides: 0x4
        // means changed, 0x2 unchanged. onBack uses 0x20 and 0x10.
        if ((n & 6) == 0) {
            // changedInstance compares by identity, so a new but equal device still counts as
            // changed.
            if (composer.changedInstance(device)) {
                flags |= 0x4;
            } else {
                flags |= 0x2;
            }
        }
        if ((flags & 48) == 0) {
            // The same check for onBack in its own slot; 48 is 0x30, that slot's two change bits.
            if (composer.changedInstance(onBack)) {
                flags |= 0x20;
            } else {
                flags |= 0x10;
            }
        }
        // 18 is 0x2|0x10, meaning both arguments are unchanged and bit 0 is clear. Only then may
        // the body be skipped through skipToGroupEnd().
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            // Reached when bit 0 is set or an unchanged bit (0x2 or 0x10) is missing, which is
            // what the 0x13 mask tests; with flags 0x14 the masked value is 0x10, not 18, so the
            // body runs. The cast assumes LocalAppColors holds an AppColors.
            final AppColors colors = ((AppColors) composer.consume(LocalAppColors.local));
            // The background comes before the insets padding, so its color also covers the space
            // that the padding reserves for the status and navigation bars, while the content sits
            // inside that space.
            final Modifier backgroundModifier = BackgroundKt.background(SizeKt.FillMaxSize, colors.background, RectangleShapeKt.getRectangleShape());
            final Modifier fillModifier = WindowInsetsPadding_androidKt.navigationBarsPadding(WindowInsetsPadding_androidKt.statusBarsPadding(backgroundModifier));
            final Arrangement.Vertical spacing = Arrangement.INSTANCE.getTop();
            final Alignment.Horizontal alignment = Alignment.Companion.getStart();
            // The outer column's policy, with top arrangement and start alignment; it is built
            // before the node starts, as are the hash, locals and modifier read on the next lines.
            final MeasurePolicy rowMeasure = ColumnKt.columnMeasurePolicy(spacing, alignment, composer, 0);
            // Long.hashCode undoes the unsigned widening in Composer.sync: for a key hash of -5
            // the field is 4294967291, whose high word is 0, so Long.hashCode returns -5 again.
            final int hash = Long.hashCode(composer.compositeKeyHash);
            final CompositionLocalMap ref = composer.getCurrentCompositionLocalMap();
            // The modifier is resolved against the composition locals at this position, before the
            // node starts.
            final Modifier mod = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, fillModifier);
            composer.startReusableNode();
            // The inserting field is current here because startReusableNode syncs it; on the first
            // composition a node is made from the UI node constructor, and on later passes the
            // existing node is reused.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            // The four setters are fetched once and reused for every nested node in this method,
            // always in the order measure policy, locals, key hash, modifier.
            final Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(setPolicy, composer, rowMeasure);
            final Function2 setRef = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(setRef, composer, ref);
            final Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updater.set(setHash, composer, hash);
            // Only the outer node gets applyKeyHash; the nested nodes below go straight from the
            // key hash to the modifier.
            Updater.applyKeyHash(composer);
            final Function2 setMod = ComposeUiNode.Companion.getSetModifier();
            Updater.set(setMod, composer, mod);
            // The back row holds the back icon and the title side by side, vertically centered.
            final Modifier backRowModifier = PaddingKt.padding(Modifier.Companion, 8.0F, 8.0F, 0.0F, 0.0F, 12);
            final Alignment.Vertical vertAlignment = Alignment.Companion.getCenterVertically();
            final MeasurePolicy backColMeasure = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), vertAlignment, composer, 48);
            final int backHash = Long.hashCode(composer.compositeKeyHash);
            final CompositionLocalMap backRef = composer.getCurrentCompositionLocalMap();
            final Modifier backColMod = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, backRowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, backColMeasure);
            Updater.set(setRef, composer, backRef);
            Updater.set(setHash, composer, backHash);
            Updater.set(setMod, composer, backColMod);
            // Moves onBack's bits (mask 0x70) into the icon call's third-argument slot (0x380);
            // for example, 0x20 << 3 = 0x100.
            int iconFlags = (flags << 3) & 0x380;
            UiComponentsKt.LabeledIcon(BackIcon.arrowBack(), "Back", onBack, null, colors.textPrimary, 0L, 48.0F, composer, 0x180030 | iconFlags, 40);
            final TextStyle titleStyle = TextStyles.heading;
            TextKt.Text("Pair a phone", null, colors.textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066);
            // Closes the back row. Each end(true) must pair with exactly one layout opened above it.
            composer.end(true);
            // weight(1, true) gives the scan column all the height left in the outer column after
            // the back row, and verticalScroll lets its content scroll within that height;
            // rememberScrollState keeps the position across recompositions.
            final Modifier scanWeightModifier = ScrollKt.verticalScroll(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), ScrollKt.rememberScrollState(composer), true);
            final Modifier scanPaddedModifier = PaddingKt.padding(PaddingKt.symmetricPadding(scanWeightModifier, 24.0F, 0.0F, 2), 0.0F, 0.0F, 0.0F, 24.0F, 7);
            final Arrangement.Vertical scanHArrangement = Arrangement.INSTANCE.getTop();
            // Everything in the scan column is centered horizontally.
            final MeasurePolicy scanRowMeasure = ColumnKt.columnMeasurePolicy(scanHArrangement, Alignment.Companion.getCenterHorizontally(), composer, 48);
            final int scanHash = Long.hashCode(composer.compositeKeyHash);
            final CompositionLocalMap scanRef = composer.getCurrentCompositionLocalMap();
            final Modifier scanColMod = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, scanPaddedModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, scanRowMeasure);
            Updater.set(setRef, composer, scanRef);
            Updater.set(setHash, composer, scanHash);
            Updater.set(setMod, composer, scanColMod);
            final TextStyle helperStyle = TypographyResolver.resolve(TextStyles.title, composer);
            TextKt.Text("Pair with the other phone", PaddingKt.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 0.0F, 16.0F, 0.0F, 0.0F, 13), colors.textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, helperStyle, composer, 54, 0, 131064);
            final TextStyle bodyStyle = TextStyles.body;
            TextKt.Text("On the other phone, open AirBridge, tap Add device, then Scan a code. Scan this code, or type the 4 digits.", PaddingKt.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 0.0F, 10.0F, 0.0F, 0.0F, 13), colors.textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 54, 0, 131064);
            final Modifier qrOuter = PaddingKt.padding(Modifier.Companion, 0.0F, 24.0F, 0.0F, 0.0F, 13);
            final Modifier qrOuterAfterSize = SizeKt.fillMaxWidth(qrOuter, 1.0F);
            // The QR box's content is a remembered composable lambda made through
            // ComposableLambdas.remember; it captures the device and colors, and the device it
            // captures is null in the idle state.
            UiComponentsKt.IconBox(qrOuterAfterSize, RoundedCorners.shape(28.0F), Color.white, null, ComposableLambdas.remember(-418242852, new ComposeContentLambda(1, device, colors, false), composer), composer, 24966, 8);
            // The two branches use distinct group keys, so their slots never mix when the device
            // appears or disappears.
            if (device != null) {
                composer.startReplaceGroup(1395580848);
                // Host name and IP, joined with a middle dot, are shown only when a device is
                // present.
                final String fullAddress = device.hostname + " · " + device.ip;
                final TextStyle monoStyle = TextStyles.mono;
                TextKt.Text(fullAddress, PaddingKt.padding(Modifier.Companion, 0.0F, 14.0F, 0.0F, 0.0F, 13), colors.textTertiary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, monoStyle, composer, 48, 0, 131064);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1395712939);
                // The else branch opens and closes an empty group, so both branches leave one
                // group at this position.
                composer.end(false);
            }
            final Modifier waitModifier = PaddingKt.padding(Modifier.Companion, 0.0F, 14.0F, 0.0F, 0.0F, 13);
            // A spacing of 10 between the progress indicator and the waiting text.
            final SpacingArrangement waitHArrangement = new SpacingArrangement(10.0F, new ArrangementAlignment(0));
            final Alignment.Vertical waitVAlignment = Alignment.Companion.getCenterVertically();
            final MeasurePolicy waitRowMeasure = RowKt.rowMeasurePolicy(waitHArrangement, waitVAlignment, composer, 54);
            final int waitHash = Long.hashCode(composer.compositeKeyHash);
            final CompositionLocalMap waitRef = composer.getCurrentCompositionLocalMap();
            final Modifier waitColMod = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, waitModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, waitRowMeasure);
            Updater.set(setRef, composer, waitRef);
            Updater.set(setHash, composer, waitHash);
            Updater.set(setMod, composer, waitColMod);
            ProgressIndicator.circular(SizeKt.size(Modifier.Companion, 16.0F), colors.accent, 2.0F, 0L, 0, 0.0F, composer, 390);
            final TextStyle waitStyle = TextStyles.label;
            TextKt.Text("Waiting for the other phone…", null, colors.textTertiary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, waitStyle, composer, 6, 0, 131066);
            // Closes, in order, the waiting row, the scan column and the outer column.
            composer.end(true);
            composer.end(true);
            composer.end(true);
        } else {
            // When skipped, the body does not run and the nodes it emitted earlier stay as they
            // were.
            composer.skipToGroupEnd();
        }
        final ScopeUpdateScope updater = composer.endRestartGroup();
        // endRestartGroup returns null when there is no scope to restart, and then no update is
        // registered.
        if (updater != null) {
            // Recomposition calls back with the original n, not with the computed flags.
            updater.block = new PairingContentUpdate(n, 4, device, onBack);
        }
    }

    // Failed pairing content
    public static final void FailedPairingContent(String errorMsg, DownloadSource onRetry, DownloadSource onCancel, Composer composer, int n) {
        // As in PairingContent, both branches end at endRestartGroup, so the restart group is
        // closed on either path.
        composer.startRestartGroup(-997606956);
        int flags = n;
        // Three 3-bit slots are used: errorMsg at 0x7, onRetry at 0x70 and onCancel at 0x380.
        if ((flags & 6) == 0) {
            // changed compares with equals, so an equal message text counts as unchanged even if
            // it is a new string.
            if (composer.changed(errorMsg)) {
                flags |= 0x4;
            } else {
                flags |= 0x2;
            }
        }
        if ((flags & 48) == 0) {
            // The callbacks are compared by identity, as in PairingContent.
            if (composer.changedInstance(onRetry)) {
                flags |= 0x20;
            } else {
                flags |= 0x10;
            }
        }
        if ((flags & 0x180) == 0) {
            // 0x180 holds onCancel's two change bits; for example, a changed onCancel adds 0x100.
            if (composer.changedInstance(onCancel)) {
                flags |= 0x100;
            } else {
                flags |= 0x80;
            }
        }
        // 146 is 0x2|0x10|0x80, meaning all three arguments are unchanged.
        if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            // The 0x93 mask keeps bit 0 and each slot's unchanged bit; a changed errorMsg gives
            // flags 0x94, so the masked value is 0x90, not 146, and the body runs.
            final AppColors colors = ((AppColors) composer.consume(LocalAppColors.local));
            // The same layering as the scan view: background first, then the insets padding and
            // two padding calls around the content.
            final Modifier rowPadded = PaddingKt.padding(
                    PaddingKt.symmetricPadding(WindowInsetsPadding_androidKt.navigationBarsPadding(WindowInsetsPadding_androidKt.statusBarsPadding(BackgroundKt.background(SizeKt.FillMaxSize, colors.background, RectangleShapeKt.getRectangleShape()))), 24.0F, 0.0F, 2), 0.0F, 72.0F, 0.0F, 24.0F, 5);
            final Arrangement.Vertical hArrangement = Arrangement.INSTANCE.getTop();
            final Alignment.Horizontal vAlignment = Alignment.Companion.getStart();
            final MeasurePolicy rowMeasure = ColumnKt.columnMeasurePolicy(hArrangement, vAlignment, composer, 0);
            final int hash = Long.hashCode(composer.compositeKeyHash);
            final CompositionLocalMap ref = composer.getCurrentCompositionLocalMap();
            final Modifier mod = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, rowPadded);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowMeasure);
            Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, ref);
            Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, hash);
            Updater.applyKeyHash(composer);
            Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, mod);
            final TextStyle titleStyle = TypographyResolver.resolve(TextStyles.title, composer);
            TextKt.Text("Pairing didn't finish", null, colors.textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066);
            final TextStyle bodyStyle = TextStyles.body;
            // flags & 0xe forwards errorMsg's change bits as the text's first argument.
            TextKt.Text(errorMsg, PaddingKt.padding(Modifier.Companion, 0.0F, 12.0F, 0.0F, 0.0F, 13), colors.textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0x30 | (flags & 0xe), 0, 131064);
            // A weighted spacer takes the column's remaining height, which pushes the two buttons
            // to the bottom.
            SpacerKt.Spacer(composer, ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true));
            // onRetry's bits already sit in the 0x70 slot, which matches its second position here.
            UiComponentsKt.ActionButton("Show a new code", onRetry, SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), null, false, 0.0F, null, composer, (flags & 0x70) | 0x186, 248);
            SpacerKt.Spacer(composer, SizeKt.height(Modifier.Companion, 10.0F));
            // Shifts onCancel's bits down one slot; for example, 0x100 >> 3 = 0x20.
            UiComponentsKt.ActionButton("Cancel", onCancel, SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), ButtonStyle.Plain, false, 48.0F, null, composer, (flags >> 3 & 0x70) | 0x180d86, 176);
            // One end(true) closes the single column node; the title, message, spacers and buttons
            // all sit inside it.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        final ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The update keeps the caller's n, not the computed flags, so a recomposition asks the
            // composer again about any slot the caller left empty.
            scopeUpdate.block = new FailedPairingUpdate(errorMsg, onRetry, onCancel, n, 1);
        }
    }

    // Shows the content that matches the pairing state
    public static final void PairingScreen(QrState state, DownloadSource onVerify, DownloadSource onVerifyCancel, DownloadSource onRetry, DownloadSource onPairedDone, DownloadSource onPairedOpen, DownloadSource onBack, Composer composer, int n) {
        // The skip test's mask 0x92493 keeps bit 0 and the unchanged bit of each slot; with only
        // onRetry changed, flags is 600210, the masked value is 598162 rather than 599186, and the
        // body runs.
        composer.startRestartGroup(1785153639);
        // Every argument is marked here without checking the caller's bits: 4 for changed or 2 for
        // unchanged in each 3-bit slot. state takes the lowest slot and onBack sits at 0x100000.
        int flags = n | (composer.changed(state) ? 4 : 2) | (composer.changedInstance(onVerify) ? 32 : 16) | (composer.changedInstance(onVerifyCancel) ? 256 : 128) | (composer.changedInstance(onRetry) ? 2048 : 1024) | (composer.changedInstance(onPairedDone) ? 16384 : 8192) | (composer.changedInstance(onPairedOpen) ? 131072 : 65536) | (composer.changedInstance(onBack) ? 1048576 : 524288);
        // 599186 is 0x92492, meaning all seven arguments are unchanged and bit 0 is clear.
        if (composer.shouldExecute(flags & 1, (0x92493 & flags) != 599186)) {
            // Idle and PairingDevice share the scan view, and idle passes a null device.
            if (!state.equals(QrIdleState.INSTANCE) && !(state instanceof QrPresented)) {
                // The idle and presented states take the else branch below; the remaining states
                // are matched here by type, each inside its own replace group.
                if (state instanceof VerifyCodeState) {
                    composer.startReplaceGroup(1840708172);
                    final VerifyCodeState verifyState = (VerifyCodeState) state;
                    // Mask 0x3f0 keeps the onVerify and onVerifyCancel bits in place and drops the
                    // state bits, because a new VerifyCode is passed.
                    PairingScreens.showVerifyCode(new VerifyCodeState(verifyState.peerName, verifyState.code, true), onVerify, onVerifyCancel, composer, 0x3f0 & flags);
                    // Closes this branch's replace group; the verify, failed and success branches
                    // then fall through to endRestartGroup.
                    composer.end(false);
                } else if (state instanceof PairingFailed) {
                    composer.startReplaceGroup(1840712436);
                    // onBack serves as Cancel here. The shifts give onBack 0x100000 >> 12 = 0x100
                    // and onRetry 0x800 >> 6 = 0x20, and errorMsg's bits are left at zero.
                    FailedPairingContent(((PairingFailed) state).message, onRetry, onBack, composer, (flags >> 12 & 0x380) | (flags >> 6 & 0x70));
                    composer.end(false);
                } else if (state instanceof PairedSuccess) {
                    composer.startReplaceGroup(1840715085);
                    final PairedSuccess pairedState = (PairedSuccess) state;
                    // Shifting by 9 moves onPairedDone, onPairedOpen and onBack into the second,
                    // third and fourth slots; for example, 0x4000 >> 9 = 0x20.
                    PairingScreens.showPairedSuccess(pairedState, onPairedDone, onPairedOpen, onBack, composer, (flags >> 9) & 0x1ff0);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(1840703559);
                    composer.end(false);
                    // Any other state returns here without registering a recompose update.
                    ErrorKt.noWhenBranchMatched();
                    return;
                }
            } else {
                composer.startReplaceGroup(1840705370);
                // The idle check uses equals on the singleton, so the idle state reaches here with
                // a null device, while a QrPresented is passed as it is.
                final QrPresented deviceOrNull = state instanceof QrPresented ? (QrPresented) state : null;
                // onBack 0x100000 >> 15 = 0x20, which is its second-argument slot; the device slot
                // stays zero.
                PairingContent(deviceOrNull, onBack, composer, (flags >> 15) & 0x70);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        final ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The update holds all seven arguments and the caller's n, so a recomposition repeats
            // the state dispatch.
            scopeUpdate.block = new PairingScreenUpdate(state, onVerify, onVerifyCancel, onRetry, onPairedDone, onPairedOpen, onBack, n);
        }
    }

    /**
     * The icon is built on the first call and kept in cachedPlusIcon, so later calls return the
     * same instance.
     */
    public static final ImageVector plusIcon() {
        if (cachedPlusIcon != null) {
            return cachedPlusIcon;
        }
        // Uses a 24 by 24 viewport with two paths, starting at (5,12) and (12,5).
        final IconBuilder imageVecBuilder = new IconBuilder("Plus", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
        final PathFill fillBrush1 = new PathFill(Colors.argb(4278190080L));
        final ArrayList mutablePath1 = new ArrayList(32);
        mutablePath1.add(new MoveTo(5.0F, 12.0F));
        // The horizontal stroke runs 14 from (5,12) to (19,12) and the vertical one from (12,5) to
        // (12,19), so the two cross at (12,12), the viewport's center.
        mutablePath1.add(new RelativeHorizontalTo(14.0F));
        IconBuilder.addPath(imageVecBuilder, mutablePath1, fillBrush1, 14336);
        final PathFill fillBrush2 = new PathFill(Colors.argb(4278190080L));
        final ArrayList mutablePath2 = new ArrayList(32);
        mutablePath2.add(new MoveTo(12.0F, 5.0F));
        mutablePath2.add(new RelativeVerticalTo(14.0F));
        IconBuilder.addPath(imageVecBuilder, mutablePath2, fillBrush2, 14336);
        cachedPlusIcon = imageVecBuilder.build();
        return cachedPlusIcon;
    }
}
