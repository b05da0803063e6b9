/*
 * Shared PairConsumer whose accept always throws the error that StaticHelpers.errorFor builds from
 * its first argument; loading the class registers a binding for AnnotatedTarget.
 */
package unnamed;

public final class ThrowingCallback implements PairConsumer {
    public static final ThrowingCallback INSTANCE = new ThrowingCallback();

    static {
        Class<AnnotatedTarget> tearDown = AnnotatedTarget.class;
        StaticHelpers.register(StaticHelpers.bind(AnnotatedTarget.class, StaticHelpers.nest(StaticHelpers.bind(tearDown, new TypeDescriptor(1)), 2)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw StaticHelpers.errorFor(obj);
    }
}
