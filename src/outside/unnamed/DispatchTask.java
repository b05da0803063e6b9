/*
 * Runs one small task picked by the integer type, casting the single stored target to whatever
 * that case needs and returning a value, Unit.INSTANCE, a Boolean or null. Each call to compute()
 * reads only this.type and this.target, so the same instance can be run again, and any state it
 * changes lives on the target. The type has to match the class the target was stored as, or the
 * cast throws ClassCastException. Types 12 and 17 have no branch of their own and, like any
 * unlisted type, fall through to the default, which calls c() on the target as a Worker.
 */
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

// The library cases of DispatchTask (Compose, Room, WorkManager and saved-state lambdas that the
// minifier merged into one class), and the TransportMessage descriptor that the serialization plugin
// makes itself: nothing in the app constructs them. A fragment, out of the build.
public final class DispatchTask {
    public final Object compute() {
            // Each case returns on its own path, so no case falls into the next.
            switch (this.type) {
                case 0:
                    // Case 0 compares the target with SourceKey.INSTANCE and returns the wrapped
                    // boolean instead of a bare primitive.
                    return Wrappers.wrap(Intrinsics.areEqual((Source) this.target, SourceKey.INSTANCE));
                case 1:
                    OpenTarget openTarget = (OpenTarget) this.target;
                    // Case 1 hands the target's own location to its own opener and returns
                    // whatever that returns.
                    return openTarget.opener.open(openTarget.location);
                case 2:
                    return PendingTask.execute((PendingTask) this.target);
                case 3:
                    PositionedNode positionedNode = (PositionedNode) this.target;
                    // pendingDispatch is cleared before dispatch() runs, so a value that
                    // dispatch() stores there again is kept and not wiped afterwards.
                    positionedNode.pendingDispatch = null;
                    Trace.beginSection("OnPositionedDispatch");
                    try {
                        positionedNode.dispatch();
                        z13 unit = Unit.INSTANCE;
                        Trace.endSection();
                        return unit;
                    } catch (Throwable th) {
                        // The trace section is closed on failure too, so every beginSection still
                        // gets a matching endSection before the throwable is rethrown.
                        Trace.endSection();
                        throw th;
                    }
                case 4:
                    result = ((Callable) this.target).call();
                    return result;
                case 5:
                    ((Runnable) this.target).run();
                    return Unit.INSTANCE;
                case 6:
                    LazyValue lazyValue = (LazyValue) this.target;
                    Initializer initializer = lazyValue.initializer;
                    Object stored = lazyValue.value;
                    // The initializer runs only on a stored non-null value. A null value is
                    // reported and yields null instead of throwing.
                    if (stored != null) {
                        initialized = initializer.initialize(lazyValue, stored);
                    } else {
                        ErrorReporter.report("Value should be initialized");
                        initialized = null;
                    }
                    return initialized;
                case 7:
                    BundleSource keyboardShortcutsReceiver = ((ReceiverHolder) this.target).receiver;
                    if (keyboardShortcutsReceiver != null) {
                        saved = null;
                        // The bundle starts out empty and is filled by saveTo. A bundle still
                        // empty afterwards becomes null, so the caller gets either a bundle with
                        // content or null, which is also what a null receiver gives.
                        Bundle bundle = Bundles.create(Arrays.copyOf(new nu1[0], 0));
                        keyboardShortcutsReceiver.saveTo(bundle);
                        Bundle nonEmpty = bundle.isEmpty() ? null : bundle;
                        if (nonEmpty != null) {
                            return nonEmpty;
                        }
                    } else {
                        saved = null;
                    }
                    return saved;
                case 8:
                    result = ModelMapper.map((Model) this.target);
                    return result;
                case 9:
                    Sink sink = (Sink) this.target;
                    // The SinkTask is only queued on the sink's own executor, and this returns at
                    // once without waiting for it to run.
                    sink.executor().execute(new SinkTask(0, ((Sink) this.target)));
                    return Unit.INSTANCE;
                case 10:
                    Controller mongolCostumServer = (Controller) this.target;
                    // range and owner are set from one lookup, so they always agree: with no
                    // current range, both end up null.
                    RangeSource range = (RangeSource) Locals.current(mongolCostumServer, RangeKey.INSTANCE);
                    mongolCostumServer.range = range;
                    Owner owner;
                    if (range != null) {
                        owner = new Owner(range.first, range.second, range.third, range.fourth);
                    } else {
                        owner = null;
                    }
                    mongolCostumServer.owner = owner;
                    return Unit.INSTANCE;
                case 11:
                    MessageSerializer serializer = (MessageSerializer) this.target;
                    // Builds a structure descriptor under the given name with no type parameters;
                    // SerializerAction kind 0 adds its elements.
                    return Descriptors.build("com.talnevan.airbridge.TransportMessage", DescriptorKinds.STRUCTURE, new SerialDescriptor[0], new SerializerAction(serializer, 0));
                case 13:
                    // Case 13 returns the target itself unchanged.
                    return this.target;
                case 14:
                    ValueHolder composed = (ValueHolder) this.target;
                    return ValueResolver.resolve(composed, composed.current);
                case 15:
                    Activity activity = (Activity) this.target;
                    // A null activity is skipped, and Unit is still returned.
                    if (activity != null) {
                        ActivityHelper.apply(activity);
                    }
                    return Unit.INSTANCE;
                case 16:
                    nh2 sizeSource = (nh2) this.target;
                    ParcelableMutableState parcelableMutableState = sizeSource.sizeState;
                    // The factory runs only when the packed value differs from that constant and
                    // is not empty. Otherwise the result is null.
                    if (((ScalarValue) parcelableMutableState.getValue()).packed != 9205357640488583168L && !ScalarValue.isEmpty(((ScalarValue) parcelableMutableState.getValue()).packed)) {
                        mapped = sizeSource.factory.create(((ScalarValue) parcelableMutableState.getValue()).packed);
                    } else {
                        mapped = null;
                    }
                    return mapped;
                case 18:
                    ScanTask lock = (ScanTask) this.target;
                    // The loop runs passes until hasPending() is false. The running flag, checked
                    // under the monitor, makes a nested call on the same thread skip its pass, and
                    // the outer loop's hasPending() check then picks up anything that nested call
                    // added.
                    do {
                        synchronized (lock.monitor) {
                            if (!lock.running) {
                                lock.running = true;
                                try {
                                    nm1 pendingVector = lock.pending;
                                    Object[] entries = pendingVector.f;
                                    int length = pendingVector.h;
                                    for (int index = 0; index < length; index++) {
                                        ul2 entry = (ul2) entries[index];
                                        gm1 group = entry.g;
                                        Action consumer = entry.a;
                                        Object[] values = group.b;
                                        long[] metadata = group.a;
                                        // Each metadata word holds 8 one-byte slots, and slot word
                                        // s with byte b maps to values[s * 8 + b]. With a metadata
                                        // array of length 3, lastIndex is 1, so words 0 and 1 are
                                        // scanned.
                                        int lastIndex = metadata.length - 2;
                                        if (lastIndex >= 0) {
                                            int slot = 0;
                                            // Visit every occupied slot of the packed hash table.
                                            while (true) {
                                                long word = metadata[slot];
                                                // Words that fail this test are skipped whole,
                                                // without checking their bytes one by one.
                                                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                                    // Before the last word, slot - lastIndex is
                                                    // negative, its complement is non-negative, the
                                                    // shift gives 0, and count is 8. At slot ==
                                                    // lastIndex the complement of 0 is -1, the shift
                                                    // gives 1, and count is 7.
                                                    int count = 8 - (~(slot - lastIndex) >>> 31);
                                                    for (int bit = 0; bit < count; bit++) {
                                                        // A byte below 128 marks an occupied slot, and only
                                                        // occupied slots reach the consumer. The shift then
                                                        // moves the next byte into the low 8 bits.
                                                        if ((word & 255) < 128) {
                                                            consumer.invoke(values[(slot << 3) + bit]);
                                                        }
                                                        word >>= 8;
                                                    }
                                                    // Only the short last word has a count below 8, so
                                                    // this ends the scan after it.
                                                    if (count != 8) {
                                                        break;
                                                    }
                                                }
                                                if (slot == lastIndex) {
                                                    break;
                                                }
                                                slot++;
                                            }
                                        }
                                        // Each entry's group gets b() called once its occupied
                                        // values have been handed to that entry's consumer.
                                        group.b();
                                    }
                                    // running is reset on both the normal and the failing path, so
                                    // a later call can still start a pass.
                                    lock.running = false;
                                } catch (Throwable th2) {
                                    lock.running = false;
                                    throw th2;
                                }
                            }
                        }
                    } while (lock.hasPending());
                    return Unit.INSTANCE;
                case 19:
                    NodeState nodeState = ((NodeStateOwner) this.target).state();
                    k71 layoutNode = nodeState.node;
                    // Work is done only when the recorded childCount differs from the node's
                    // current item count. In that case every occupied observer is marked dirty
                    // first, and then the node is requested again.
                    if (nodeState.childCount != ((nm1) ((ChildList) layoutNode.o()).items).h) {
                        ObserverSet snapshotObserver = nodeState.observers;
                        Object[] observed = snapshotObserver.values;
                        long[] observerMetadata = snapshotObserver.metadata;
                        int lastObserverIndex = observerMetadata.length - 2;
                        if (lastObserverIndex >= 0) {
                            int observerSlot = 0;
                            // Mark every occupied slot of the packed hash table as dirty.
                            while (true) {
                                long observerWord = observerMetadata[observerSlot];
                                if ((((~observerWord) << 7) & observerWord & (-9187201950435737472L)) != -9187201950435737472L) {
                                    int observerCount = 8 - (~(observerSlot - lastObserverIndex) >>> 31);
                                    for (int observerBit = 0; observerBit < observerCount; observerBit++) {
                                        if ((observerWord & 255) < 128) {
                                            ((ObservedEntry) observed[(observerSlot << 3) + observerBit]).dirty = true;
                                        }
                                        observerWord >>= 8;
                                    }
                                    if (observerCount != 8) {
                                        break;
                                    }
                                }
                                if (observerSlot == lastObserverIndex) {
                                    break;
                                }
                                observerSlot++;
                            }
                        }
                        // A node with a non-null m gets U() unless L.e is already set. Otherwise
                        // it gets W() unless q() is true.
                        if (layoutNode.m != null) {
                            if (!layoutNode.L.e) {
                                k71.U(layoutNode, false, 7);
                            }
                        } else if (!layoutNode.q()) {
                            k71.W(layoutNode, false, 7);
                        }
                    }
                    return Unit.INSTANCE;
                case 20:
                    DetailScreen detailScreen = (DetailScreen) this.target;
                    // The callback is cleared before the three refreshes run, and the case always
                    // reports TRUE. Case 24 does the same for a ListScreen.
                    detailScreen.callback = null;
                    SemanticsBounds.refresh(detailScreen);
                    Layouts.refresh(detailScreen);
                    Drawing.refresh(detailScreen);
                    return Boolean.TRUE;
                case 21:
                    // Case 21 fires the remote action's PendingIntent and returns Unit.
                    PendingIntents.dispatch(((RemoteAction) this.target).getActionIntent());
                    return Unit.INSTANCE;
                case 22:
                    Node node = (AttachableNode) this.target;
                    // A node that is not attached gets FallbackValues.EMPTY and is never resolved.
                    if (node.attached) {
                        value = Nodes.resolve(node);
                    } else {
                        value = FallbackValues.EMPTY;
                    }
                    return value;
                case 23:
                    InputTarget inputTarget = (InputTarget) this.target;
                    // Passing false for fullEditor makes this a BaseInputConnection that does not
                    // keep an editable buffer of its own.
                    return new BaseInputConnection(inputTarget.view, false);
                case 24:
                    ListScreen listScreen = (ListScreen) this.target;
                    listScreen.callback = null;
                    SemanticsBounds.refresh(listScreen);
                    Layouts.refresh(listScreen);
                    Drawing.refresh(listScreen);
                    return Boolean.TRUE;
                case 25:
                    StateController stateController = (StateController) this.target;
                    // Only the inverse of enabled is reported to the listener; enabled itself is
                    // not changed here.
                    stateController.listener.onChanged(!stateController.enabled);
                    return Unit.INSTANCE;
                case 26:
                    StateHolder events = (StateHolder) this.target;
                    z13 done = Unit.INSTANCE;
                    // The state is set to Unit, and the same Unit is returned.
                    events.state.setValue(done);
                    return done;
                case 27:
                    q93 workContinuation = (q93) this.target;
                    String str = EnqueueHelper.TAG;
                    ba3 workSpec = workContinuation.a;
                    WorkDatabase workDatabase = workSpec.c;
                    // hasCycle starts true and is cleared only when every own id has been checked
                    // without being found among the parent ids. For own ids {A} and parent ids
                    // {A}, the loop breaks with hasCycle still true, the cycle is reported, and
                    // null is returned. An empty id set counts as having no cycle.
                    HashSet ids = new HashSet<>();
                    ids.addAll(workContinuation.e);
                    HashSet parentIds = q93.b(workContinuation);
                    Iterator it = ids.iterator();
                    boolean hasCycle = true;
                    while (true) {
                        if (!it.hasNext()) {
                            ids.removeAll(workContinuation.e);
                            hasCycle = false;
                            break;
                        }
                        if (parentIds.contains((String) it.next())) {
                            break;
                        }
                    }
                    if (!hasCycle) {
                        zf scheduler = workSpec.b;
                        // b() runs first, p() runs only after both verify and enqueue succeed, and
                        // l() runs in finally even when one of them throws. Scheduling happens
                        // after l(), and only when enqueue returned true.
                        workDatabase.b();
                        boolean needsScheduling;
                        try {
                            EnqueueChecks.verify(workDatabase, scheduler, workContinuation);
                            needsScheduling = EnqueueHelper.enqueue(workContinuation);
                            workDatabase.p();
                        } finally {
                            workDatabase.l();
                        }
                        if (needsScheduling) {
                            ScheduleHelper.schedule(scheduler, workDatabase, workSpec.e);
                        }
                        return Unit.INSTANCE;
                    }
                    Failures.report("WorkContinuation has cycles (", workContinuation, ")");
                    return null;
                default:
                    // Types 12 and 17, and any other type without a case, all come here.
                    result = ((Worker) this.target).c();
                    return result;
            }
    }
}
