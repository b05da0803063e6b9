/*
 * Composable helpers that wrap caller content in a card, a direction-flipped scope, an overlay box
 * and a surface box. Each one opens a restart group and builds dirty-flag words from
 * composer.changed or changedInstance. It then either emits its content through a remembered
 * composable lambda or skips to the group end. ShowOverlayBox delegates to ShowSurfaceBox, which
 * hands off to SurfaceKt.show, while ShowCard draws through CardSurface. On leaving, each call
 * registers a restart object holding the same arguments, so the composer can rerun just that call
 * on recomposition.
 */
package unnamed;

public abstract class ComposeHelpersKt {
    /**
     * A rounded corner shape built from 16.0f once, when the class loads.
     */
    public static final RoundedCornerShape DefaultIconSize;

    static {
        RoundedCornerShapeKt.RoundedCornerShape(16.0f);
        DefaultIconSize = RoundedCornerShapeKt.RoundedCornerShape(16.0f);
    }

    public static final void ShowCard(final ComposableLambdaImpl downloadSink, Modifier modifier, final SuspendFunction2 suspendFunction2, final SuspendFunction2 suspendFunction22, Shape shape, long j, long j2, long j3, long j4, long j5, Composer composer, final int i) {
        Modifier modifier2;
        composer.startRestartGroup(1378716401);
        // Each parameter gets its own bit slot holding either a changed or an unchanged marker; 48
        // presets the modifier's slot, so composer.changed is not called for it.
        int i3 = i | 48 | (composer.changedInstance(null) ? 256 : 128)
                | (composer.changedInstance(suspendFunction2) ? 2048 : 1024)
                | (composer.changedInstance(suspendFunction22) ? 16384 : 8192)
                | (composer.changed(shape) ? 131072 : 65536)
                | (composer.changed(j) ? 1048576 : 524288)
                | (composer.changed(0.0f) ? 8388608 : 4194304)
                | (composer.changed(j2) ? 67108864 : 33554432)
                | (composer.changed(j3) ? 536870912 : 268435456);
        // A second flag word for the two parameters that do not fit in the first.
        int i9 = (composer.changed(j4) ? 4 : 2) | (composer.changed(j5) ? 32 : 16);
        // The second argument is false only when every compared slot in both words holds the
        // unchanged marker.
        if (composer.shouldExecute(i3 & 1, (i3 & 306783379) != 306783378 || (i9 & 19) != 18)) {
            // Wraps both slot functions, j2 to j5 and the sink into the card's content lambda,
            // kept under a fixed key across recompositions.
            ComposableLambdaImpl content = ComposableLambdaKt.rememberComposableLambda(-652798794, new ShowCardContent(suspendFunction2, suspendFunction22, j3, j4, j5, j2, downloadSink), composer);
            // Shifts the flag word so the shape and j flags land in CardSurface's second and third
            // parameter slots, masks 112 and 896.
            int i10 = i3 >> 12;
            // The card always draws on the empty modifier; the passed modifier is only kept for restarts.
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            CardSurfaceKt.CardSurface(emptyModifier, shape, j, 0L, 0.0f, content, composer, (i10 & 896) | ((i10 & 112) | 12582918) | ((i3 >> 9) & 57344), 104);
            modifier2 = emptyModifier;
        } else {
            // Nothing changed, so the previously emitted card stays as it is.
            composer.skipToGroupEnd();
            modifier2 = modifier;
        }
        // A null scope means no restart is registered for this call.
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            ShowCardRestart showCardRestart = new ShowCardRestart(downloadSink, modifier2, suspendFunction2, suspendFunction22, shape, j, j2, j3, j4, j5, i);
            // The composer calls this block to rerun ShowCard with the captured arguments and the
            // original flags i.
            scope.block = showCardRestart;
        }
    }

    public static final void ShowDirectionalIcon(final float f, final ComposableLambdaImpl downloadSink, Composer composer, final int i) {
        composer.startRestartGroup(-917637668);
        // Slot 0 tracks the fixed 8.0f and slot 1 tracks f, merged with the caller's flags.
        int i2 = (composer.changed(8.0f) ? 4 : 2) | i | (composer.changed(f) ? 32 : 16);
        if (composer.shouldExecute(i2 & 1, (i2 & 147) != 146)) {
            CompositionLocalKey compositionLocalKey = LocalLayoutDirection.local;
            // Reads the direction currently in effect, which the content lambda still receives
            // unflipped.
            final LayoutDirection2 layoutDirection = (LayoutDirection2) composer.consume(compositionLocalKey);
            int ordinal = layoutDirection.ordinal();
            // The content is provided with the opposite layout direction.
            LayoutDirection2 layoutDirection2;
            // For example, on a left-to-right screen (ordinal 0) the children see Rtl, and on a
            // right-to-left one (ordinal 1) they see Ltr.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    WhenErrors.noBranchMatched();
                    return;
                }
                layoutDirection2 = LayoutDirection2.Ltr;
            } else {
                layoutDirection2 = LayoutDirection2.Rtl;
            }
            // Only code inside this provider sees the flipped direction; DirectionalIconContent
            // gets f, the original direction and the sink.
            CompositionLocalKt.CompositionLocalProvider(compositionLocalKey.provides(layoutDirection2), ComposableLambdaKt.rememberComposableLambda(-1986402020, new DirectionalIconContent(f, layoutDirection, downloadSink), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            // Captures f, the sink and the original flags for reruns.
            DirectionalIconRestart directionalIconRestart = new DirectionalIconRestart(f, downloadSink, i);
            scope.block = directionalIconRestart;
        }
    }

    public static final void ShowOverlayBox(final DownloadSource downloadSource, final ComposableLambdaImpl downloadSink, Modifier modifier, final SuspendFunction2 suspendFunction2, final SuspendFunction2 suspendFunction22, final SuspendFunction2 suspendFunction23, Shape shape, long j, long j2, long j3, long j4, Alignment2 alignment2, Composer composer, final int i, final int i2) {
        composer.startRestartGroup(-867616355);
        int dirty;
        // A slot is filled only when the caller left it zero, because a nonzero caller slot
        // already states the parameter's status and is kept. With i = 0, this sets 4 if
        // downloadSource changed and 2 if not.
        if ((i & 6) == 0) {
            dirty = (composer.changedInstance(downloadSource) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 48) == 0) {
            dirty |= composer.changedInstance(downloadSink) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            dirty |= composer.changedInstance(suspendFunction2) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            dirty |= composer.changedInstance(null) ? 16384 : 8192;
        }
        if ((i & 196608) == 0) {
            dirty |= composer.changedInstance(suspendFunction22) ? 131072 : 65536;
        }
        if ((1572864 & i) == 0) {
            dirty |= composer.changedInstance(suspendFunction23) ? 1048576 : 524288;
        }
        if ((12582912 & i) == 0) {
            dirty |= composer.changed(shape) ? 8388608 : 4194304;
        }
        if ((i & 100663296) == 0) {
            dirty |= composer.changed(j) ? 67108864 : 33554432;
        }
        if ((805306368 & i) == 0) {
            dirty |= composer.changed(j2) ? 536870912 : 268435456;
        }
        int i3;
        // The second flag word covers j3, j4, a fixed 0.0f and alignment2, following the same rule
        // against i2.
        if ((i2 & 6) == 0) {
            i3 = i2 | (composer.changed(j3) ? 4 : 2);
        } else {
            i3 = i2;
        }
        if ((i2 & 48) == 0) {
            i3 |= composer.changed(j4) ? 32 : 16;
        }
        if ((i2 & 384) == 0) {
            i3 |= composer.changed(0.0f) ? 256 : 128;
        }
        int i4 = (i2 & 3072) == 0 ? i3 | (composer.changed(alignment2) ? 2048 : 1024) : i3;
        // Skips only when both words show every compared slot unchanged.
        if (composer.shouldExecute(dirty & 1, (306783379 & dirty) != 306783378 || (i4 & 1171) != 1170)) {
            // Keeps downloadSource in slot 0 and moves the modifier and alignment2 flags to match
            // ShowSurfaceBox's parameter order. It presets the lambda slot with 3072, so
            // ShowSurfaceBox does not compare that slot again.
            ShowSurfaceBox(downloadSource, modifier, alignment2, ComposableLambdaKt.rememberComposableLambda(527420759, new OverlayBoxContent(suspendFunction22, suspendFunction23, shape, j, j2, j3, j4, downloadSink, suspendFunction2), composer), composer, (dirty & 14) | 3072 | ((dirty >> 3) & 112) | ((i4 >> 3) & 896));
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            // A rerun keeps both original flag words, i and i2.
            OverlayBoxRestart overlayBoxRestart = new OverlayBoxRestart(downloadSource, downloadSink, modifier, suspendFunction2, suspendFunction22, suspendFunction23, shape, j, j2, j3, j4, alignment2, i, i2);
            scope.block = overlayBoxRestart;
        }
    }

    public static final void ShowSurfaceBox(final DownloadSource downloadSource, final Modifier modifier, final Alignment2 alignment2, final ComposableLambdaImpl downloadSink, Composer composer, final int i) {
        composer.startRestartGroup(24925658);
        int dirty;
        if ((i & 6) == 0) {
            dirty = (composer.changedInstance(downloadSource) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 48) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            dirty |= composer.changed(alignment2) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            dirty |= composer.changedInstance(downloadSink) ? 2048 : 1024;
        }
        // The body runs if any of the four slots reports a change.
        if (composer.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            // Passes downloadSource's flags and moves alignment2's flags from slot 2 to slot 1;
            // 384 presets the content slot, so show does not compare it.
            SurfaceKt.show(downloadSource, alignment2, ComposableLambdaKt.rememberComposableLambda(784693091, new SurfaceBoxContent(modifier, downloadSink), composer), composer, ((dirty >> 3) & 112) | ((dirty & 14) | 384));
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            SurfaceBoxRestart surfaceBoxRestart = new SurfaceBoxRestart(downloadSource, modifier, alignment2, downloadSink, i);
            scope.block = surfaceBoxRestart;
        }
    }
}
