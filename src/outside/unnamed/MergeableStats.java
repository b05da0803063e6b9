/*
 * Immutable summary of a sum, a peak and a flag that can be combined pairwise.
 */
package unnamed;

public final class MergeableStats {
    public final long sum;
    public final long peak;
    public final boolean anyFlag;

    public MergeableStats(long j, long j2, boolean z) {
        this.sum = j;
        this.peak = j2;
        this.anyFlag = z;
    }

    public final MergeableStats merge(MergeableStats other) {
        // Sums are added with saturation, the larger peak is kept, and the flags are ORed. For
        // example, (3, 7, false) merged with (4, 5, true) gives (7, 7, true).
        return new MergeableStats(SafeMath.saturatedAdd(this.sum, other.sum), Math.max(this.peak, other.peak), this.anyFlag || other.anyFlag);
    }
}
