// The other kinds of PairDiscoveryCoroutine, out of the build: library kinds (0, 3, 5) and the
// app's kinds whose screens are not in the build yet (1, 2, 6). Kind 4, the typed code's LAN
// search, is in src/main/java.
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.talnevan.airbridge.PairingActivity;

import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One suspend lambda class whose body depends on kind. create copies the captured values into a
 * fresh instance, and invoke runs that copy's invokeSuspend.
 */
public final class PairDiscoveryCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    /**
     * Selects the branch in invoke, create and invokeSuspend. Kind 4 has no case in invokeSuspend,
     * so it runs the default branch there.
     */
    public final int kind;
    public final Object argument;
    /**
     * Not final because kinds 0, 3 and 5 set it in create, after construction, to the scope passed
     * there.
     */
    public Object subject;

    public PairDiscoveryCoroutine(Object subject, Object argument, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.subject = subject;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) o;
        Continuation continuation = (Continuation) o1;
        // Kinds 1, 3 and the default return Unit whatever invokeSuspend gives back, while kinds 0,
        // 2, 4 and 5 return its result.
        switch (kind) {
            case 0:
                return ((PairDiscoveryCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
            case 1:
                ((PairDiscoveryCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 2:
                return ((PairDiscoveryCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
            case 3:
                ((PairDiscoveryCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 4:
                return ((PairDiscoveryCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
            case 5:
                return ((PairDiscoveryCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
            default:
                ((PairDiscoveryCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        int kind = this.kind;
        Object argument = this.argument;
        // Kinds 0, 3 and 5 keep only argument and take obj, the coroutine scope, as the new
        // subject. The other kinds copy subject and argument from this and ignore obj.
        switch (kind) {
            case 0: {
                PairDiscoveryCoroutine coroutine = new PairDiscoveryCoroutine((JobSwitcher) argument, continuation, 0);
                coroutine.subject = obj;
                return coroutine;
            }
            case 1:
                return new PairDiscoveryCoroutine((UiState) this.subject, (MutableState) argument, continuation, 1);
            case 2:
                return new PairDiscoveryCoroutine((Context) this.subject, (String) argument, continuation, 2);
            case 3: {
                PairDiscoveryCoroutine coroutine = new PairDiscoveryCoroutine((LifecycleScope) argument, continuation, 3);
                coroutine.subject = obj;
                return coroutine;
            }
            case 4:
                return new PairDiscoveryCoroutine((PairingActivity) this.subject, (String) argument, continuation, 4);
            case 5: {
                PairDiscoveryCoroutine coroutine = new PairDiscoveryCoroutine((SuspendFunction2) argument, continuation, 5);
                coroutine.subject = obj;
                return coroutine;
            }
            default:
                return new PairDiscoveryCoroutine((UpdateAction) this.subject, (UpdateViewModel) argument, continuation, 6);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            int kind = this.kind;
            Unit unit = Unit.INSTANCE;
            Object argument = this.argument;
            switch (kind) {
                case 0: {
                    // Each branch first calls throwOnFailure, so a failed result handed to
                    // invokeSuspend is rethrown before any work.
                    ResultKt.throwOnFailure(obj);
                    CoroutineScope scope = (CoroutineScope) this.subject;
                    JobSwitcher switcher = (JobSwitcher) argument;
                    // The old handle is taken out and the slot cleared before the new job starts,
                    // so SuspendTask receives the previous handle.
                    JobHandle previous = (JobHandle) switcher.current.getAndSet(null);
                    AtomicReference current = switcher.current;
                    Job job = BuildersKt.launch(scope, null, null, new SuspendTask(previous, switcher, null, 17), 3);
                    // The new job is stored only if the slot is still empty. The loop returns true
                    // when it wins and false when another job is already there, and it retries if
                    // it sees the slot empty again.
                    while (true) {
                        if (current.compareAndSet(null, job)) {
                            return true;
                        }
                        if (current.get() != null) {
                            return false;
                        }
                    }
                }
                // Kind 1 only writes the captured UiState into the captured MutableState.
                case 1:
                    ResultKt.throwOnFailure(obj);
                    ((MutableState) argument).setValue((UiState) this.subject);
                    return unit;
                case 2: {
                    // True when the content URI is missing or empty, false when it exists or is not readable.
                    ResultKt.throwOnFailure(obj);
                    Context context = (Context) this.subject;
                    String uriString = (String) argument;
                    // A null string returns true without any query.
                    if (uriString == null) {
                        return true;
                    }
                    try {
                        if (false) {
                            throw (FileNotFoundException) null;
                        }
                        // Only the _size column is asked for, and its value is never read; the
                        // result depends only on whether moveToFirst finds a row.
                        Cursor cursor = context.getContentResolver()
                                .query(Uri.parse(uriString), new String[]{"_size"}, null, null, null);
                        if (cursor == null) {
                            return true;
                        }
                        boolean moveToFirst;
                        // If moveToFirst throws, closeFinally closes the cursor with that error
                        // and the error is rethrown, so the cursor is closed on both paths.
                        try {
                            moveToFirst = cursor.moveToFirst();
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(cursor, e);
                            throw e;
                        }
                        cursor.close();
                        return !moveToFirst;
                    } catch (SecurityException e) {
                        return false;
                    } catch (FileNotFoundException | IllegalArgumentException e) {
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
                case 3: {
                    ResultKt.throwOnFailure(obj);
                    CoroutineScope scope = (CoroutineScope) this.subject;
                    LifecycleScope lifecycleScope = (LifecycleScope) argument;
                    LifecycleRegistry lifecycle = lifecycleScope.lifecycle;
                    // The observer is added only when the state is at or past INITIALIZED in enum
                    // order. Otherwise the job of the scope's context is cancelled.
                    if (lifecycle.state.compareTo(LifecycleState.INITIALIZED) >= 0) {
                        lifecycle.addObserver(lifecycleScope);
                    } else {
                        JobKt.cancel(scope.getCoroutineContext(), null);
                    }
                    return unit;
                }
                case 5: {
                    ResultKt.throwOnFailure(obj);
                    // The dispatcher is taken from the scope's interceptor element; a context
                    // without that element yields null here.
                    ContextElement element = ((CoroutineScope) this.subject).getCoroutineContext().get(ContextKeys.interceptorKey);
                    CoroutineDispatcher dispatcher = (CoroutineDispatcher) element;
                    // initParentJob(null) gives the job no parent.
                    CompletableJob job = new JobImpl(true);
                    job.initParentJob(null);
                    SuspendBlock block = new SuspendBlock(job, (SuspendFunction2) argument, null, 20);
                    // UNDISPATCHED starts the block at once on the current thread, up to its first
                    // suspension. It is launched in GlobalScope with the dispatcher taken from the
                    // scope.
                    BuildersKt.launchWith(GlobalScope.INSTANCE, dispatcher, CoroutineStart.UNDISPATCHED, block);
                    // While the job is incomplete, runBlocking waits on AwaitTask and its result
                    // is returned. An InterruptedException restarts the loop, which checks the
                    // state again.
                    while (job.getState() instanceof Incomplete) {
                        try {
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            return RunBlockingKt.runBlocking(dispatcher, new AwaitTask(job, null, 15));
                        } catch (InterruptedException e) {
                            // Interrupted while waiting; check the job again.
                        }
                    }
                    // Reached once the loop sees the job complete without runBlocking returning. A
                    // failure rethrows its cause, and any other final state is unboxed and
                    // returned.
                    Object state = job.getState();
                    if (!(state instanceof Incomplete)) {
                        if (state instanceof CompletedExceptionally) {
                            throw ((CompletedExceptionally) state).cause;
                        }
                        return JobSupportKt.unboxState(state);
                    }
                    ErrorReporter.throwIllegalState("This job has not completed yet");
                    return null;
                }
                default:
                    // Runs for kind 6 and also for kind 4, which has no case of its own. Work is
                    // done only when subject is a CheckForUpdateAction and the address string is
                    // not blank; otherwise Unit is returned with nothing launched.
                    ResultKt.throwOnFailure(obj);
                    if (this.subject instanceof CheckForUpdateAction) {
                        UpdateViewModel viewModel = (UpdateViewModel) argument;
                        if (!StringsKt.isBlank("https://dl.example/airbridge/latest.json")) {
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new UpdateCheckTask(viewModel, null, 1), 3);
                        }
                    }
                    return unit;
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves invokeSuspend unchanged through sneakyThrow
            // rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Leaves subject null. Kinds 0, 3 and 5 build their instances with this constructor and set
     * subject right after.
     */
    public PairDiscoveryCoroutine(Object argument, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.argument = argument;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as is. The
        // RuntimeException return type is never produced and only lets callers write throw.
        throw (T) thrown;
    }
}
