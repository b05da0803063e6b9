/*
 * Condition bound to a list target and a start index; it asks the target to match a range of
 * length 1 starting at that index.
 */
package unnamed;

import java.util.ArrayList;

public final class ListCondition implements ConditionCheck {
    public final ListTarget target;
    public final int startIndex;

    public ListCondition(ListTarget target, int startIndex) {
        this.target = target;
        this.startIndex = startIndex;
    }

    @Override
    public final boolean check(ArrayList outList, ArrayList inList) {
        ListOwner owner = this.target.owner;
        int i = this.startIndex;
        // A negative start index fails at once, without calling matchRange, only when an owner
        // exists and its list is empty. With no owner, matchRange runs even for a negative index.
        if (owner != null && i < 0) {
            if (owner.list().isEmpty()) {
                return false;
            }
        }
        return this.target.matchRange(outList, inList, i, 1);
    }
}
