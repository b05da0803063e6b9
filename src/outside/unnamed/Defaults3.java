/*
 * Holds three shared defaults, an adapter, a dispatcher and a policy, each created once when the
 * class first loads.
 */
package unnamed;

public abstract class Defaults3 {
    public static final DefaultDispatcherAdapter defaultAdapter = new DefaultDispatcherAdapter(MainThreadOwner.INSTANCE);
    public static final DefaultScheduler defaultDispatcher = new DefaultScheduler(AsyncJob.INSTANCE);
    public static final Key3 defaultPolicy;

    static {
        ValueFactory factory = new ValueFactory(19);
        defaultPolicy = new Key3(1, factory);
    }
}
