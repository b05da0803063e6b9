/*
 * Mutable builder over a persistent hash-trie map. It starts from a CompositionRef's root and
 * size, applies each change by replacing root with the node that MapNode returns, and snapshot
 * turns the current state back into a CompositionRef. put, removeNode and removeEntry pass the
 * builder itself to MapNode. put and removeNode clear oldValue first and return whatever it holds
 * afterward, while size changes go through updateSize, which also bumps modCount. Through the Map
 * interface, keys other than LocalKey and values other than MapValue are reported as absent.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class LocalMapBuilder extends AbstractMap implements Map, MutableMapMarker {
    public Object oldValue;
    /**
     * Incremented on every updateSize, including clear, so the views created in entrySet, keySet
     * and values can observe structural changes.
     */
    public int modCount;
    /**
     * Replaced whenever snapshot has to build a new CompositionRef.
     */
    public NodeBuffer cache = new NodeBuffer(12);
    public MapNode root;
    public int size;
    public CompositionRef map;

    public LocalMapBuilder(CompositionRef compositionRef) {
        this.root = compositionRef.root;
        this.size = compositionRef.size;
        this.map = compositionRef;
    }

    public final CompositionRef snapshot() {
        MapNode root = this.root;
        CompositionRef compositionRef = this.map;
        // Root identity decides the outcome. If no edit changed the root object, the previous
        // CompositionRef is returned as is, so repeated snapshots of an unchanged builder share
        // one instance.
        if (root != compositionRef.root) {
            this.cache = new NodeBuffer(12);
            compositionRef = new CompositionRef(this.root, this.size);
        }
        this.map = compositionRef;
        return compositionRef;
    }

    public final boolean containsNode(Object obj) {
        // A null key hashes to 0. The search starts at shift 0 at the root.
        return this.root.containsKey(obj != null ? obj.hashCode() : 0, 0, obj);
    }

    public final Object getNode(Object obj) {
        return this.root.get(obj != null ? obj.hashCode() : 0, 0, obj);
    }

    @Override
    public final void clear() {
        this.root = MapNode.EMPTY;
        updateSize(0);
    }

    @Override
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof LocalKey)) {
            return false;
        }
        return containsNode((LocalKey) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof MapValue)) {
            return false;
        }
        return super.containsValue((MapValue) obj);
    }

    public final Object removeNode(Object obj) {
        this.oldValue = null;
        MapNode mapNodeRemove = this.root.remove(obj != null ? obj.hashCode() : 0, obj, 0, this);
        // MapNode.remove may return null once the last entry is gone. root is then reset to EMPTY
        // so it is never null.
        this.root = mapNodeRemove == null ? MapNode.EMPTY : mapNodeRemove;
        return this.oldValue;
    }

    public final void updateSize(int i) {
        this.size = i;
        this.modCount++;
    }

    @Override
    public final Set entrySet() {
        return new MapEntrySet(0, this);
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof LocalKey)) {
            return null;
        }
        return (MapValue) getNode((LocalKey) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof LocalKey)) {
            return obj2;
        }
        return (MapValue) super.getOrDefault((LocalKey) obj, (MapValue) obj2);
    }

    @Override
    public final Set keySet() {
        return new MapEntrySet(1, this);
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        this.oldValue = null;
        this.root = this.root.put(obj != null ? obj.hashCode() : 0, obj, obj2, 0, this);
        return this.oldValue;
    }

    @Override
    public final void putAll(Map map) {
        // A TrieMap source, or another builder via its snapshot, is merged node by node. Any other
        // Map falls back to AbstractMap.putAll, which puts entries one at a time.
        boolean isTrieMap = map instanceof TrieMap;
        TrieMap source = null;
        TrieMap trieMap;
        if (isTrieMap) {
            trieMap = (TrieMap) map;
        } else {
            trieMap = null;
        }
        if (trieMap == null) {
            LocalMapBuilder builder;
            if (map instanceof LocalMapBuilder) {
                builder = (LocalMapBuilder) map;
            } else {
                builder = null;
            }
            if (builder != null) {
                source = builder.snapshot();
            }
        } else {
            source = trieMap;
        }
        if (source != null) {
            Counter2 counter2 = new Counter2();
            counter2.count = 0;
            int i = this.size;
            MapNode mapNode = this.root;
            MapNode otherRoot = source.root;
            otherRoot.getClass();
            this.root = mapNode.putAllFrom(otherRoot, 0, counter2, this);
            // The new size is the source size plus the old size minus the count that putAllFrom
            // leaves in counter2. For example, with 5 entries here, 3 in the source and a count of
            // 2, size becomes 6.
            int size = source.size + i - counter2.count;
            // updateSize runs only when the size actually changes, so a merge that adds no entries
            // does not bump modCount.
            if (i != size) {
                updateSize(size);
            }
            return;
        }
        super.putAll(map);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        int size = this.size;
        MapNode mapNodeRemoveEntry = this.root.removeEntry(obj != null ? obj.hashCode() : 0, obj, obj2, 0, this);
        this.root = mapNodeRemoveEntry == null ? MapNode.EMPTY : mapNodeRemoveEntry;
        // Reports removal by checking whether removeEntry changed size, since the node call itself
        // returns only the new root.
        return size != this.size;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Collection values() {
        return new MapValues(1, this);
    }

    @Override
    public final Object remove(Object obj) {
        if (!(obj instanceof LocalKey)) {
            return null;
        }
        return (MapValue) removeNode((LocalKey) obj);
    }
}
