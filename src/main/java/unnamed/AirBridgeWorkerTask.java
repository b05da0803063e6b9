/*
 * Runs one of several background jobs chosen by classId: loading a content thumbnail (cached or
 * not), building a share title and subtitle from a list of URIs or a text, downloading an update
 * APK with progress callbacks, or classifying a paired peer as online, asleep or relay-only.
 * invoke takes a scope and a continuation, asks create for a fresh instance that carries the same
 * classId, the captured first/second values and a receiver, and then runs invokeSuspend on that
 * instance with Unit. invokeSuspend switches on classId again and casts first, second and receiver
 * to the types its branch expects, so the constructor used and the classId must agree. In the
 * thumbnail, size and probe branches, failures become fallback values, while download failures
 * propagate once the streams and the connection are closed.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Size;

import com.talnevan.airbridge.PeerRecord;
import com.talnevan.airbridge.SharePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AirBridgeWorkerTask extends SuspendLambdaBase implements SuspendFunction2 {
    /**
     * Chooses the branch in create and invokeSuspend: 0 is the cached 144px thumbnail, 3 the
     * uncached 168px thumbnail, 4 the share title and subtitle, and 5 the update download. Any
     * other value, including the 2 set by the PeerRecord constructor, runs the peer reachability
     * branch.
     */
    public final int classId;
    /**
     * first and second hold captured inputs whose types depend on classId. They are cast without
     * checks, so pairing the wrong constructor with a classId fails with ClassCastException only
     * when the task runs.
     */
    public final Object first;
    public final Object second;
    /**
     * For branches 0, 3 and the peer branch this holds the scope handed to create. For 4 and 5 it
     * holds the SharePickerActivity or UpdateDownloader instead, and create copies it from the
     * current instance.
     */
    public Object receiver;

    @Override
    public final Object invoke(Object o, Object o1) {
        int classId = this.classId;
        Object unit = Unit.INSTANCE;
        TaskScope scope = (TaskScope) o;
        ContinuationHandle continuation = (ContinuationHandle) o1;
        // Every case does the same thing: it builds a new task from the continuation and scope,
        // then resumes it with Unit. Each call therefore starts from a fresh copy and leaves this
        // instance's state untouched.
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

    @Override
    public final ContinuationHandle create(ContinuationHandle continuation, Object receiver) {
        int classId = this.classId;
        Object first = this.first;
        Object second = this.second;
        // Builds the instance that actually runs. Branches 0, 3 and the default store the incoming
        // receiver (the scope), while 4 and 5 ignore it and keep their own owner object.
        switch (classId) {
            case 0:
                {
                    AirBridgeWorkerTask task = new AirBridgeWorkerTask((Context) first, (String) second, continuation, 0);
                    task.receiver = receiver;
                    return task;
                }
            case 3:
                {
                    AirBridgeWorkerTask task = new AirBridgeWorkerTask((SharePickerActivity) first, (Uri) second, continuation, 3);
                    task.receiver = receiver;
                    return task;
                }
            case 4:
                // The activity comes from this.receiver and not from the receiver argument. The
                // text is kept as second and the URI list as first, matching the casts in
                // invokeSuspend branch 4.
                return new AirBridgeWorkerTask((SharePickerActivity) this.receiver, (String) second, (List) first, continuation, 4);
            case 5:
                return new AirBridgeWorkerTask((UpdateDownloader) this.receiver, (String) second, (DispatchLambda) first, continuation, 5);
            default:
                {
                    // This constructor fixes classId at 2. Any classId not listed above is rebuilt
                    // into the peer branch, whatever its value was.
                    AirBridgeWorkerTask task = new AirBridgeWorkerTask((String) second, (PeerRecord) first, continuation);
                    task.receiver = receiver;
                    return task;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Any Throwable, checked exceptions included, leaves through rethrowUnchecked unchanged
        // and is not wrapped.
        try {
            int classId = this.classId;
            // downloaded counts the bytes written in branch 5. missing is the null that the
            // thumbnail branches return when loading fails.
            long downloaded = 0L;
            Object missing = null;
            Object first = this.first;
            Object second = this.second;
            switch (classId) {
                case 0:
                    {
                        TaskScope scope = (TaskScope) this.receiver;
                        // Each branch first hands the resume value to ResultChecks.throwOnFailure
                        // and only then does its work.
                        ResultChecks.throwOnFailure(o);
                        Context context = (Context) first;
                        String uriString = (String) second;
                        Object result;
                        try {
                            // ContentResolver.loadThumbnail asks the provider for a preview of at
                            // most 144x144 and throws if none can be produced. Any throw here is
                            // caught below and becomes a failure.
                            Bitmap bitmap = context.getContentResolver()
                                    .loadThumbnail(Uri.parse(uriString), new Size(144, 144), null);
                            // getClass makes a null bitmap throw NullPointerException, so the
                            // failure path handles it like any other error.
                            bitmap.getClass();
                            result = new BitmapImage(bitmap);
                            // Only successful loads are cached, keyed by the URI string as given.
                            // A failed URI is not stored, so a later request tries again.
                            ThumbnailCache.entries.put(uriString, result);
                        } catch (Throwable e) {
                            result = new ResultFailure(e);
                        }
                        // Returns the BitmapImage on success and null on failure. Callers
                        // therefore never see the exception.
                        return !(result instanceof ResultFailure) ? result : missing;
                    }
                case 3:
                    {
                        TaskScope scope = (TaskScope) this.receiver;
                        ResultChecks.throwOnFailure(o);
                        Context context = (SharePickerActivity) first;
                        Uri uri = (Uri) second;
                        Object thumbnail;
                        try {
                            // Same as branch 0 but at 168x168. It returns the raw Bitmap or null
                            // and touches no cache.
                            thumbnail = context.getContentResolver().loadThumbnail(uri, new Size(168, 168), null);
                        } catch (Throwable e) {
                            thumbnail = new ResultFailure(e);
                        }
                        return !(thumbnail instanceof ResultFailure) ? thumbnail : missing;
                    }
                case 4:
                    {
                        ResultChecks.throwOnFailure(o);
                        Context activity = (SharePickerActivity) this.receiver;
                        String text = (String) second;
                        List uris = (List) first;
                        SharePickerCompanion companion = SharePickerActivity.Companion;
                        activity.getClass();
                        // A null text means a file share described by the URIs. A non-null text
                        // goes to the text preview at the end of this branch.
                        if (text == null) {
                            // Collects one MIME type per URI, in list order, so the classification
                            // below sees exactly as many entries as there are URIs.
                            ArrayList mimeTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uris, 10));
                            Iterator iterator = uris.iterator();
                            String mimeType;
                            while (true) {
                                boolean hasNext = iterator.hasNext();
                                mimeType = "";
                                if (!hasNext) {
                                    break;
                                }
                                Uri uri = (Uri) iterator.next();
                                // A type the resolver cannot report stays as the placeholder set
                                // above, so that URI still takes its slot in the list.
                                String type = activity.getContentResolver().getType(uri);
                                if (type != null) {
                                    mimeType = type;
                                }
                                mimeTypes.add(mimeType);
                            }
                            ValuePair noun;
                            // The noun is photo when every type starts with image/ or the list is
                            // empty, video when every type starts with video/, and file otherwise.
                            // For example, [image/png, image/jpeg] gives photos, [video/mp4] gives
                            // video, and [image/png, video/mp4] fails both loops and gives files.
                            classify: {
                                photos: {
                                    if (!mimeTypes.isEmpty()) {
                                        int size = mimeTypes.size();
                                        int i = 0;
                                        Object entry;
                                        do {
                                            if (i >= size) {
                                                break photos;
                                            }
                                            entry = mimeTypes.get(i);
                                            i++;
                                        } while (StringsKt.startsWith((String) entry, "image/", false));
                                        videos: {
                                            if (!mimeTypes.isEmpty()) {
                                                int videoSize = mimeTypes.size();
                                                int j = 0;
                                                Object videoEntry;
                                                do {
                                                    if (j >= videoSize) {
                                                        break videos;
                                                    }
                                                    videoEntry = mimeTypes.get(j);
                                                    j++;
                                                } while (StringsKt.startsWith((String) videoEntry, "video/", false));
                                                noun = new ValuePair("file", "files");
                                                break classify;
                                            }
                                        }
                                        noun = new ValuePair("video", "videos");
                                        break classify;
                                    }
                                }
                                noun = new ValuePair("photo", "photos");
                            }
                            // Sums the reported sizes of all URIs. This runs as a second pass
                            // after the type loop, so each URI is queried twice.
                            Iterator sizeIterator = uris.iterator();
                            long totalBytes = 0L;
                            while (sizeIterator.hasNext()) {
                                Uri uri = (Uri) sizeIterator.next();
                                Object sizeResult;
                                measured: {
                                    Throwable failure;
                                    failed: {
                                        Cursor cursor;
                                        try {
                                            // Queries only the _size column. The query itself may
                                            // throw, for example on a revoked permission, and that
                                            // lands in failed.
                                            cursor = activity.getContentResolver()
                                                    .query(uri, new String[]{"_size"}, null, null, null);
                                        } catch (Throwable e) {
                                            failure = e;
                                            break failed;
                                        }
                                        long bytes;
                                        if (cursor != null) {
                                            try {
                                                // With no row, or a NULL size column, the URI counts
                                                // as 0 bytes.
                                                bytes = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0L;
                                            } catch (Throwable e) {
                                                // The nested throw/catch closes the cursor through
                                                // closeFinally and then records the original error
                                                // as failure. A read error therefore never leaks the
                                                // cursor.
                                                try {
                                                    throw e;
                                                } catch (Throwable rethrown) {
                                                    try {
                                                        CloseableKt.closeFinally(cursor, e);
                                                        throw rethrown;
                                                    } catch (Throwable closeError) {
                                                        failure = closeError;
                                                        break failed;
                                                    }
                                                }
                                            }
                                            try {
                                                cursor.close();
                                            } catch (Throwable e) {
                                                failure = e;
                                                break failed;
                                            }
                                        } else {
                                            try {
                                                bytes = 0L;
                                            } catch (Throwable e) {
                                                failure = e;
                                                break failed;
                                            }
                                        }
                                        try {
                                            sizeResult = bytes;
                                            break measured;
                                        } catch (Throwable e) {
                                            failure = e;
                                        }
                                    }
                                    sizeResult = new ResultFailure(failure);
                                }
                                Long zero = 0L;
                                // An unreadable size counts as 0, so one bad URI does not stop the
                                // total. For sizes of 1000, an error, and 2500, totalBytes ends at
                                // 3500.
                                if (sizeResult instanceof ResultFailure) {
                                    sizeResult = zero;
                                }
                                totalBytes += ((Number) sizeResult).longValue();
                            }
                            // The formatted total and a middle dot separator go in front of the
                            // subtitle only when totalBytes is positive. For example, a 3.5 kB
                            // total might give "3.5 kB · with AirBridge".
                            String sizePrefix = totalBytes > 0L ? Formatter.formatShortFileSize(activity, totalBytes) + " \u00b7 " : mimeType;
                            int count = uris.size();
                            // The title is "Send " followed by Checks.pluralize applied to the
                            // noun pair and the number of URIs.
                            String title = "Send ".concat(Checks.pluralize((String) noun.first, (String) noun.second, count));
                            String subtitle = sizePrefix.concat("with AirBridge");
                            return new ValuePair(title, subtitle);
                        }
                        // The text is trimmed, its newlines are turned into spaces so the preview
                        // stays on one line, and the result is handed to CharSequences.truncate
                        // with 120.
                        String preview = CharSequences.truncate(120, StringsKt.replace(StringsKt.trim(text).toString(), '\n', ' ', false));
                        return new ValuePair("Send text", preview);
                    }
                case 5:
                    {
                        ResultChecks.throwOnFailure(o);
                        UpdateDownloader downloader;
                        // Downloads go to an updates folder inside the app cache directory of the
                        // downloader's context.
                        File updatesDir = new File((downloader = (UpdateDownloader) this.receiver).context.getCacheDir(), "updates");
                        // mkdirs returns false when the folder already exists, and its result is
                        // not checked. listFiles returns null when there is nothing to list, and
                        // the null check below covers that case.
                        updatesDir.mkdirs();
                        File[] files = updatesDir.listFiles();
                        if (files != null) {
                            // Removes earlier downloads before writing, so update.apk is the only
                            // download left in the folder.
                            for (File stale : files) {
                                stale.delete();
                            }
                        }
                        File apkFile = new File(updatesDir, "update.apk");
                        HttpURLConnection connection = downloader.openConnection((String) second);
                        long contentLength;
                        long startTime;
                        InputStream inputStream;
                        DispatchLambda progress;
                        Throwable error;
                        try {
                            connection.connect();
                            int responseCode = connection.getResponseCode();
                            // Only 2xx status codes continue. Anything else throws an
                            // IllegalArgumentException naming the code, and the catch below
                            // disconnects before rethrowing.
                            if (200 > responseCode || responseCode >= 300) {
                                String message = "Download failed: HTTP " + connection.getResponseCode();
                                throw new IllegalArgumentException(message.toString());
                            }
                            // getContentLengthLong returns -1 when the server sends no length.
                            // That value is passed on unchanged as the total in every progress
                            // call.
                            contentLength = connection.getContentLengthLong();
                            startTime = System.currentTimeMillis();
                            inputStream = connection.getInputStream();
                            // The progress callback is first, cast here just before the copy loop
                            // starts using it.
                            progress = (DispatchLambda) first;
                        } catch (Throwable e) {
                            error = e;
                            connection.disconnect();
                            throw error;
                        }
                        Throwable copyError;
                        copy: {
                            FileOutputStream output;
                            try {
                                output = new FileOutputStream(apkFile);
                            } catch (Throwable e) {
                                copyError = e;
                                break copy;
                            }
                            try {
                                // Copies in 64 KiB chunks and reports progress after each chunk,
                                // not after each byte.
                                byte[] buffer = new byte[65536];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    output.write(buffer, 0, read);
                                    downloaded += (long) read;
                                    long elapsed = System.currentTimeMillis() - startTime;
                                    // Clamps elapsed to at least 1 ms so the rate below never
                                    // divides by zero when the first chunk arrives within the same
                                    // millisecond.
                                    if (elapsed < 1L) {
                                        elapsed = 1L;
                                    }
                                    Long done = new Long(downloaded);
                                    Long total = new Long(contentLength);
                                    // The rate is bytes per second over the whole download so far.
                                    // For example, 131072 bytes after 250 ms gives 1000 * 131072 /
                                    // 250 = 524288.
                                    long bytesPerSecond = 1000L * downloaded / elapsed;
                                    // Called on the downloading thread with the bytes done, the
                                    // total and the rate. If the callback throws, the download
                                    // aborts through the error path below.
                                    progress.invoke(done, total, new Long(bytesPerSecond));
                                }
                            } catch (Throwable e) {
                                // Closes the output through closeFinally and then routes the error
                                // into copyError, so the input stream and connection are still
                                // released.
                                try {
                                    throw e;
                                } catch (Throwable rethrown) {
                                    try {
                                        CloseableKt.closeFinally(output, e);
                                        throw rethrown;
                                    } catch (Throwable closeError) {
                                        copyError = closeError;
                                        break copy;
                                    }
                                }
                            }
                            // On success the order is: close the output, close the input,
                            // disconnect, and return the file. If closing the input fails, the
                            // connection is disconnected before that error is thrown.
                            try {
                                output.close();
                            } catch (Throwable e) {
                                copyError = e;
                                break copy;
                            }
                            try {
                                inputStream.close();
                            } catch (Throwable e) {
                                error = e;
                                connection.disconnect();
                                throw error;
                            }
                            connection.disconnect();
                            return apkFile;
                        }
                        // Every copy failure, including failure to open the output, arrives here.
                        // The input is closed through closeFinally, the connection is
                        // disconnected, and the error is rethrown to the caller.
                        try {
                            throw copyError;
                        } catch (Throwable e) {
                            try {
                                CloseableKt.closeFinally(inputStream, copyError);
                                throw e;
                            } catch (Throwable closeError) {
                                error = closeError;
                            }
                        }
                        connection.disconnect();
                        throw error;
                    }
                default:
                    {
                        PeerRecord record = (PeerRecord) first;
                        TaskScope scope = (TaskScope) this.receiver;
                        ResultChecks.throwOnFailure(o);
                        String subnet = (String) second;
                        PairingState pairingState;
                        // A probe is made only when a current subnet is known and exactly equals
                        // the one stored in the record.
                        if (subnet != null && Intrinsics.areEqual(subnet, record.getPeer_subnet())) {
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
                                        // Waits at most 500 ms for the TCP connection, so an
                                        // asleep or unreachable peer delays the result by no more
                                        // than about that much.
                                        socket.connect(new InetSocketAddress(record.getPeer_ip(), record.getPeer_port()),
                                                500);
                                    } catch (Throwable e) {
                                        try {
                                            throw e;
                                        } catch (Throwable rethrown) {
                                            try {
                                                CloseableKt.closeFinally(socket, e);
                                                throw rethrown;
                                            } catch (Throwable closeError) {
                                                failure = closeError;
                                                break failed;
                                            }
                                        }
                                    }
                                    // The socket is closed right away; only the fact that the
                                    // connection succeeded is used.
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
                            Boolean fallback = Boolean.FALSE;
                            // A failed connect or close is treated as false, which gives
                            // OnLanAsleep. A successful connect gives OnLanOnline.
                            pairingState = ((Boolean) (reachable instanceof ResultFailure ? fallback : reachable)).booleanValue() ? PairingState.OnLanOnline
                                    : PairingState.OnLanAsleep;
                        } else {
                            // A null subnet, or one that differs from the record's, skips the
                            // probe and marks the peer for relay.
                            pairingState = PairingState.OffLanRelay;
                        }
                        String peerPubkey = record.getPeer_pubkey();
                        // Returns the peer's public key paired with its computed state, so callers
                        // can match the result to the right peer.
                        return new ValuePair(peerPubkey, pairingState);
                    }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Used for branches 4 and 5, where receiver holds the owning activity or downloader from the
     * start.
     */
    public AirBridgeWorkerTask(Object receiver, String second, Object first, ContinuationHandle continuation, int classId) {
        super(2, continuation);
        this.classId = classId;
        this.receiver = receiver;
        this.second = second;
        this.first = first;
    }

    /**
     * Used for branches 0 and 3. receiver stays null here until create sets it to the scope.
     */
    public AirBridgeWorkerTask(Object first, Object second, ContinuationHandle continuation, int classId) {
        super(2, continuation);
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    /**
     * Used for the peer branch and always sets classId 2. second is the current subnet, which may
     * be null.
     */
    public AirBridgeWorkerTask(String second, PeerRecord record, ContinuationHandle continuation) {
        super(2, continuation);
        classId = 2;
        this.second = second;
        first = record;
    }

    /**
     * Throws the given Throwable unchanged. Because the generic cast is unchecked, checked
     * exceptions pass through without being declared or wrapped. The RuntimeException return type
     * only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
