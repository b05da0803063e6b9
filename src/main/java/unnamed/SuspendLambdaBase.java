/*
 * The base that the Java suspend lambdas extend (SendTransfer): a body that makes a fresh
 * copy of itself for each call and runs it. The file sender's body never suspends, so FileSender
 * runs it on its own thread through invokeSuspend.
 */
package unnamed;

public abstract class SuspendLambdaBase implements ContinuationHandle {
    public final int arity;
    public final ContinuationHandle completion;

    public SuspendLambdaBase(int arity, ContinuationHandle completion) {
        this.arity = arity;
        this.completion = completion;
    }

    public abstract ContinuationHandle create(ContinuationHandle completion, Object value);

    public abstract Object invokeSuspend(Object result);
}
