/*
 * Builds a modal bottom sheet inside a composition. sheet first turns the caller's changed mask
 * into change bits for each parameter, then either runs the body or skips to the end of the group.
 * The body fills in defaults and remembers a coroutine scope and two SheetAction callbacks built
 * from the sheet state, the scope and the item store. It wraps the content in a composable lambda
 * passed to ShareKt.sheetDialog and, when the state has an Expanded anchor, launches an effect on
 * the sheet state. The block registered at the end calls sheet again with the values resolved in
 * this pass.
 */
package unnamed;

public abstract class ExpandableSheet {
    public static final MarkerSymbol NO_OWNER_MARKER = new MarkerSymbol("NO_OWNER", 2);

    public static final void sheet(DownloadSource itemStore,
                                   Modifier modifier,
                                   SheetStateHolder sheetState,
                                   float cornerRadius,
                                   boolean showHandle,
                                   Shape shape,
                                   long containerColor,
                                   long contentColor,
                                   long scrimColor,
                                   DownloadSink header,
                                   SuspendFunction2 onDismiss,
                                   DownloadTarget tabSheetHost,
                                   DownloadSink content,
                                   Composer composer,
                                   int changed) {
        // Opens the restart group that endRestartGroup closes; every path in between must keep the
        // groups balanced.
        composer.startRestartGroup(1904798512);
        // Parameters whose bits the caller left unset are checked with the composer: itemStore
        // yields 4 when its instance changed and 2 when it did not. Modifier and several other
        // parameters are ORed in as fixed bits without any check.
        int dirty = ((changed & 6) == 0 ? (composer.changedInstance(itemStore) ? 4 : 2) | changed : changed) | 0x30;
        int dirty2 = ((changed & 0x180) == 0 ? dirty | (composer.changed(sheetState) ? 256 : 128) : dirty) | 0x6c00;
        if ((0x30000 & changed) == 0) {
            dirty2 |= composer.changed(shape) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty2 |= composer.changedLong(containerColor) ? 1048576 : 524288;
        }
        int dirty3 = ((0xc00000 & changed) == 0 ? dirty2 | 0x400000 : dirty2) | 0x6000000;
        if ((0x30000000 & changed) == 0) {
            dirty3 |= composer.changedLong(scrimColor) ? 536870912 : 268435456;
        }
        int changedFlag = 1;
        float resolvedRadius;
        SuspendFunction2 resolvedDismiss;
        DownloadTarget resolvedTarget;
        Modifier resolvedModifier;
        // When the composer skips, no defaults are computed, and the restart block receives the
        // arguments exactly as they were passed.
        if (composer.shouldExecute(dirty3 & 1, (0x12492493 & dirty3) != 306783378)) {
            composer.startDefaults();
            DownloadTarget target;
            int flags;
            // Bit 1 of changed, together with valid defaults, means the defaults were already
            // resolved, so the caller's values are kept. Otherwise cornerRadius, contentColor,
            // onDismiss, tabSheetHost, modifier and showHandle are replaced by defaults whatever
            // was passed, and contentColor is derived from containerColor.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                flags = dirty3 & 0xfe3fffff;
                resolvedModifier = modifier;
                resolvedDismiss = onDismiss;
                target = tabSheetHost;
            } else {
                cornerRadius = SheetDefaults.defaultCornerRadius;
                contentColor = ColorDefaults.contentColorFor(containerColor, composer);
                flags = dirty3 & 0xfe3fffff;
                resolvedDismiss = new IndexedLambda(29, (byte) 0);
                target = new DownloadTarget();
                resolvedModifier = EmptyModifier.INSTANCE;
                showHandle = true;
            }
            composer.endDefaults();
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.EMPTY;
            // The scope is created on the first composition only and reused after that; the EMPTY
            // marker means nothing has been remembered yet.
            if (remembered == empty) {
                remembered = TimelineZoomStrategies.rememberScope(composer);
                composer.updateRememberedValue(remembered);
            }
            CoroutineScope scope = (CoroutineScope) remembered;
            int stateBits = flags & 0x380 ^ 0x180;
            boolean stateChanged;
            // True when sheetState's bits mark it as changed, or when they are uncertain and the
            // composer reports a change. The same test is repeated before each remembered value,
            // so each value checks its own keys.
            if ((stateBits <= 256 || !composer.changed(sheetState)) && (flags & 0x180) != 256) {
                stateChanged = false;
            } else {
                stateChanged = true;
            }
            boolean scopeChanged = stateChanged | composer.changedInstance(scope);
            int storeBits = flags & 0xe;
            // storeBits equal to 4 means itemStore changed, which also forces the callback to be
            // rebuilt.
            boolean dismissInvalid = scopeChanged | storeBits == 4;
            Object dismissValue = composer.rememberedValue();
            if (dismissInvalid || dismissValue == empty) {
                // The dismiss callback (kind 2) and the hide callback (kind 3) capture the same
                // state, scope and store; the hide callback goes to the dialog and the dismiss
                // callback goes into the sheet content.
                dismissValue = new SheetAction(sheetState, scope, itemStore, 2);
                composer.updateRememberedValue(dismissValue);
            }
            DownloadSource dismissAction = (DownloadSource) dismissValue;
            boolean stateChanged2;
            if ((stateBits <= 256 || !composer.changed(sheetState)) && (flags & 0x180) != 256) {
                stateChanged2 = false;
            } else {
                stateChanged2 = true;
            }
            boolean hideInvalid = stateChanged2 | composer.changedInstance(scope) | storeBits == 4;
            Object hideValue = composer.rememberedValue();
            if (hideInvalid || hideValue == empty) {
                hideValue = new SheetAction(sheetState, scope, itemStore, 3);
                composer.updateRememberedValue(hideValue);
            }
            DownloadSource hideAction = (DownloadSource) hideValue;
            resolvedTarget = target;
            resolvedRadius = cornerRadius;
            DownloadSink sheetBody = ComposableLambdaKt.composableLambda(-1328793519, new SheetContent(sheetState, resolvedTarget, dismissAction, scrimColor, resolvedModifier, itemStore, resolvedRadius, showHandle, header, resolvedDismiss, shape, containerColor, contentColor, content), composer);
            ShareKt.sheetDialog(hideAction, contentColor, resolvedTarget, sheetBody, composer, 3456);
            // Runs the expand effect only when the state has an expanded anchor.
            if (sheetState.anchoredState.anchors().hasAnchorFor(SheetValue.Expanded)) {
                composer.startReplaceGroup(748180018);
                int effectInvalid = (stateBits <= 256 || !composer.changed(sheetState)) && (flags & 0x180) != 256 ? 0 : changedFlag;
                Object effect = composer.rememberedValue();
                if (effectInvalid != 0 || effect == empty) {
                    effect = new SheetLambda(sheetState, null, 7);
                    composer.updateRememberedValue(effect);
                }
                // The effect lambda is recreated only when sheetState changes.
                TimelineZoomStrategies.launchEffect((SuspendFunction2) effect, composer, sheetState);
                composer.end(false);
            } else {
                // An empty replace group keeps the group structure the same as in the other
                // branch.
                composer.startReplaceGroup(748241522);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
            resolvedRadius = cornerRadius;
            resolvedDismiss = onDismiss;
            resolvedTarget = tabSheetHost;
        }
        // Only a non-null scope receives the block, which calls sheet again with the resolved
        // values and the original changed mask.
        RecomposeScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateBlock = new SheetUpdate(itemStore, resolvedModifier, sheetState, resolvedRadius, showHandle, shape, containerColor, contentColor, scrimColor, header, resolvedDismiss, resolvedTarget, content, changed);
        }
    }
}
