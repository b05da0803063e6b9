/*
 * Null-argument guard that hands the parameter name to NullChecks.throwNpe when the value is null.
 */
package unnamed;

public abstract class ArgumentChecks {

    public static final ValueChecker ARGUMENT_CHECKER = new ValueChecker(11);

    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            NullChecks.throwNpe(name);
        }
    }
}
