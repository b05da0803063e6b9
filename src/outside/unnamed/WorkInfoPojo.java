/*
 * Holds a snapshot of one work item in final fields set once by the constructor: its id, state,
 * output, delay and interval timings, constraints, retry and backoff settings, scheduling
 * counters, tags and progress. equals, hashCode and toString each walk the fields in the same
 * declared order, so a new field must be added to all three and to the constructor to keep
 * equality, hashing and the printed form in step.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value snapshot of one work item. Equality and hashing cover all seventeen fields, so two
 * snapshots match only when every field does.
 */
public final class WorkInfoPojo {
    public final String id;
    public final WorkState state;
    public final WorkData output;
    public final long initialDelay;
    public final long intervalDuration;
    public final long flexDuration;
    public final WorkConstraints constraints;
    public final int runAttemptCount;
    public final BackoffMode backoffPolicy;
    public final long backoffDelayDuration;
    public final long lastEnqueueTime;
    public final int periodCount;
    public final int generation;
    public final long nextScheduleTimeOverride;
    public final int stopReason;
    /**
     * The tags and progress lists are stored as the very references passed in, so if a caller
     * later changes them, this snapshot's equals and hashCode results change too.
     */
    public final List tags;
    public final List progress;

    /**
     * No argument is checked, so null references are accepted here and only fail later, when
     * hashCode or equals dereferences them.
     */
    public WorkInfoPojo(String id, WorkState state, WorkData output, long initialDelay, long intervalDuration,
            long flexDuration, WorkConstraints constraints, int runAttemptCount, BackoffMode backoffPolicy,
            long backoffDelayDuration, long lastEnqueueTime, int periodCount, int generation,
            long nextScheduleTimeOverride, int stopReason, List tags, List progress) {
        this.id = id;
        this.state = state;
        this.output = output;
        this.initialDelay = initialDelay;
        this.intervalDuration = intervalDuration;
        this.flexDuration = flexDuration;
        this.constraints = constraints;
        this.runAttemptCount = runAttemptCount;
        this.backoffPolicy = backoffPolicy;
        this.backoffDelayDuration = backoffDelayDuration;
        this.lastEnqueueTime = lastEnqueueTime;
        this.periodCount = periodCount;
        this.generation = generation;
        this.nextScheduleTimeOverride = nextScheduleTimeOverride;
        this.stopReason = stopReason;
        this.tags = tags;
        this.progress = progress;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null argument fails instanceof and returns false; the class is final, so no subclass
        // can break the symmetry of this check.
        if (!(other instanceof WorkInfoPojo)) {
            return false;
        }
        WorkInfoPojo workInfoPojo = (WorkInfoPojo) other;
        // state and backoffPolicy are compared by identity. constraints, tags and progress are
        // dereferenced directly, so they must be non-null here.
        return Intrinsics.areEqual(this.id, workInfoPojo.id) && this.state == workInfoPojo.state
                && Intrinsics.areEqual(this.output, workInfoPojo.output)
                && this.initialDelay == workInfoPojo.initialDelay
                && this.intervalDuration == workInfoPojo.intervalDuration
                && this.flexDuration == workInfoPojo.flexDuration
                && this.constraints.equals(workInfoPojo.constraints)
                && this.runAttemptCount == workInfoPojo.runAttemptCount
                && this.backoffPolicy == workInfoPojo.backoffPolicy
                && this.backoffDelayDuration == workInfoPojo.backoffDelayDuration
                && this.lastEnqueueTime == workInfoPojo.lastEnqueueTime
                && this.periodCount == workInfoPojo.periodCount && this.generation == workInfoPojo.generation
                && this.nextScheduleTimeOverride == workInfoPojo.nextScheduleTimeOverride
                && this.stopReason == workInfoPojo.stopReason && this.tags.equals(workInfoPojo.tags)
                && this.progress.equals(workInfoPojo.progress);
    }

    @Override
    public final int hashCode() {
        // Every reference field is dereferenced, so hashCode throws NullPointerException if id,
        // state, output, constraints, backoffPolicy, tags or progress is null.
        int idHash = this.id.hashCode() * 31;
        // Each step is (field hash + running hash) * 31. Reordering the steps changes the hash
        // values but keeps them consistent with equals.
        int stateHash = (this.state.hashCode() + idHash) * 31;
        int outputHash = (this.output.hashCode() + stateHash) * 31;
        // Long and int fields are folded in through HashSteps and IntHashSteps, each taking the
        // running hash and the multiplier 31, instead of the inline add-then-multiply used for
        // object fields.
        int initialDelayHash = HashSteps.mixLong(this.initialDelay, outputHash, 31);
        int intervalHash = HashSteps.mixLong(this.intervalDuration, initialDelayHash, 31);
        int flexHash = HashSteps.mixLong(this.flexDuration, intervalHash, 31);
        int constraintsHash = (this.constraints.hashCode() + flexHash) * 31;
        int attemptHash = IntHashSteps.mixInt(this.runAttemptCount, constraintsHash, 31);
        int backoffHash = (this.backoffPolicy.hashCode() + attemptHash) * 31;
        int backoffDelayHash = HashSteps.mixLong(this.backoffDelayDuration, backoffHash, 31);
        int enqueueHash = HashSteps.mixLong(this.lastEnqueueTime, backoffDelayHash, 31);
        int periodHash = IntHashSteps.mixInt(this.periodCount, enqueueHash, 31);
        int generationHash = IntHashSteps.mixInt(this.generation, periodHash, 31);
        int overrideHash = HashSteps.mixLong(this.nextScheduleTimeOverride, generationHash, 31);
        int stopReasonHash = IntHashSteps.mixInt(this.stopReason, overrideHash, 31);
        int tagsHash = (this.tags.hashCode() + stopReasonHash) * 31;
        // The last field is added without a final multiply by 31.
        return this.progress.hashCode() + tagsHash;
    }

    @Override
    public final String toString() {
        // String concatenation prints a null field as "null", so unlike hashCode this never throws
        // on null fields; a snapshot with id "a" starts as "WorkInfoPojo(id=a, state=" and closes
        // with ')'.
        return "WorkInfoPojo(id=" + this.id + ", state=" + this.state + ", output=" + this.output + ", initialDelay=" + this.initialDelay + ", intervalDuration=" + this.intervalDuration + ", flexDuration=" + this.flexDuration + ", constraints=" + this.constraints + ", runAttemptCount=" + this.runAttemptCount + ", backoffPolicy=" + this.backoffPolicy + ", backoffDelayDuration=" + this.backoffDelayDuration + ", lastEnqueueTime=" + this.lastEnqueueTime + ", periodCount=" + this.periodCount + ", generation=" + this.generation + ", nextScheduleTimeOverride=" + this.nextScheduleTimeOverride + ", stopReason=" + this.stopReason + ", tags=" + this.tags + ", progress=" + this.progress + ')';
    }
}
