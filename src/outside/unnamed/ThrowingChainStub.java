/*
 * Shared singleton whose one operation always throws, building the exception from its first
 * argument. Loading the class also registers a descriptor built from eleven nested link calls on
 * AnnotatedTarget. Wrap calls numbered 2 through 11 surround every link except the innermost,
 * which holds FieldTag(1).
 */
package unnamed;

public final class ThrowingChainStub implements wp1
{
	public static final ThrowingChainStub INSTANCE;

	@Override
	public final void a(Object t1, Object t2)
	{
		// The method never returns normally; whatever unsupported builds from t1 is thrown.
		throw Descriptors.unsupported(t1);
	}

	static
	{
		INSTANCE = new ThrowingChainStub();

		Descriptors.register(Descriptors.link(AnnotatedTarget.class,
				Descriptors.wrap(Descriptors.link(AnnotatedTarget.class,
				Descriptors.wrap(Descriptors.link(AnnotatedTarget.class,
				Descriptors.wrap(Descriptors.link(AnnotatedTarget.class,
				Descriptors.wrap(Descriptors.link(AnnotatedTarget.class,
				Descriptors.wrap(Descriptors.link(AnnotatedTarget.class,
				Descriptors.wrap(Descriptors.link(AnnotatedTarget.class,
				Descriptors.wrap(Descriptors.link(AnnotatedTarget.class,
				Descriptors.wrap(Descriptors.link(AnnotatedTarget.class,
				Descriptors.wrap(Descriptors.link(AnnotatedTarget.class,
				Descriptors.wrap(Descriptors.link(AnnotatedTarget.class, new FieldTag(1)),
				2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
	}
}
