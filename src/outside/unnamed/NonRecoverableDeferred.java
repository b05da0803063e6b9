/*
 * Deferred variant whose isRecoverable returns false for every cause, whatever throwable is passed
 * in.
 */
package unnamed;

public final class NonRecoverableDeferred extends DeferredBase {
    public NonRecoverableDeferred(JobContext context, ResumeTarget target) {
        super(context, target);
    }

    @Override
    public final boolean isRecoverable(Throwable cause) {
        return false;
    }
}
