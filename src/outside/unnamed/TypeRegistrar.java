/*
 * Provides a single shared instance. Its static initializer nests h61.n and h61.p calls on
 * AnnotatedTarget.class, starting from sn3(1) with levels 2 to 6, and passes the outermost result
 * to h61.r.
 */
package unnamed;

public final class TypeRegistrar implements wp1 {
    public static final TypeRegistrar INSTANCE = new TypeRegistrar();

    static {
        Class<AnnotatedTarget> innermost = AnnotatedTarget.class;
        Class<AnnotatedTarget> second = AnnotatedTarget.class;
        Class<AnnotatedTarget> third = AnnotatedTarget.class;
        Class<AnnotatedTarget> fourth = AnnotatedTarget.class;
        Class<AnnotatedTarget> fifth = AnnotatedTarget.class;
        h61.r(h61.n(AnnotatedTarget.class,
                h61.p(h61.n(fifth,
                h61.p(h61.n(fourth, h61.p(h61.n(third, h61.p(h61.n(second, h61.p(h61.n(innermost, new sn3(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void a(Object value, Object other) {
        // Never returns normally; it always throws whatever h61.i builds from the first argument.
        throw h61.i(value);
    }
}
