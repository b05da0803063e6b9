/*
 * A RandomAccess List that can also give an IndexedList starting at a chosen index.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public abstract interface IndexedList extends List, RandomAccess {
    public IndexedList sliceFrom(int from);
}
