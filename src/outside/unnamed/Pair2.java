/*
 * Holds two values, either of which may be null, compared and hashed by value.
 */
package unnamed;
import kotlin.jvm.internal.Intrinsics;


public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Calls equals on the arguments, so a null argument throws NullPointerException and a null
     * field never matches, unlike the null-safe equals below.
     */
    public final boolean matches(Object firstValue, Object secondValue) {
        if (firstValue.equals(this.first) && secondValue.equals(this.second)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Pair2) {
            Pair2 pair2 = (Pair2) obj;
            if (Intrinsics.areEqual(this.first, pair2.first) && Intrinsics.areEqual(this.second, pair2.second)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        int i = 0;
        // The hash is 31 × hash(first) + hash(second), with null counting as 0: Integer 1 and
        // Integer 2 give 33.
        int hashCode = (obj != null ? obj.hashCode() : 0) * 31;
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode + i;
    }
}
