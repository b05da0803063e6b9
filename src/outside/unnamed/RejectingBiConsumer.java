/*
 * Shared two-argument callback that never accepts a value: every call throws the exception
 * ReflectionHelper builds for the target, and loading the class registers one chained lookup.
 */
package unnamed;

public final class RejectingBiConsumer implements BiConsumerCallback {

    public static final RejectingBiConsumer INSTANCE = new RejectingBiConsumer();

    @Override
    public final void accept(Object target, Object value) {
        throw ReflectionHelper.createException(target);
    }

    static {
        Class<ReflectionTarget> targetClass = ReflectionTarget.class;
        // The inner lookup with LookupKey(1) is indexed at 2 before the outer lookup on the same
        // class.
        ReflectionHelper.register(ReflectionHelper.lookup(ReflectionTarget.class, ReflectionHelper.withIndex(ReflectionHelper.lookup(targetClass, new LookupKey(1)), 2)));
    }
}
