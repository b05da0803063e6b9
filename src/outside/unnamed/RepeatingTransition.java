/*
 * Wraps an e53 animation config so that it repeats forever. Elapsed time is folded into one loop,
 * and the config is evaluated at that folded time. Because b reports Long.MAX_VALUE, the animation
 * never reaches an end.
 */
package unnamed;

public final class RepeatingTransition
implements c53 {
    public final e53 initialConfig;
    public final long loopDurationNanos;
    public final long startOffsetNanos;

    public RepeatingTransition(e53 transitionConfig) {
        this.initialConfig = transitionConfig;
        int millis = transitionConfig.g();
        // g() and j() are added as milliseconds and converted to nanoseconds. Example: 300 and 100
        // give 400 ms, which is 400,000,000 ns.
        this.loopDurationNanos = (long)(transitionConfig.j() + millis) * 1_000_000L;
        this.startOffsetNanos = 0L;
    }

    public final long getLoopedTime(long l) {
        l += this.startOffsetNanos;
        if (l <= 0L) {
            return 0L;
        }
        long l2 = this.loopDurationNanos;
        // This is the remainder of the time divided by the loop length. Example: with a 400 ms
        // loop, 900 ms folds to 100 ms. Nonpositive times return 0.
        return l - l / l2 * l2;
    }

    public final yd getOffsetValue(long l, yd animationVector, yd animationVector2, yd animationVector3) {
        l += this.startOffsetNanos;
        // Before one full loop has passed, returns the vector in its third slot. After that,
        // returns the config's value at the loop's end.
        return l > this.loopDurationNanos ? this.initialConfig.i(this.loopDurationNanos - this.startOffsetNanos, animationVector, animationVector3, animationVector2) : animationVector2;
    }

    @Override
    public final long b(yd animationVector, yd animationVector2, yd animationVector3) {
        return Long.MAX_VALUE;
    }

    @Override
    public final yd i(long l, yd animationVector, yd animationVector2, yd animationVector3) {
        long l2 = this.getLoopedTime(l);
        return this.initialConfig.i(l2, animationVector, animationVector2, this.getOffsetValue(l, animationVector, animationVector3, animationVector2));
    }

    @Override
    public final yd l(long l, yd animationVector, yd animationVector2, yd animationVector3) {
        long l2 = this.getLoopedTime(l);
        return this.initialConfig.l(l2, animationVector, animationVector2, this.getOffsetValue(l, animationVector, animationVector3, animationVector2));
    }

    @Override
    public final boolean a() {
        return true;
    }
}
