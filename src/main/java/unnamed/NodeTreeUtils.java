/*
 * Static helpers for group tables, key-sorted lists and a lazily created scope. collectLeaves
 * walks a table where each group takes five ints and the int at offset 3 holds the group's size.
 * findIndex binary-searches a list of KeyedEntry kept in ascending key order, and
 * removeKeysInRange uses its result to delete a run of keys in place. getOrCreateScope publishes
 * one scope per lifecycle through compare-and-set. verifyAndClearSlot empties a slot and fails if
 * the slot did not hold the expected object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public abstract class NodeTreeUtils {
    public static final Marker EMPTY = new Marker(2);

    /**
     * Node groups are added as they are; any other group is searched recursively. The search moves
     * from one child to the next sibling by adding the child's size. Example: a parent at 0 with
     * size 4 has endIndex 4; if child 1 has size 2, the next child is 3 and the loop stops at 4.
     */
    public static final void collectLeaves(GroupReader table, ArrayList out, int parentIndex) {
        if (table.isNode(parentIndex)) {
            out.add(table.node(parentIndex));
        } else {
            int endIndex = table.groups[parentIndex * 5 + 3] + parentIndex;

            for (int childIndex = parentIndex + 1; childIndex < endIndex; childIndex += table.groups[childIndex * 5 + 3]) {
                collectLeaves(table, out, childIndex);
            }

        }
    }

    /**
     * The list must be sorted ascending by key. The method returns the index of a match, or
     * -(insertion point) - 1 when there is none. Example: keys [2, 5, 9] searched for 6 end with
     * low = 2, so the result is -3.
     */
    public static final int findIndex(List list, int keyToFind) {
        int low = 0;
        int high = list.size() - 1;

        while (low <= high) {
            // + binds tighter than >>>, so this is (low + high) >>> 1. The unsigned shift keeps
            // the midpoint non-negative even if the sum overflows.
            int mid = low + high >>> 1;
            int comparison = IntMath.compare(((KeyedEntry) list.get(mid)).key, keyToFind);
            if (comparison < 0) {
                low = mid + 1;
            } else if (comparison <= 0) {
                return mid;
            } else {
                high = mid - 1;
            }
        }

        return -low - 1;
    }

    /**
     * An existing scope is returned at once. Otherwise a candidate is built on a supervisor job
     * plus the main immediate dispatcher. Only the thread whose compare-and-set succeeds launches
     * the candidate's task. A thread that loses drops its candidate without launching it and
     * returns the winner on the next outer pass.
     */
    public static final OwnerCoroutineScope getOrCreateScope(Schedulable schedulable) {
        LifecycleHolder registry = schedulable.getLifecycle();
        RegionHolder holder = registry.scopeRef;

        while (true) {
            OwnerCoroutineScope existing = (OwnerCoroutineScope) ((AtomicReference) holder.reference).get();
            if (existing != null) {
                return existing;
            }

            JobHandle newJob = Jobs.supervisorJob();
            Dispatcher dispatcher = DispatcherProvider.defaultDispatcher;
            ScopeContext baseContext = CoroutineContexts.plus(newJob, MainDispatchers.main.immediate);
            OwnerCoroutineScope candidate = new OwnerCoroutineScope(registry, baseContext);
            AtomicReference holderRef = (AtomicReference) holder.reference;

            do {
                if (holderRef.compareAndSet(null, candidate)) {
                    Dispatcher launchDispatcher = DispatcherProvider.defaultDispatcher;
                    Launcher.launch(candidate, MainDispatchers.main.immediate, null, new CoroutineTask(candidate, null, 3), 2);
                    return candidate;
                }
            } while (holderRef.get() == null);
        }
    }

    /**
     * The slot is emptied before the check, so it ends up cleared even when the identity
     * comparison fails and an error is raised.
     */
    public static final void verifyAndClearSlot(GroupWriter table, int index, Object slot) {
        int slotIndex = table.slotIndex(index);
        Object[] slots = table.slots;
        Object previous = slots[slotIndex];
        slots[slotIndex] = Composer.Companion.getEmpty();
        if (slot != previous) {
            String message = "Slot table is out of sync (expected " + slot + ", got " + previous + ')';
            RuntimeErrors.fail(message);
        }
    }

    /**
     * Removes every entry with start <= key < end. A negative search result is turned back into
     * its insertion point. Each removal shifts the next entry into the same index. Example: keys
     * [1, 3, 5, 7] with start 3 and end 7 begin at index 1, remove 3 and 5, and stop at 7.
     */
    public static final void removeKeysInRange(List list, int start, int end) {
        int index = findIndex(list, start);
        if (index < 0) {
            index = -(index + 1);
        }

        while (index < list.size() && ((KeyedEntry) list.get(index)).key < end) {
            KeyedEntry removed = (KeyedEntry) list.remove(index);
        }

    }
}
