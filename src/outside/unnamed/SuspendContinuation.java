/*
 * Continuation frame for owner: r stores the resumed value in result, sets the top bit of label,
 * and calls owner.invoke(null, this) to hand the frame back.
 */
package unnamed;

public final class SuspendContinuation extends k30 {
    public int label;
    public Object result;
    public final SuspendTarget owner;
    public int[] savedInts;

    public SuspendContinuation(SuspendTarget suspendFunction, i30 continuation) {
        super(continuation);
        this.owner = suspendFunction;
    }

    @Override
    public final Object r(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
