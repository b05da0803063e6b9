/*
 * Two events, a view appearing and disappearing, carrying no data.
 */
package unnamed;

public enum ViewLifecycleEvent {
    VIEW_APPEAR,
    VIEW_DISAPPEAR
}
