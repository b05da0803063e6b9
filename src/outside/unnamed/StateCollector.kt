/*
 * Forwards values to delegate in a mode set by the constructor. The three-argument constructor
 * sets kind 0, which drops a value equal to the last one kept in stateFlow.f. The two-argument
 * constructor sets kind 1, which stores any exception from delegate in stateFlow.f.
 */
package unnamed

class StateCollector : nl0 {
    val kind: Int
    val stateFlow: e62
    val delegate: nl0

    constructor(dc: dc0, stateFlow: e62, delegate: nl0) {
        kind = 0
        this.stateFlow = stateFlow
        this.delegate = delegate
    }

    override suspend fun l(value: Any?) {
        when (kind) {
            0 -> {
                // Passes the value on only when it differs from the last one.
                val previous = stateFlow.f
                // When f holds ht3.a, the incoming value always passes; f is updated before
                // delegate.l runs.
                if (previous === ht3.a || previous != value) {
                    stateFlow.f = value
                    delegate.l(value)
                }
            }

            else -> {
                // Records the failure before rethrowing it.
                try {
                    delegate.l(value)
                } catch (e: Throwable) {
                    stateFlow.f = e
                    throw e
                }
            }
        }
    }

    constructor(delegate: nl0, stateFlow: e62) {
        kind = 1
        this.delegate = delegate
        this.stateFlow = stateFlow
    }
}
