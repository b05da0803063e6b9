/*
 * Packs the arguments of one of three composable calls into a single two-argument function and
 * replays them when it is invoked with a composer. Each constructor records a kind of 0, 1 or 2
 * and stores its arguments in the shared fields. invoke switches on that kind, casts the fields
 * back to the types that constructor took, and forwards them with the composer to
 * AnimatedToggle.apply, Transitions.run or Overlays.show, then returns the unit value.
 */
package unnamed;
import kotlin.Unit;


public final class LambdaDispatcher implements ComposableFunction2 {
    /**
     * Only the constructors set this. 0 means three no-arg callbacks, 1 means a Holder plus two
     * callbacks, and 2 means the ArgCallback, ContentState and ContentStyle form.
     */
    public final int kind;
    public final boolean firstFlag;
    public final CallbackBase firstCallback;
    public final Object secondValue;
    public final boolean secondFlag;
    public final Object thirdValue;

    public LambdaDispatcher(boolean firstFlag, ArgCallback firstCallback, ContentState secondValue, boolean secondFlag,
            ContentStyle thirdValue, int changed) {
        kind = 2;
        this.firstFlag = firstFlag;
        this.firstCallback = firstCallback;
        this.secondValue = secondValue;
        this.secondFlag = secondFlag;
        this.thirdValue = thirdValue;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        UnitValue unit = Unit.INSTANCE;
        Object thirdValue = this.thirdValue;
        Object secondValue = this.secondValue;
        CallbackBase firstCallback = this.firstCallback;
        // The casts below hold only because each kind is paired with its own constructor. If a
        // field holds a type other than the one its kind expects, the cast here throws
        // ClassCastException. Kind 2 reaches the default branch.
        switch (kind) {
            case 0:
                {
                    NoArgCallback first = (NoArgCallback) firstCallback;
                    NoArgCallback second = (NoArgCallback) secondValue;
                    NoArgCallback third = (NoArgCallback) thirdValue;
                    ComposerScope composerScope = (ComposerScope) composer;
                    // Only kind 0 passes 199687 to resolveKey, while kinds 1 and 2 pass 1. No
                    // branch reads the second invoke argument.
                    int updatedFlags = KeyRegistry.resolveKey(199687);
                    AnimatedToggle.apply(firstFlag, secondFlag, first, second, third, composerScope, updatedFlags);
                    return unit;
                }
            case 1:
                {
                    Holder holder = (Holder) thirdValue;
                    NoArgCallback first = (NoArgCallback) firstCallback;
                    NoArgCallback second = (NoArgCallback) secondValue;
                    ComposerScope composerScope = (ComposerScope) composer;
                    int updatedFlags = KeyRegistry.resolveKey(1);
                    Transitions.run(firstFlag, secondFlag, holder, first, second, composerScope, updatedFlags);
                    return unit;
                }
            default:
                {
                    ArgCallback callback = (ArgCallback) firstCallback;
                    ContentState state = (ContentState) secondValue;
                    ContentStyle style = (ContentStyle) thirdValue;
                    ComposerScope composerScope = (ComposerScope) composer;
                    int updatedFlags = KeyRegistry.resolveKey(1);
                    Overlays.show(firstFlag, callback, state, secondFlag, style, composerScope, updatedFlags);
                    return unit;
                }
        }
    }

    public LambdaDispatcher(boolean firstFlag, boolean secondFlag, Holder thirdValue, NoArgCallback firstCallback,
            NoArgCallback secondValue, int changed) {
        kind = 1;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdValue = thirdValue;
        this.firstCallback = firstCallback;
        this.secondValue = secondValue;
    }

    public LambdaDispatcher(boolean firstFlag, boolean secondFlag, NoArgCallback firstCallback,
            NoArgCallback secondValue, NoArgCallback thirdValue, int changed) {
        kind = 0;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstCallback = firstCallback;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }
}
