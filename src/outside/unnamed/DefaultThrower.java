/*
 * Provides a shared callback that rejects every call by throwing. When the class initializes, it
 * also registers a chain built through ReflectionHelper.
 */
package unnamed;

public final class DefaultThrower implements BiConsumerCallback {
    /**
     * The single shared instance. The class holds no instance state, so one object can serve every
     * caller.
     */
    public static final DefaultThrower INSTANCE = new DefaultThrower();

    static {
        // Runs once at class initialization, right after INSTANCE is created. The chain is built
        // inside out: an ArrayFactory(1) is bound to ReflectionTarget, wrapped with 2, bound
        // again, and so on through 5. The outermost bound result is then registered.
        ReflectionHelper.register(
                ReflectionHelper.bind(
                        ReflectionTarget.class,
                        ReflectionHelper.wrap(
                                ReflectionHelper.bind(
                                        ReflectionTarget.class,
                                        ReflectionHelper.wrap(
                                                ReflectionHelper.bind(
                                                        ReflectionTarget.class,
                                                        ReflectionHelper.wrap(
                                                                ReflectionHelper.bind(
                                                                        ReflectionTarget.class,
                                                                        ReflectionHelper.wrap(
                                                                                ReflectionHelper.bind(
                                                                                        ReflectionTarget.class,
                                                                                        new ArrayFactory(1)),
                                                                                2)),
                                                                3)),
                                                4)),
                                5)));
    }

    /**
     * The second argument is ignored. Because the result of unexpected is thrown in a method with
     * no throws clause, that result must be an unchecked throwable.
     */
    @Override
    public final void invoke(Object obj, Object obj2) {
        // Always fails with an error built from the first argument.
        throw ReflectionHelper.unexpected(obj);
    }
}
