/*
 * Value pair of a group number and an optional data offset, compared field by field.
 */
package unnamed;
import kotlin.jvm.internal.Intrinsics;


public final class ObjectLocation {
    public final int group;
    public final Integer dataOffset;

    public ObjectLocation(int group, Integer num) {
        this.group = group;
        this.dataOffset = num;
    }

    @Override
    public final String toString() {
        return "ObjectLocation(group=" + this.group + ", dataOffset=" + this.dataOffset + ")";
    }

    @Override
    public final int hashCode() {
        // The hash is the group's hash times 31 plus the offset's hash, with a null offset
        // counting as 0. For example, group 2 with no offset hashes to 62.
        int result = Integer.hashCode(this.group) * 31;
        int i = 0;
        Integer num = this.dataOffset;
        if (num != null) {
            i = num.hashCode();
        }
        return result + i;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ObjectLocation)) {
            return false;
        }
        ObjectLocation location = (ObjectLocation) other;
        if (this.group != location.group) {
            return false;
        }
        // The offset is a boxed Integer, so it is compared through ObjectEquality.areEqual. Using
        // == here would compare object identity, not value. Two null offsets reach this call too,
        // so a location with no offset can still be equal to another.
        if (!Intrinsics.areEqual(this.dataOffset, location.dataOffset)) {
            return false;
        }
        return true;
    }
}
