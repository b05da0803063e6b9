/*
 * Exposes a zero flags constant; loading the class also runs Flags.apply once and ignores its
 * result.
 */
package unnamed;

public abstract class Defaults {
    public static final int DEFAULT_FLAGS;
    
    static {
        DEFAULT_FLAGS = 0;
        Flags.apply(0, 0, 0, 0, 5);
    }
}
