/*
 * Singleton BiConsumer whose accept throws the exception that Hashing.unsupported builds from the
 * first argument, ignoring the second. Loading the class runs a Hashing build over AnnotatedTarget
 * with tags 2 and 3.
 */
package unnamed;

public final class ThrowingHandler implements BiConsumer {
    public static final ThrowingHandler INSTANCE = new ThrowingHandler();

    static {
        Class<AnnotatedTarget> innerClass = AnnotatedTarget.class;
        Class<AnnotatedTarget> middleClass = AnnotatedTarget.class;
        Hashing.build(Hashing.annotate(AnnotatedTarget.class, Hashing.tag(Hashing.annotate(middleClass, Hashing.tag(Hashing.annotate(innerClass, new ReflectionFactory(1)), 2)), 3)));
    }

    @Override // unnamed.BiConsumer
    public final void accept(Object obj, Object obj2) {
        throw Hashing.unsupported(obj);
    }
}
