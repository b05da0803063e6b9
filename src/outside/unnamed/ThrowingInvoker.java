/*
 * Shared two-argument callback whose accept always throws. Its static initializer registers a
 * nested chain of ReflectedType entries with ReflectionHelper once, when the class is initialized.
 */
package unnamed;

public final class ThrowingInvoker implements BiConsumerCallback {
    /**
     * The class holds no state, so this single instance can be reused by every caller.
     */
    public static final ThrowingInvoker INSTANCE = new ThrowingInvoker();

    @Override
    public final void accept(Object node, Object str) {
        // The exception is built from the first argument alone and the second is ignored. The
        // method never returns normally, because the statement is a throw.
        throw ReflectionHelper.unsupported(node);
    }

    static {
        // The chain is built from the inside out. The innermost entry wraps ArgumentHolder(1), and
        // each outer level links the entry below it with the next number, 2 through 6. The value
        // passed to register is therefore the outermost of six ReflectedType entries. Changing the
        // nesting or the numbers changes what gets registered for every user of ReflectionHelper.
        ReflectionHelper.register(ReflectionHelper.entry(
                ReflectedType.class,
                ReflectionHelper.link(
                        ReflectionHelper.entry(
                                ReflectedType.class,
                                ReflectionHelper.link(
                                        ReflectionHelper.entry(
                                                ReflectedType.class,
                                                ReflectionHelper.link(
                                                        ReflectionHelper.entry(
                                                                ReflectedType.class,
                                                                ReflectionHelper.link(
                                                                        ReflectionHelper.entry(
                                                                                ReflectedType.class,
                                                                                ReflectionHelper.link(
                                                                                        ReflectionHelper.entry(
                                                                                                ReflectedType.class,
                                                                                                new ArgumentHolder(1)
                                                                                        ),
                                                                                        2
                                                                                )
                                                                        ),
                                                                        3
                                                                )
                                                        ),
                                                        4
                                                )
                                        ),
                                        5
                                )
                        ),
                        6
                )
        ));
    }
}
