/*
 * Holds two shared uy0 values that any code can read or replace.
 */
package unnamed;

public abstract class SharedExecutors {
    public static uy0 primaryExecutor;
    public static uy0 secondaryExecutor;
}
