/*
 * Immutable value command holding four relative offsets, with value equality, hashing and text
 * form. Two commands are equal exactly when all four floats compare equal.
 */
package unnamed;

public final class RelativeQuadToCommand extends jx1
{
	public final float dx1;
	public final float dy1;
	public final float dx2;
	public final float dy2;

	public RelativeQuadToCommand(float dx1, float dy1, float dx2, float dy2)
	{
		super(1);
		this.dx1 = dx1;
		this.dy1 = dy1;
		this.dx2 = dx2;
		this.dy2 = dy2;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}

		if (!(o instanceof RelativeQuadToCommand))
		{
			return false;
		}

		RelativeQuadToCommand theOther = (RelativeQuadToCommand) o;
		// Float.compare treats NaN as equal to NaN, and 0.0 as different from -0.0, unlike ==.
		if (Float.compare(dx1, theOther.dx1) != 0)
		{
			return false;
		}
		if (Float.compare(dy1, theOther.dy1) != 0)
		{
			return false;
		}
		if (Float.compare(dx2, theOther.dx2) != 0)
		{
			return false;
		}
		if (Float.compare(dy2, theOther.dy2) != 0)
		{
			return false;
		}

		return true;
	}

	public final int hashCode()
	{
		// Fields are folded in declaration order with multiplier 31, so swapping dx1 and dy1
		// normally changes the hash.
		int result = Float.hashCode(dx1);
		int hash = DataClassSupport.hashFloat(dy1, result * 31, 31);
		int hash2 = DataClassSupport.hashFloat(dx2, hash, 31);
		return Float.hashCode(dy2) + hash2;
	}

	public final String toString()
	{
		// Builds the text as the prefix, then dx1, dy1 and dx2 through the helper, then dy2 and
		// the closing parenthesis.
		StringBuilder sb = DataClassSupport.builderOf("RelativeQuadTo(dx1=", dx1, "", dy1, "").append(
				dx2);
		sb.append("");
		sb.append(dy2);
		sb.append(")");
		return sb.toString();
	}
}
