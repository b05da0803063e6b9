/*
 * Runs block through DispatchScope.dispatch, with readiness checks around the dispatch. When
 * enabled is false, block runs directly on the scope's current value. When lazy is set, dispatch
 * uses DEFERRED mode and no readiness checks are done. Otherwise it waits on gateOwner's gate if
 * the scope is not ready, and after dispatch it rechecks readiness. A negative recheck notifies
 * the gate's listener unless the gate's flag is set. invoke gets a fresh copy through create and
 * starts it with a unit result; state and savedMode carry locals across suspensions.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class DispatchModeLambda(
    @JvmField val enabled: Boolean,
    @JvmField val lazy: Boolean,
    @JvmField val gateOwner: GateOwner,
    completion: Resumable?,
    @JvmField val block: OneArgCallable,
    @JvmField val variant: Int,
) : SuspendBlock(2, completion), BinaryCallable {
    /**
     * Holds the chosen mode across labels 1 and 2, and is cleared before dispatch since later
     * states do not need it.
     */
    @JvmField var savedMode: DispatchMode? = null
    @JvmField var label: Int = 0
    /**
     * Holds the scope up to and during dispatch; at label 4 it holds the dispatch result to
     * return.
     */
    @JvmField var state: Any? = null

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val dispatchScope = scope as DispatchScope?
        val continuation = completion as Resumable?
        return (create(continuation, dispatchScope) as DispatchModeLambda).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Both branches copy the configuration and store the scope in state; variant only decides
     * which DispatchBlock kind runs.
     */
    override fun create(completion: Resumable?, value: Any?): Resumable {
        when (variant) {
            0 -> {
                val copy = DispatchModeLambda(enabled, lazy, gateOwner, completion, block, 0)
                copy.state = value
                return copy
            }
            else -> {
                val copy = DispatchModeLambda(enabled, lazy, gateOwner, completion, block, 1)
                copy.state = value
                return copy
            }
        }
    }

    // Labels: 1 = first readiness check, 2 = waiting on the gate, 3 = dispatching, 4 = final readiness check.
    override fun invokeSuspend(result: Any?): Any? {
        var mode: DispatchMode? = DispatchMode.IMMEDIATE
        val deferred = DispatchMode.DEFERRED
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        var outcome: Any? = suspended
        var readyResult: Any? = null
        val currentLabel = label
        // The nested labelled runs let each resume label jump straight to its stage: dispatch ends
        // the readiness phase, afterDispatch ends the dispatch, and finish skips to the final
        // notify check.
        run finish@{
            var dispatchResult: Any? = null
            lateinit var scope: DispatchScope
            run afterDispatch@{
                run dispatch@{
                    val ready: Any?
                    if (currentLabel != 0) {
                        if (currentLabel != 1) {
                            if (currentLabel != 2) {
                                if (currentLabel != 3) {
                                    if (currentLabel == 4) {
                                        outcome = state
                                        ResultChecks.throwOnFailure(result)
                                        readyResult = result
                                        return@finish
                                    }
                                    StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                                    return null
                                }
                                scope = state as DispatchScope
                                ResultChecks.throwOnFailure(result)
                                dispatchResult = result
                                return@afterDispatch
                            }
                            mode = savedMode
                            scope = state as DispatchScope
                            ResultChecks.throwOnFailure(result)
                            return@dispatch
                        }
                        mode = savedMode
                        scope = state as DispatchScope
                        ResultChecks.throwOnFailure(result)
                        ready = result
                    } else {
                        ResultChecks.throwOnFailure(result)
                        scope = state as DispatchScope
                        // Disabled means no dispatch, no gate and no readiness checks.
                        if (!enabled) {
                            return block.invoke((scope as DispatchScopeImpl).current())
                        }
                        // Lazy switches the mode from IMMEDIATE to DEFERRED and goes straight to
                        // dispatch.
                        if (lazy) {
                            mode = deferred
                        }
                        if (lazy) {
                            return@dispatch
                        }
                        state = scope
                        savedMode = mode
                        label = 1
                        ready = scope.awaitReady(this)
                        if (ready === suspended) {
                            return suspended
                        }
                    }
                    // If the scope is not ready, it waits on the gate. Once the gate resumes,
                    // dispatch proceeds without checking readiness again.
                    if (!(ready as Boolean)) {
                        val gate = gateOwner.gate()
                        state = scope
                        savedMode = mode
                        label = 2
                        if (gate.await(this) === suspended) {
                            return suspended
                        }
                    }
                }
                val dispatchBlock = when (variant) {
                    0 -> DispatchBlock(null, block, 0)
                    else -> DispatchBlock(null, block, 1)
                }
                state = scope
                savedMode = null
                label = 3
                dispatchResult = scope.dispatch(mode, dispatchBlock, this)
                if (dispatchResult === suspended) {
                    return suspended
                }
            }
            // In lazy mode the dispatch result is returned with no final readiness check.
            if (lazy) {
                return dispatchResult
            }
            state = dispatchResult
            label = 4
            readyResult = scope.awaitReady(this)
            if (readyResult === suspended) {
                return suspended
            }
            outcome = dispatchResult
        }
        // For example, ready before dispatch but not after gives false here, and the listener is
        // notified with the gate's key and payload only while the gate's flag reads false.
        if (!(readyResult as Boolean)) {
            val gate = gateOwner.gate()
            if (!(gate.source.status.flag as AtomicBoolean).get()) {
                gate.listener.notify(gate.key, gate.payload)
            }
        }
        return outcome
    }
}
