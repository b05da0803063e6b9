/*
 * Composable body for AboutActivity selected by kind: kind 0 wraps a nested kind 1 lambda in
 * ContentWrapper, and kind 1 hands a remembered reference to the activity's finish method to
 * AboutScreen. Both always return Unit.
 */
package unnamed;

import com.talnevan.airbridge.ui.about.AboutActivity;
import kotlin.Unit;

public final class AboutContentLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final int kind;
    public final AboutActivity activity;

    public AboutContentLambda(AboutActivity aboutActivity, int kind) {
        this.kind = kind;
        this.activity = aboutActivity;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Object unit = kotlin.Unit.INSTANCE;
        Composer composerScope = Composer.of(composer);
        int intValue = (Integer) changedFlags;
        AboutActivity aboutActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Bit 0 of the flags goes in as the first argument; the second is false only when
                // the low two bits equal 2, e.g. flags 2 gives 2 & 3 = 2, so false, and 3 gives
                // true. When shouldExecute returns false, skipToGroupEnd runs and nothing is emitted.
                if (composerScope.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    ContentWrapper.wrap(ComposableLambdas.remember(2078743364, new AboutContentLambda(aboutActivity, 1), composerScope), composerScope, 6);
                } else {
                    composerScope.skipToGroupEnd();
                }
                break;
            default:
                if (composerScope.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    boolean changed = composerScope.changedInstance(aboutActivity);
                    Object rememberedValue = composerScope.rememberedValue();
                    // The stored reference is reused unless changedInstance reports the activity changed or rememberedValue
                    // returns the empty marker; only then is a new finish reference built and
                    // stored through updateRememberedValue.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        UiAction finishReference = new UiAction(0, aboutActivity, AboutActivity.class, "finish", "finish()V", 0, 0);
                        composerScope.updateRememberedValue(finishReference);
                        rememberedValue = finishReference;
                    }
                    AboutScreen.AboutScreen((DownloadSource) rememberedValue, composerScope, 0);
                } else {
                    composerScope.skipToGroupEnd();
                }
                break;
        }
        return unit;
    }
}
