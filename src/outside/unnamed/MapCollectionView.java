/*
 * Read-only view over a yx1 map. Kind 0 behaves as an entry set, and any other kind as a key set.
 * Both kinds report the same size from the map and start iteration from the same root node.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapCollectionView extends MapViewBase
{
	public final int kind;
	public final yx1 map;

	@Override
	public final int size()
	{
		switch (kind)
		{
			case 0:
				yx1 map = this.map;
				return map.g;
			default:
				map = this.map;
				return map.g;
		}
	}

	@Override
	public final boolean contains(Object o)
	{
		switch (kind)
		{
			case 0:
				// Anything that is not a Map.Entry can never be a member.
				if (!(o instanceof Map.Entry)) return false;

				Map.Entry entry = (Map.Entry) o;
				Object value = this.map.get(entry.getKey());
				if (null != value)
				{
					return value.equals(entry.getValue());
				}

				// A null lookup result is ambiguous, so containsKey tells a key mapped to null
				// from an absent key. An entry (k, null) matches only if k is present.
				return null == entry.getValue() && this.map.containsKey(entry.getKey());
			default:
				return this.map.containsKey(o);
		}
	}

	@Override
	public final Iterator iterator()
	{
		switch (kind)
		{
			case 0:
				MapNode root = this.map.f;
				// Eight iterator slots are prepared up front, each constructed with 0 for entry
				// views.
				TrieIterator[] childIterators = new TrieIterator[8];

				for (int index = 0; index < 8; index++)
				{
					childIterators[index] = new TrieIteratorImpl(0);
				}

				return new MapEntryIterator(root, childIterators);
			default:
				root = this.map.f;
				childIterators = new TrieIterator[8];

				for (int index = 0; index < 8; index++)
				{
					// Key views build the same eight slots with 1 instead of 0.
					childIterators[index] = new TrieIteratorImpl(1);
				}

				return new MapEntryIterator(root, childIterators);
		}
	}

	public MapCollectionView(yx1 map, int kind)
	{
		super();
		this.kind = kind;
		this.map = map;
	}
}
