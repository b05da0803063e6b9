/*
 * A mutable record holding a key, a parent, offsets, span values and two lifecycle states. The two
 * keyed constructors differ only in isRestored, and both start the current and target states at
 * RESUMED. The no-argument constructor leaves every field at its default, so the states start
 * null.
 */
package unnamed;

public final class LifecycleRecord {
    public int key;

    public HostFragment parent;

    public int startOffset;

    public LifecycleState currentState;

    public LifecycleState targetState;

    public int spanCount;

    public int spanIndex;


    public boolean isRestored;

    public int endOffset;

    public LifecycleRecord(int key, HostFragment parent) {
        this.key = key;
        this.parent = parent;
        this.isRestored = false;
        this.targetState = LifecycleState.RESUMED;
        this.currentState = LifecycleState.RESUMED;
    }

    /**
     * The int argument is never read; this overload differs from the other only by setting
     * isRestored to true.
     */
    public LifecycleRecord(int key, HostFragment parent, int unused) {
        this.key = key;
        this.parent = parent;
        this.isRestored = true;
        this.targetState = LifecycleState.RESUMED;
        this.currentState = LifecycleState.RESUMED;
    }

    public LifecycleRecord() {
    }
}
