/*
 * Callback that keeps one pending operation, which clear() drops, and rethrows any exception
 * passed to rethrow exactly as given.
 */
package unnamed;

public final class ExceptionRethrower extends AbstractCallback {
    public PendingOperation pendingResult;

    @Override
    public final void clear() {
        this.pendingResult = null;
    }

    @Override
    public final void rethrow(Throwable exception) {
        throwUnchecked(exception);
    }

    /**
     * Throws the given throwable as is, without declaring or wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable exception) throws T {
        // The cast to T is erased at run time, so a checked exception leaves rethrow with no
        // throws clause and no wrapper.
        throw (T) exception;
    }
}
