/*
 * Continuation step that stores the value it is resumed with and reenters the owner's call,
 * passing itself as the continuation.
 */
package unnamed;

public final class ContinuationWrapper extends ContinuationBase {
    public final ContinuationOwner owner;
    public Object result;
    public int label;

    public ContinuationWrapper(ContinuationOwner owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORs in the sign bit and leaves the low bits of label unchanged before handing this
        // wrapper back to owner.call with a null first argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.call(null, this);
    }
}
