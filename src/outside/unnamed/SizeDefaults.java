/*
 * Exposes a default size of 200, assigned when the class loads, after a Sizes.of(16, 8) call whose
 * result is not kept.
 */
package unnamed;

public abstract class SizeDefaults
{
	public static final float DEFAULT_SIZE;

	static
	{
		Sizes.of(16.0f, 8.0f);
		DEFAULT_SIZE = 200.0f;
	}
}
