/*
 * Shared singleton whose one operation always throws. Loading the class registers a descriptor of
 * three nested AnnotatedTarget links around FieldTag(1), wrapped with 2 and 3.
 */
package unnamed;

public final class ThrowingStub implements wp1
{
	public static final ThrowingStub INSTANCE;

	@Override
	public final void a(Object t1, Object t2)
	{
		throw Descriptors.unsupported(t1);
	}

	static
	{
		ThrowingStub throwingStub = new ThrowingStub();
		INSTANCE = throwingStub;

		Descriptors.register(Descriptors.link(AnnotatedTarget.class,
				Descriptors.wrap(Descriptors.link(AnnotatedTarget.class,
						Descriptors.wrap(Descriptors.link(AnnotatedTarget.class, new FieldTag(1)), 2)), 3)));
	}
}
