/*
 * Modifier element that creates an AlignmentNode holding its alignment on first use and copies the
 * alignment into the existing node on updates. Equality depends only on alignment.
 */
package unnamed;

public final class AlignmentElement extends NodeElement
{
	public final yn alignment;

	public AlignmentElement(yn alignment)
	{
		this.alignment = alignment;
	}

	@Override
	public final Node2 createNode()
	{
		AlignmentNode node = new AlignmentNode();
		node.alignment = this.alignment;
		return node;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}

		AlignmentElement element = o instanceof AlignmentElement ? (AlignmentElement) o : null;
		if (null == element)
		{
			return false;
		}

		return this.alignment.equals(element.alignment);
	}

	@Override
	public final void updateNode(Node2 node)
	{
		// The node is reused, not recreated, so updates only overwrite the alignment field.
		AlignmentNode alignmentNode = (AlignmentNode) node;
		alignmentNode.alignment = this.alignment;
	}

	@Override
	public final int hashCode()
	{
		// Only the alignment's a value feeds the hash.
		return Float.hashCode(alignment.a);
	}
}
