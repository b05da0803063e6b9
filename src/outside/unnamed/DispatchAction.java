/*
 * Single action type whose mode picks one of three jobs, using the same six slots for different
 * data. Mode 0 places a row of measured children, taking each x from an arrangement and each
 * y-side value from an int array. Mode 1 and all other modes react to a focus request only when
 * the target is the node currently focused. Mode 1 runs a traversal toward a root node, and the
 * others run a focus change within a rectangle.
 */
package unnamed;

public final class DispatchAction implements Action
{
	public final int mode;
	public final Object first;
	public final Object second;
	public final Object third;
	public final int count;
	public final Object extra;

	@Override
	public final Object apply(Object o)
	{
		int mode = this.mode;
		Object extra = this.extra;
		int count = this.count;
		Object third = this.third;
		Object second = this.second;
		Object first = this.first;
		switch (mode)
		{
			case 0:
				Placeable[] placeables = (Placeable[]) first;
				RowMeasurePolicy policy = (RowMeasurePolicy) second;
				MeasureScope scope2 = (MeasureScope) third;
				int[] extraArray = (int[]) extra;
				sy1 layout = (sy1) o;
				int index = 0;
				for (Placeable placeable : placeables)
				{
					// A child's parent data may carry its own arrangement, which then overrides
					// the row policy's arrangement.
					Object targetParentData = placeable.getParentData();
					LayoutDataHolder dataHolder = null;
					if (targetParentData instanceof LayoutDataHolder)
					{
						dataHolder = (LayoutDataHolder) targetParentData;
					}

					LayoutDirection2 layoutDirection = scope2.getLayoutDirection();
					c50 verticalArrangement = null;
					if (null != dataHolder)
					{
						verticalArrangement = dataHolder.arrangement;
					}

					int x;
					if (null != verticalArrangement)
					{
						// The two arrangement calls take count and width in opposite order.
						x = verticalArrangement.a(count, placeable.width, layoutDirection);
					}
					else
					{
						x = policy.arrangement.arrange(placeable.width, count, layoutDirection);
					}

					// extraArray is indexed in step with placeables, so it needs at least as many
					// entries as there are children.
					sy1.g(layout, placeable, x, extraArray[index]);
					index++;
				}

				return Unit.INSTANCE;
			case 1:
				FocusNode target = (FocusNode) first;
				FocusNode node = (FocusNode) second;
				FocusNode rootNode = (FocusNode) third;
				ec direction = (ec) extra;
				FocusCallback callback = (FocusCallback) o;
				ReflectionCache cache = (ReflectionCache) FocusUtils.find(node);
				FocusOwner focusOwner = (FocusOwner) cache.getFocusOwner();
				FocusNode focusedNode = focusOwner.getFocusedNode();

				Boolean result = null;

				// If the target is not the focused node, the action reports true at once without
				// traversing.
				if (target != focusedNode)
				{
					result = true;
				}
				else
				{
					// callback.check() runs only when the traversal handled nothing, because of
					// short-circuit evaluation. Otherwise the result is true.
					boolean handled = FocusTraversal.traverse(node, rootNode, count, direction);

					// stays null when nothing was handled and the callback reports true
					if (handled || !callback.check())
					{
						result = handled;
					}
				}

				return result;
			// Same decision as mode 1, but third is a FloatRect and FocusChanger does the work.
			default:
				target = (FocusNode) first;
				node = (FocusNode) second;
				FloatRect rect = (FloatRect) third;
				direction = (ec) extra;
				callback = (FocusCallback) o;
				cache = (ReflectionCache) FocusUtils.find(node);
				focusOwner = (FocusOwner) cache.getFocusOwner();
				focusedNode = focusOwner.getFocusedNode();

				result = null;

				if (target != focusedNode)
				{
					result = true;
				}
				else
				{
					boolean changed = FocusChanger.changeFocus(count, direction, node, rect);

					// stays null when nothing changed and the callback reports true
					if (changed || !callback.check())
					{
						result = changed;
					}
				}

				return result;
		}
	}

	/**
	 * Callers must pass a nonzero mode, since mode 0 would cast these focus nodes to placement
	 * types. The third argument is a FocusNode for mode 1 and a FloatRect for the other modes.
	 */
	public DispatchAction(FocusNode pod, FocusNode pod2, Object o, int i, ec focusDirection,
				   int mode)
	{
		this.mode = mode;

		this.first = pod;
		this.second = pod2;
		this.third = o;
		this.count = i;
		this.extra = focusDirection;
	}

	/**
	 * Always mode 0, for row placement; iArr ends up in extra.
	 */
	public DispatchAction(Placeable[] placeableArr, RowMeasurePolicy rowMeasurePolicy, int i,
						  MeasureScope measureScope, int[] iArr)
	{
		this.mode = 0;

		this.first = placeableArr;
		this.second = rowMeasurePolicy;
		this.count = i;
		this.third = measureScope;
		this.extra = iArr;
	}
}
