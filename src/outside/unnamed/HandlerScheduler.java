/*
 * Singleton Schedulable that owns a StateRegistry bound to itself, which lifecycle returns. It
 * also holds a dispatch callback, two counters, a handler, and enabled and visible flags that
 * start true.
 */
package unnamed;

import android.os.Handler;

public final class HandlerScheduler implements Schedulable {
    public static final HandlerScheduler INSTANCE;
    public int count;
    public int secondCount;
    public Handler handler;
    public boolean enabled = true;
    public boolean visible = true;
    public final StateRegistry observer = new StateRegistry(this, true);
    public final DispatchCallback dispatchCallback = new DispatchCallback(18, this);

    static {
        HandlerScheduler handlerScheduler = new HandlerScheduler();
        INSTANCE = handlerScheduler;
    }

    @Override
    public final StateRegistry lifecycle() {
        return this.observer;
    }
}
