/*
 * Set view over a SourceMap whose behaviour is picked by kind: 0 acts as an entry set, any other
 * value as a key set. Size always comes straight from the map's count, and iteration walks eight
 * fresh segments tagged with the kind under the map's hash config.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapViewSet extends AbstractMapView {

    public final int kind;
    public final SourceMap map;

    public MapViewSet(SourceMap map, int kind) {
        this.kind = kind;
        this.map = map;
        super();
    }

    @Override
    public final Iterator iterator() {
        // Both branches differ only in the tag passed to each SegmentImpl, 0 or 1, so the iterator
        // yields entries or keys.
        switch (this.kind) {
            case 0:
                HashFunction hashFunction = this.map.config;
                Segment[] segmentArr = new Segment[8];
                for (int i = 0; i < 8; i++) {
                    segmentArr[i] = new SegmentImpl(0);
                }
                return new SegmentIterator(hashFunction, segmentArr);
            default:
                HashFunction hashFunction2 = this.map.config;
                Segment[] segmentArr2 = new Segment[8];
                for (int i2 = 0; i2 < 8; i2++) {
                    segmentArr2[i2] = new SegmentImpl(1);
                }
                return new SegmentIterator(hashFunction2, segmentArr2);
        }
    }

    @Override
    public final int elementCount() {
        switch (this.kind) {
            case 0:
                return this.map.count;
            default:
                return this.map.count;
        }
    }

    @Override
    public final boolean contains(Object element) {
        switch (this.kind) {
            case 0:
                if (element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) element;
                    Object mapped = this.map.get(entry.getKey());
                    // A null lookup is ambiguous, so containsKey separates a key mapped to null
                    // from an absent key: entry (k, null) matches only if k is actually present.
                    if (mapped != null ? mapped.equals(entry.getValue()) : entry.getValue() == null && this.map.containsKey(entry.getKey())) {
                        return true;
                    }
                    return false;
                }
                return false;
            default:
                // Key view: any object, Map.Entry or not, is tested as a key.
                return this.map.containsKey(element);
        }
    }
}
