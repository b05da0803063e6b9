/*
 * Process-wide default dispatcher held in a singleton. The static block builds its scheduler from
 * SchedulerConfig's pool sizes, keep-alive time and name. Both dispatch paths hand the runnable to
 * that one scheduler and differ only in the flag argument.
 */
package unnamed;

public final class DefaultDispatcher extends DispatcherBase {
    public static final DefaultDispatcher INSTANCE;
    
    public SchedulerImpl scheduler;
    
    @Override
    public final void dispatch(final Context2 context, final Runnable runnable) {
        SchedulerImpl.dispatchTask(this.scheduler, runnable, 6);
    }
    
    @Override
    public final void dispatchYield(final Context2 context, final Runnable runnable) {
        SchedulerImpl.dispatchTask(this.scheduler, runnable, 2);
    }
    
    @Override
    public final void close() {
        // The single instance is shared through INSTANCE, so closing it is always refused.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }
    
    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
    
    static {
        final int corePoolSize = SchedulerConfig.corePoolSize;
        final int maxPoolSize = SchedulerConfig.maxPoolSize;
        final long idleWorkerKeepAliveNs = SchedulerConfig.idleWorkerKeepAliveNs;
        final String schedulerName = SchedulerConfig.schedulerName;
        final DefaultDispatcher instance = new DefaultDispatcher();
        instance.scheduler = new SchedulerImpl(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
        INSTANCE = instance;
    }
}
