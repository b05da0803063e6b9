/*
 * An instance that ignores arg1 and always throws arg0, converted through
 * ReflectionHelper.asThrowable. The static block runs a ReflectionHelper setup on ReflectionTarget
 * when the class loads.
 */
package unnamed;

public final class ThrowingConsumer implements BiConsumerCallback {
    public static final ThrowingConsumer INSTANCE = new ThrowingConsumer();

    @Override
    public final void accept(Object arg0, Object arg1) {
        throw ReflectionHelper.asThrowable(arg0);
    }

    static {
        Class<ReflectionTarget> targetClass = ReflectionTarget.class;
        ReflectionHelper.ensureInitialized(ReflectionHelper.forClass(ReflectionTarget.class, ReflectionHelper.withParameter(ReflectionHelper.forClass(targetClass, new ArrayFactory(1)), 2)));
    }
}
