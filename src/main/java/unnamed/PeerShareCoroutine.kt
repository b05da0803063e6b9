/*
 * Runs one of five resumable suspend bodies, chosen by variant: 0 launches a handler job per event
 * from a channel; 1 runs an action under a mutation guard that cancels the previous holder; 2
 * sends to each peer concurrently and collects the outcomes; 3 repeats an action while a lifecycle
 * host is in a given stage; any other value loads paired peers for the share picker. invoke calls
 * create to get a fresh instance bound to the caller's completion, then starts it with a unit
 * result. invokeSuspend is a state machine keyed by label. Before each suspension it stores its
 * locals into the untyped slot fields and records the next label. On resume it reads them back.
 */
package unnamed

import com.talnevan.airbridge.PeerRecord
import com.talnevan.airbridge.SharePickerActivity
import java.util.concurrent.CancellationException

class PeerShareCoroutine : SuspendBlock, BinaryCallable {
    /**
     * Resume point inside invokeSuspend: 0 means first entry, and each suspension stores the
     * number to resume at. A label that the running variant does not handle ends in
     * StateErrors.fail with the "resume before invoke" message and a null return.
     */
    @JvmField var label: Int = 0
    /**
     * Only 0 to 3 have their own branches; every other value runs the share-picker body, and the
     * share-picker constructor fixes it at 4.
     */
    @JvmField val variant: Int
    /**
     * saved, carried, first, second and third are reused slots whose meaning depends on variant
     * and label; for example, in variant 2 saved and second both hold the results list while an
     * await is pending.
     */
    @JvmField var saved: Any? = null
    @JvmField var carried: Any? = null
    @JvmField var first: Any? = null
    /**
     * The only immutable slot, set by every constructor and read by create so each fresh copy
     * keeps the same fourth argument.
     */
    @JvmField val fourth: Any?
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null

    /**
     * Share-picker constructor: activity goes to saved, selected to carried, peers to first,
     * devices to fourth and statuses to second, the same order create's else branch reads back.
     */
    constructor(
        activity: SharePickerActivity?,
        selected: String?,
        peers: List<*>?,
        devices: MutableValue?,
        statuses: MutableValue?,
        completion: Resumable?,
    ) : super(2, completion) {
        variant = 4
        saved = activity
        carried = selected
        first = peers
        fourth = devices
        second = statuses
    }

    /**
     * Used by variants 1 and 2, which only need third and fourth; create then stores the scope in
     * second (variant 1) or carried (variant 2).
     */
    constructor(third: Any?, fourth: Any?, completion: Resumable?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.third = third
        this.fourth = fourth
    }

    /**
     * Used by variants 0 and 3, which need all four configuration slots.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Resumable?,
        variant: Int,
    ) : super(2, completion) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Works on a copy from create, so this instance's slots and label are never advanced by a run.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val taskScope = scope as TaskScope?
        val continuation = completion as Resumable?
        return (create(continuation, taskScope) as PeerShareCoroutine).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Copies the configuration slots into a new instance bound to completion. The value argument
     * is the scope: variants 0 and 2 keep it in carried, variant 1 in second, and variant 3 and
     * the share-picker branch drop it.
     */
    override fun create(completion: Resumable?, value: Any?): Resumable {
        val fourth = this.fourth
        when (variant) {
            0 -> {
                val copy = PeerShareCoroutine(
                    first as EventChannel?,
                    second as EventHandler?,
                    third as MutableValue?,
                    fourth as MutableValue?,
                    completion,
                    0,
                )
                copy.carried = value
                return copy
            }
            1 -> {
                val copy = PeerShareCoroutine(third as MutationGuard?, fourth as OneArgCallable?, completion, 1)
                copy.second = value
                return copy
            }
            2 -> {
                val copy = PeerShareCoroutine(third as List<*>?, fourth as String?, completion, 2)
                copy.carried = value
                return copy
            }
            3 -> return PeerShareCoroutine(
                first as LifecycleHost?,
                second as LifecycleStage?,
                third as TaskScope?,
                fourth as RepeatAction?,
                completion,
                3,
            )
            else -> return PeerShareCoroutine(
                saved as SharePickerActivity?,
                carried as String?,
                first as List<*>?,
                fourth as MutableValue?,
                second as MutableValue?,
                completion,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                // Launches a handler job for every received event, preferring the newest pending one.
                val channel = first as EventChannel
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val currentLabel = label
                val cursor: ChannelCursor
                val scope: TaskScope
                var hasNext: Any?
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    cursor = saved as ChannelCursor
                    scope = carried as TaskScope
                    ResultChecks.throwOnFailure(result)
                    hasNext = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    scope = carried as TaskScope
                    // On first entry the iterator and scope are stored before hasNext, because
                    // hasNext may suspend and resumption needs both.
                    cursor = channel.iterator()
                    carried = scope
                    saved = cursor
                    label = 1
                    hasNext = cursor.hasNext(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                }
                // Alternates hasNext and next. It returns unit once hasNext yields false and
                // suspends whenever hasNext suspends; otherwise it keeps looping without leaving
                // the method.
                do {
                    if (!(hasNext as Boolean)) {
                        return UnitValue.INSTANCE
                    }
                    val next = cursor.next()
                    // When getOrNull gives a non-null value, that value is launched instead of the
                    // one next returned; next's value is used only when it is null.
                    val latest = ChannelResults.getOrNull(channel.pollLatest())
                    val event = latest ?: next
                    val handler = second as EventHandler?
                    val firstValue = third as MutableValue?
                    val secondValue = fourth as MutableValue?
                    Coroutines.launch(scope, null, null, EventJob(event, handler, firstValue, secondValue, null, 1), 3)
                    // The slots are saved again before every hasNext, since any of these calls may
                    // suspend.
                    carried = scope
                    saved = cursor
                    label = 1
                    hasNext = cursor.hasNext(this)
                } while (hasNext !== suspended)
                return suspended
            }
            1 -> {
                // Runs the action as the only active mutation, interrupting any previous one.
                var guard = third as MutationGuard
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val currentLabel = label
                lateinit var lock: SuspendLock
                lateinit var mutation: Mutation
                lateinit var action: OneArgCallable
                if (currentLabel == 0) {
                    ResultChecks.throwOnFailure(result)
                    // The Job of the calling scope becomes the owner of the new Mutation, which
                    // lets a later mutation cancel this one.
                    val element = (second as TaskScope).context().get(JobKeys.JOB)
                    val job = element as TaskJob
                    mutation = Mutation(job)
                    val current = guard.current
                    // The outer loop rereads the current holder whenever another thread replaced
                    // it between the read and the swap.
                    acquire@ while (true) {
                        val previous = current.get() as Mutation?
                        if (previous != null) {
                            val priority = MutationPriority.Default
                            if (priority.compareTo(priority) < 0) {
                                throw CancellationException("Current mutation had a higher priority")
                            }
                        }
                        // Retries the swap only while current still holds the value read as
                        // previous; a different value sends control back to the outer loop.
                        do {
                            if (current.compareAndSet(previous, mutation)) {
                                if (previous != null) {
                                    // The previous holder is cancelled only after the new mutation
                                    // is installed, so there is never a moment with neither holder
                                    // recorded.
                                    previous.job.cancel(MutationInterruptedException("Mutation interrupted"))
                                }
                                val mutex = guard.mutex
                                action = fourth as OneArgCallable
                                second = mutation
                                saved = mutex
                                carried = action
                                first = guard
                                // Label 1 and the slots are set before lock, because waiting for
                                // the mutex suspends and resumption must restore the guard,
                                // action, mutex and mutation.
                                label = 1
                                if (mutex.lock(this) === suspended) {
                                    return suspended
                                }
                                lock = mutex
                                break@acquire
                            }
                        } while (current.get() === previous)
                    }
                } else if (currentLabel == 1) {
                    // Label 1 entry: the mutex was acquired while suspended.
                    guard = first as MutationGuard
                    action = carried as OneArgCallable
                    lock = saved as SuspendLock
                    mutation = second as Mutation
                    ResultChecks.throwOnFailure(result)
                } else if (currentLabel == 2) {
                    // Label 2 entry: the action already ran and suspended, and result is its
                    // value.
                    guard = carried as MutationGuard
                    lock = saved as SuspendLock
                    mutation = second as Mutation
                } else {
                    StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val value: Any?
                try {
                    if (currentLabel == 2) {
                        ResultChecks.throwOnFailure(result)
                        value = result
                    } else {
                        // The slots and label 2 are stored before the action runs because it may
                        // suspend; first is cleared since later states do not read it.
                        second = mutation
                        saved = lock
                        carried = guard
                        first = null
                        label = 2
                        value = action.invoke(this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                } catch (failure: Throwable) {
                    // On failure the guard is cleared only if it still holds this mutation, and
                    // the failure is rethrown; the inner catch turns that rethrow into an unlock,
                    // so the mutex is always released.
                    try {
                        val current = guard.current
                        // Stops once the swap to null succeeds or another mutation has already
                        // replaced this one, and leaves a newer holder in place.
                        while (!current.compareAndSet(mutation, null) && current.get() === mutation) {
                        }
                        throw failure
                    } catch (error: Throwable) {
                        lock.unlock(null)
                        throw error
                    }
                }
                // The success path does the same clearing; if clearing throws, the mutex is still
                // unlocked before rethrowing.
                try {
                    val current = guard.current
                    while (!current.compareAndSet(mutation, null) && current.get() === mutation) {
                    }
                } catch (error: Throwable) {
                    lock.unlock(null)
                    throw error
                }
                lock.unlock(null)
                return value
            }
            2 -> {
                // Sends to every peer in parallel and collects the outcomes in order.
                val scope = carried as TaskScope?
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val currentLabel = label
                val results: MutableCollection<Any?>
                val pending: Iterator<*>
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Label 1: one await finished, and its outcome is appended. Outcomes are added
                    // in task order, so result i belongs to peer i.
                    val target = second as MutableCollection<Any?>
                    pending = first as Iterator<*>
                    results = saved as MutableCollection<Any?>
                    ResultChecks.throwOnFailure(result)
                    target.add(result as PeerOutcome?)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val peers = third as List<*>
                    val text = fourth as String?
                    val capacity = CollectionSizes.sizeOrDefault(peers, 10)
                    val tasks = ArrayList<Any?>(capacity)
                    // Every peer gets a DeferredTask running PeerSendBlock, and all are started
                    // before any await, so the sends run concurrently.
                    for (record in peers as Iterable<PeerRecord>) {
                        val send = PeerSendBlock(text, record, null)
                        val empty = EmptyContext.INSTANCE
                        val start = StartMode.DEFAULT
                        val context = ContextBuilder.newContext(scope, empty)
                        val task = DeferredTask(context, true)
                        task.start(start, task, send)
                        tasks.add(task)
                    }
                    val resultCapacity = CollectionSizes.sizeOrDefault(tasks, 10)
                    results = ArrayList<Any?>(resultCapacity)
                    pending = tasks.iterator()
                }
                val outcome: Any?
                while (true) {
                    if (!pending.hasNext()) {
                        outcome = ListResults.wrap(results as List<*>)
                        break
                    }
                    val deferred = pending.next() as DeferredValue
                    // carried is cleared because the scope is no longer needed once every task has
                    // started.
                    carried = null
                    saved = results
                    first = pending
                    second = results
                    label = 1
                    val awaited = deferred.await(this)
                    if (awaited === suspended) {
                        outcome = suspended
                        break
                    }
                    results.add(awaited as PeerOutcome?)
                }
                return outcome
            }
            3 -> {
                // Repeats the action while the host is at least in the given stage.
                val unit = UnitValue.INSTANCE
                val host = first as LifecycleHost
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val currentLabel = label
                val observerHolder: ValueHolder
                val jobHolder: ValueHolder
                if (currentLabel == 0) {
                    ResultChecks.throwOnFailure(result)
                    // A host that is already destroyed returns unit without registering anything.
                    if (host.currentStage == LifecycleStage.DESTROYED) {
                        return unit
                    }
                    // The holders exist before the observer so both cleanup paths can reach the
                    // job and observer wherever a failure happens.
                    jobHolder = ValueHolder()
                    observerHolder = ValueHolder()
                } else {
                    if (currentLabel != 1) {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    observerHolder = carried as ValueHolder
                    jobHolder = saved as ValueHolder
                }
                try {
                    if (currentLabel == 0) {
                        val stage = second as LifecycleStage
                        val scope = third as TaskScope?
                        val action = fourth as RepeatAction?
                        saved = jobHolder
                        carried = observerHolder
                        label = 1
                        // This body suspends on resumable until something resumes it; the observer
                        // built below is the only object handed this resumable.
                        val resumable = CancellableResumable(1, Intercepts.intercepted(this))
                        resumable.initCancellability()
                        val ordinal = stage.ordinal
                        // Maps the stage ordinal to the up event: 2 gives ON_CREATE, 3 gives
                        // ON_START, 4 gives ON_RESUME, and any other ordinal gives null. For
                        // example, ordinal 3 pairs ON_START here with ON_STOP below.
                        val upEvent = if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) null else LifecycleEvent.ON_RESUME
                            } else {
                                LifecycleEvent.ON_START
                            }
                        } else {
                            LifecycleEvent.ON_CREATE
                        }
                        val downOrdinal = stage.ordinal
                        val downEvent = if (downOrdinal != 2) {
                            if (downOrdinal != 3) {
                                if (downOrdinal != 4) null else LifecycleEvent.ON_PAUSE
                            } else {
                                LifecycleEvent.ON_STOP
                            }
                        } else {
                            LifecycleEvent.ON_DESTROY
                        }
                        val mutex = SuspendLockImpl()
                        // The observer receives both events, the job holder, the scope, a fresh
                        // mutex and the action, so it can start and stop the repeated work itself.
                        val observer = LifecycleRepeatObserver(upEvent, jobHolder, scope, downEvent, resumable, mutex, action)
                        observerHolder.value = observer
                        host.addObserver(observer)
                        // Returns suspended unless resumable already completed during addObserver.
                        val waited = resumable.getResult()
                        if (waited === suspended) {
                            return suspended
                        }
                    } else {
                        ResultChecks.throwOnFailure(result)
                    }
                } catch (failure: Throwable) {
                    val job = jobHolder.value as TaskJob?
                    if (job != null) {
                        job.cancel(null)
                    }
                    val observer = observerHolder.value as StageObserver?
                    if (observer != null) {
                        host.removeObserver(observer)
                    }
                    throw failure
                }
                // Normal completion runs the same cleanup, so no observer or job outlives this
                // call.
                val job = jobHolder.value as TaskJob?
                if (job != null) {
                    job.cancel(null)
                }
                val observer = observerHolder.value as StageObserver?
                if (observer != null) {
                    host.removeObserver(observer)
                }
                return unit
            }
            else -> {
                // Loads the paired peers and either reports, sends directly, or offers a choice.
                val activity = saved as SharePickerActivity
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val currentLabel = label
                val loaded: Any?
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        // Label 2: the status map loaded in the background is published to
                        // statuses, and the body ends.
                        if (currentLabel == 2) {
                            val statuses = third as MutableValue
                            ResultChecks.throwOnFailure(result)
                            val map = result as Map<*, *>?
                            statuses.setValue(map)
                            return UnitValue.INSTANCE
                        }
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    loaded = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Peers are loaded on the BACKGROUND context, with label 1 set first in case
                    // withContext suspends.
                    val background = DispatchContexts.BACKGROUND
                    val loader = PeerListLoader(activity, null, 5)
                    label = 1
                    loaded = Coroutines.withContext(background, loader, this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                val peers = loaded as List<*>
                val size = peers.size
                // With zero peers it shows an error and finishes; with exactly one it sends
                // directly using selected and items; with two or more it publishes the list and
                // then loads statuses.
                if (size == 0) {
                    activity.showErrorAndFinish("Pair a device in AirBridge first.")
                } else if (size == 1) {
                    val selected = carried as String?
                    val items = first as List<*>?
                    activity.sendToPeers(peers, selected, items)
                } else {
                    val devices = fourth as MutableValue
                    devices.setValue(peers)
                    val statuses = second as MutableValue
                    val applicationContext = activity.applicationContext
                    // statuses is copied into third because label 2 resumption reads it from
                    // there.
                    third = statuses
                    label = 2
                    val statusMap = Coroutines.withContext(
                        DispatchContexts.BACKGROUND,
                        StatusMapLoader(false, applicationContext, null),
                        this,
                    )
                    // If the load did not suspend, the map is stored right away, the same as on
                    // label 2.
                    if (statusMap === suspended) {
                        return suspended
                    }
                    val map = statusMap as Map<*, *>?
                    statuses.setValue(map)
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
