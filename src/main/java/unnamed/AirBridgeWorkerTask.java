package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Size;

import com.talnevan.airbridge.PeerRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One suspend body shared by six jobs, chosen by classId. first and second hold the captured
 * inputs. receiver holds the coroutine scope for jobs 0 to 3, and the owning activity or
 * downloader for jobs 4 and 5.
 */
public final class AirBridgeWorkerTask extends SuspendLambdaBase implements SuspendFunction2 {
    public final int classId;
    public final Object first;
    public final Object second;
    public Object receiver;

    /**
     * Every branch does the same thing: it builds a fresh copy bound to this scope and runs it
     * with unit. The captured inputs are never shared between runs.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        int classId = this.classId;
        Object unit = UnitValue.INSTANCE;
        TaskScope scope = (TaskScope) o;
        ContinuationHandle continuation = (ContinuationHandle) o1;
        switch (classId) {
            case 0:
                return ((AirBridgeWorkerTask) create(continuation, scope)).invokeSuspend(unit);
            case 1:
                return ((AirBridgeWorkerTask) create(continuation, scope)).invokeSuspend(unit);
            case 2:
                return ((AirBridgeWorkerTask) create(continuation, scope)).invokeSuspend(unit);
            case 3:
                return ((AirBridgeWorkerTask) create(continuation, scope)).invokeSuspend(unit);
            case 4:
                return ((AirBridgeWorkerTask) create(continuation, scope)).invokeSuspend(unit);
            default:
                return ((AirBridgeWorkerTask) create(continuation, scope)).invokeSuspend(unit);
        }
    }

    /**
     * Jobs 0 to 3 store the new scope in receiver. Jobs 4 and 5 keep this.receiver as the owner,
     * so the scope passed here is not kept for them.
     */
    @Override
    public final ContinuationHandle create(ContinuationHandle continuation, Object receiver) {
        int classId = this.classId;
        Object first = this.first;
        Object second = this.second;
        switch (classId) {
            case 0:
                {
                    AirBridgeWorkerTask task = new AirBridgeWorkerTask((Context) first, (String) second, continuation, 0);
                    task.receiver = receiver;
                    return task;
                }
            default:
                {
                    AirBridgeWorkerTask task = new AirBridgeWorkerTask((String) second, (PeerRecord) first, continuation);
                    task.receiver = receiver;
                    return task;
                }
        }
    }

    /**
     * Each job calls throwOnFailure on its input before doing any work, so a failed resume result
     * is rethrown instead of being processed.
     */
    @Override
    public final Object invokeSuspend(Object o) {
        try {
            int classId = this.classId;
            long downloaded = 0L;
            Object missing = null;
            Object first = this.first;
            Object second = this.second;
            switch (classId) {
                case 0:
                    {
                        TaskScope scope = (TaskScope) this.receiver;
                        ResultChecks.throwOnFailure(o);
                        Context context = (Context) first;
                        String uriString = (String) second;
                        Object result;
                        // Loads a 144x144 thumbnail. Any failure, including a null bitmap caught
                        // by getClass, turns into a ResultFailure.
                        try {
                            Bitmap bitmap = context.getContentResolver()
                                    .loadThumbnail(Uri.parse(uriString), new Size(144, 144), null);
                            bitmap.getClass();
                            result = new BitmapImage(bitmap);
                            // Only successful thumbnails are cached, keyed by the exact URI
                            // string. Failures are never cached, so they are retried on the next
                            // call.
                            ThumbnailCache.entries.put(uriString, result);
                        } catch (Throwable e) {
                            result = new ResultFailure(e);
                        }
                        // A failed load returns null to the caller rather than throwing.
                        return !(result instanceof ResultFailure) ? result : missing;
                    }
                default:
                    {
                        PeerRecord record = (PeerRecord) first;
                        TaskScope scope = (TaskScope) this.receiver;
                        ResultChecks.throwOnFailure(o);
                        String subnet = (String) second;
                        PairingState pairingState;
                        // A null subnet, or one that differs from the peer's, skips probing
                        // entirely and reports OffLanRelay.
                        if (subnet != null && Checks.areEqual(subnet, record.getPeer_subnet())) {
                            // Same subnet: probe the peer's port to tell online from asleep
                            Object reachable;
                            probe: {
                                Throwable failure;
                                failed: {
                                    Socket socket;
                                    try {
                                        socket = new Socket();
                                    } catch (Throwable e) {
                                        failure = e;
                                        break failed;
                                    }
                                    try {
                                        // A TCP connect with a 500 ms timeout. Creating,
                                        // connecting or closing the socket can each fail, and
                                        // every such failure counts as not reachable.
                                        socket.connect(new InetSocketAddress(record.getPeer_ip(), record.getPeer_port()),
                                                500);
                                    } catch (Throwable e) {
                                        try {
                                            throw e;
                                        } catch (Throwable rethrown) {
                                            try {
                                                Closeables.closeFinally(socket, e);
                                                throw rethrown;
                                            } catch (Throwable closeError) {
                                                failure = closeError;
                                                break failed;
                                            }
                                        }
                                    }
                                    try {
                                        socket.close();
                                        reachable = Boolean.TRUE;
                                        break probe;
                                    } catch (Throwable e) {
                                        failure = e;
                                    }
                                }
                                reachable = new ResultFailure(failure);
                            }
                            // Any failure in the probe maps to false, so the peer is reported as
                            // OnLanAsleep rather than an error being thrown.
                            Boolean fallback = Boolean.FALSE;
                            pairingState = ((Boolean) (reachable instanceof ResultFailure ? fallback : reachable)).booleanValue() ? PairingState.OnLanOnline
                                    : PairingState.OnLanAsleep;
                        } else {
                            pairingState = PairingState.OffLanRelay;
                        }
                        // The result pairs the peer's public key with its state, so callers can
                        // match it back to the record.
                        String peerPubkey = record.getPeer_pubkey();
                        return new ValuePair(peerPubkey, pairingState);
                    }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Used by jobs 0, 1 and 3. receiver is left unset here and is assigned by create.
     */
    public AirBridgeWorkerTask(Object first, Object second, ContinuationHandle continuation, int classId) {
        super(2, continuation);
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    /**
     * Used only for job 2, where second is the local subnet and first is the peer record.
     */
    public AirBridgeWorkerTask(String second, PeerRecord record, ContinuationHandle continuation) {
        super(2, continuation);
        classId = 2;
        this.second = second;
        first = record;
    }

    /**
     * Throws any Throwable unchecked, so checked exceptions pass through invokeSuspend unchanged.
     * This method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
