/*
 * areEqual is true for the same reference, including two nulls; otherwise obj must be non-null and
 * its equals must accept obj2.
 */
package unnamed;

public abstract class ObjectUtils2 {
    public static final StackTraceElement[] EMPTY_TRACE = new StackTraceElement[0];

    public static boolean areEqual(Object obj, Object obj2) {
        if (obj != obj2) {
            return obj != null && obj.equals(obj2);
        }
        return true;
    }
}
