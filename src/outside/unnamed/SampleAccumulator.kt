/*
 * Runs as a resumable state machine that makes three calls in a row: owner.f.b, then owner.a, then
 * owner.f.a, each fed from the earlier results. It returns a t43 built from those results. step
 * records which call is pending, while current and partial keep the values that are needed after a
 * suspension. h and p each create a fresh instance with the input's a in current.
 */
package unnamed

class SampleAccumulator(val owner: de2, completion: i30?) : fq2(2, completion), tr0 {
    /**
     * Holds offset while step 2 is pending and consumed while step 3 is pending.
     */
    var partial: Long = 0L
    /**
     * Starts at 0, then becomes 1, 2 or 3 for the call whose result is awaited; any other value is
     * rejected.
     */
    var step: Int = 0
    var current: Long = 0L

    override fun h(value: Any?, completion: Any?): Any? {
        val a = (value as t43).a
        val task = SampleAccumulator(owner, completion as i30)
        task.current = a
        return task.r(Unit)
    }

    override fun p(completion: i30, value: Any?): i30 {
        val task = SampleAccumulator(owner, completion)
        task.current = (value as t43).a
        return task
    }

    /**
     * On resume, base comes back from current and, for step 2 or 3, the saved value from partial;
     * the label checks below then skip the stages already done.
     */
    override fun r(result: Any?): Any? {
        var outcome = result
        val label = step
        val m = owner
        val suspended = s40.COROUTINE_SUSPENDED
        val base: Long
        var offset = 0L
        var consumed = 0L

        if (label == 0) {
            e04.w(outcome)
            base = current
            val f = m.f
            current = base
            step = 1
            outcome = f.b(base, this)
            if (outcome === suspended) return suspended
        } else if (label == 1 || label == 2 || label == 3) {
            base = current
            if (label == 2) offset = partial
            if (label == 3) consumed = partial
            e04.w(outcome)
        } else {
            j92.i("call to 'resume' before 'invoke' with coroutine")
            return null
        }

        if (label <= 1) {
            offset = t43.d(base, (outcome as t43).a)
            current = base
            partial = offset
            step = 2
            outcome = m.a(offset, this)
            if (outcome === suspended) return suspended
        }

        if (label <= 2) {
            consumed = (outcome as t43).a
            val f = m.f
            val d = t43.d(offset, consumed)
            current = base
            partial = consumed
            step = 3
            outcome = f.a(d, consumed, this)
            if (outcome === suspended) return suspended
        }

        // Combines base with consumed and the last call's result through t43.d.
        val d = t43.d(base, t43.d(consumed, (outcome as t43).a))
        return t43(d)
    }
}
