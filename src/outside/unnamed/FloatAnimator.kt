/*
 * Animates a float scroll target with a fling on a fixed animation context, and offers an approach
 * animation that decides between two strategies. animate goes through animateWithSpec, which calls
 * animateInternal, which runs FlingBlock through withContext. Each method is resumable: a frame
 * object holds its label and locals, and a set top bit in the caller's label marks a frame being
 * resumed. Equality depends on spec and the identity of owner.
 */
package unnamed

class FloatAnimator(
    @JvmField val owner: NoticeItem,
    @JvmField val spec: DefaultBaseModifier,
) : FloatAnimatorBase {
    /**
     * The fling block runs on this context through withContext.
     */
    @JvmField val animationContext: MotionContext = MotionContexts.DEFAULT

    override fun animate(target: ScrollTarget?, velocity: Float, completion: Resumable?): Any? {
        val frame = completion as ResumableFrame?
        return animateWithSpec(target, velocity, NoOpProgress.INSTANCE, frame)
    }

    fun animateInternal(
        target: ScrollTarget?,
        velocity: Float,
        progress: OneArgCallable,
        completion: ResumableFrame?,
    ): Any? {
        // Reuse the caller's frame when it is being resumed.
        val frame = if (completion is AnimateInternalFrame && (completion.label and Int.MIN_VALUE) != 0) {
            // Clearing the top bit recovers the real label; for example, Int.MIN_VALUE + 1 becomes
            // 1, and that frame is resumed instead of allocating a new one.
            completion.label = completion.label - Int.MIN_VALUE
            completion
        } else {
            AnimateInternalFrame(this, completion)
        }
        var outcome = frame.result
        val frameLabel = frame.label
        val callback: OneArgCallable
        if (frameLabel != 0) {
            if (frameLabel != 1) {
                StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            callback = frame.progress
            ResultChecks.throwOnFailure(outcome)
        } else {
            ResultChecks.throwOnFailure(outcome)
            val fling = FlingBlock(this, velocity, progress, target, null)
            // The callback is stored in the frame so it can still be called after a resumption.
            frame.progress = progress
            frame.label = 1
            outcome = Coroutines.withContext(animationContext, fling, frame)
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
            callback = progress
        }
        val animationOutcome = outcome as AnimationOutcome?
        callback.invoke(0.0f)
        return animationOutcome
    }

    fun animateWithSpec(
        target: ScrollTarget?,
        velocity: Float,
        progress: ProgressCallback,
        completion: ResumableFrame?,
    ): Any? {
        val frame = if (completion is AnimateWithSpecFrame && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label = completion.label - Int.MIN_VALUE
            completion
        } else {
            AnimateWithSpecFrame(this, completion)
        }
        var outcome = frame.result
        val frameLabel = frame.label
        if (frameLabel != 0) {
            if (frameLabel != 1) {
                StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(outcome)
        } else {
            ResultChecks.throwOnFailure(outcome)
            frame.label = 1
            outcome = animateInternal(target, velocity, progress, frame)
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        val animationOutcome = outcome as AnimationOutcome
        val remaining = animationOutcome.remaining.toFloat()
        val state = animationOutcome.state
        // With nothing remaining the result is 0; otherwise it is the state's value. For example,
        // remaining 12 with a state value of 3.5 gives 3.5.
        val settled = if (remaining != 0.0f) (state.value() as Number).toFloat() else 0.0f
        return settled
    }

    fun animateApproach(
        target: ScrollTarget?,
        offset: Float,
        velocity: Float,
        callback: ApproachCallback?,
        completion: ResumableFrame?,
    ): Any? {
        val frame = if (completion is ApproachFrame && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label = completion.label - Int.MIN_VALUE
            completion
        } else {
            ApproachFrame(this, completion)
        }
        var outcome = frame.result
        val frameLabel = frame.label
        if (frameLabel != 0) {
            if (frameLabel != 1) {
                StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(outcome)
        } else {
            ResultChecks.throwOnFailure(outcome)
            // A zero offset or zero velocity returns a state built immediately, without animating.
            if (Math.abs(offset) == 0.0f || Math.abs(velocity) == 0.0f) {
                return AnimStates.create(offset, velocity, 28)
            }
            frame.label = 1
            // Approach directly when the decay alone would reach the offset.
            outcome = (if (Math.abs(DecayMath.targetValue(DecayDefaults.SPEC, 0.0f, velocity)) >= Math.abs(offset)) {
                DirectApproach(10)
            } else {
                // Otherwise the decay falls short of the offset, and SpecApproach uses this
                // animator's spec.
                SpecApproach(25, spec)
            }).approach(target, offset, velocity, callback, frame)
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return (outcome as AnimationOutcome).state
    }

    /**
     * spec is compared by equals and owner by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (other is FloatAnimator) {
            if (other.spec == this.spec) {
                return other.owner === this.owner
            }
        }

        return false
    }

    /**
     * DecayDefaults.SPEC is the same for every instance, so only spec and owner make hashes
     * differ.
     */
    override fun hashCode(): Int {
        return ((this.spec.hashCode().times(31))
            .plus(DecayDefaults.SPEC.hashCode())).times(31).plus(this.owner.hashCode())
    }
}
