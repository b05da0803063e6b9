/*
 * Optional resume and pause hooks whose defaults do nothing, so implementers override only what
 * they need.
 */
package unnamed;

public interface LifecycleCallbacks {
    default void onResume() {
    }
    
    default void onPause() {
    }
}
