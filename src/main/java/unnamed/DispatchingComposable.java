/*
 * Wraps a stored content, modifier and changed-flag set as a two-argument function so a composer
 * can call it again later. Each call treats the first argument as the composer and draws one of
 * two screens, then returns Unit.
 */
package unnamed;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class DispatchingComposable implements Function2<Object, Object, Object> {
    public final int variant;
    public final ComposableContent content;
    public final DownloadSink modifier;
    public final int changed;


    public DispatchingComposable(ComposableContent content, DownloadSink modifier, int changed, int variant) {
        this.variant = variant;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ls0 composer = (ls0) p1;
        z13 result = Unit.INSTANCE;
        // Sets bit 0 of the stored flags before passing them through updateChangedFlags, and the
        // drawn screen gets the result.
        int resolved = RecomposeScopeImplKt.updateChangedFlags(changed | 0x1);
        // A variant of 0 draws the pairing screen, and every other value draws the failed-pairing
        // screen.
        switch (variant) {
            case 0:
                PairingScreenKt.a(content, modifier, composer, resolved);
                break;
            default:
                FailedPairingScreenKt.a(content, modifier, composer, resolved);
                break;
        }
        return result;
    }
}
