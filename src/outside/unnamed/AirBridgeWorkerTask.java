// AirBridgeWorkerTask's jobs that wait for their screens, out of the build: 1, 3 and 4 (the share
// picker's loaders and text preview) and 5 (the update download).
public final class AirBridgeWorkerTask {
    /**
     * Used by jobs 4 and 5, where receiver carries the owner object rather than a scope.
     */
    public AirBridgeWorkerTask(Object receiver, String second, Object first, TaskContinuation continuation, int classId) {
        super(2, continuation);
        this.classId = classId;
        this.receiver = receiver;
        this.second = second;
        this.first = first;
    }

    public final TaskContinuation create(TaskContinuation continuation, Object receiver) {
        switch (classId) {
            case 1:
                {
                    AirBridgeWorkerTask task = new AirBridgeWorkerTask((ShareSession) first, (ContentRef) second, continuation, 1);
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
                // The argument order here is owner, second, first, which matches the five-argument
                // constructor.
                return new AirBridgeWorkerTask((SharePickerActivity) this.receiver, (String) second, (List) first, continuation, 4);
            default:
                return new AirBridgeWorkerTask((UpdateDownloader) this.receiver, (String) second, (DispatchLambda) first, continuation, 5);
        }
    }

    public final Object invokeSuspend(Object o) {
            switch (classId) {
                case 1:
                    {
                        ResultChecks.throwOnFailure(o);
                        TaskScope scope = (TaskScope) this.receiver;
                        ShareSession session;
                        ContentRef contentRef;
                        // Starts two loaders for the same session and content: mode 1 first, then
                        // mode 2. Both use UNDISPATCHED. Only the second job is returned.
                        ShareLoadLambda shareLoadLambda = new ShareLoadLambda(session = (ShareSession) first, contentRef = (ContentRef) second, null, 1);
                        LaunchMode start = LaunchMode.UNDISPATCHED;
                        TaskLauncher.launch(scope, null, start, shareLoadLambda, 1);
                        return TaskLauncher.launch(scope, null, start, new ShareLoadLambda(session, contentRef, null, 2), 1);
                    }
                case 3:
                    {
                        TaskScope scope = (TaskScope) this.receiver;
                        ResultChecks.throwOnFailure(o);
                        Context context = (SharePickerActivity) first;
                        Uri uri = (Uri) second;
                        Object thumbnail;
                        try {
                            // Loads a 168x168 thumbnail. Unlike job 0, the result is not cached.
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
                        // A null text means a file share, described from the URIs. Otherwise a
                        // text preview is built below.
                        if (text == null) {
                            ArrayList mimeTypes = new ArrayList<>(CollectionHelpers.sizeOrDefault(uris, 10));
                            Iterator iterator = uris.iterator();
                            String mimeType;
                            while (true) {
                                boolean hasNext = iterator.hasNext();
                                // A URI the resolver cannot type is recorded as an empty MIME
                                // type. After the loop ends, mimeType is left as "", and that
                                // value is reused as the empty size prefix.
                                mimeType = "";
                                if (!hasNext) {
                                    break;
                                }
                                Uri uri = (Uri) iterator.next();
                                String type = activity.getContentResolver().getType(uri);
                                if (type != null) {
                                    mimeType = type;
                                }
                                mimeTypes.add(mimeType);
                            }
                            ValuePair noun;
                            // The noun is photo/photos when every type starts with "image/", and
                            // video/videos when every type starts with "video/". Any mix gives
                            // file/files. An empty list also gives photo/photos.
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
                                        } while (StringHelpers.startsWith((String) entry, "image/", false));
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
                                                } while (StringHelpers.startsWith((String) videoEntry, "video/", false));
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
                            // Sums the "_size" column across all URIs. A null cursor, no row, a
                            // null value or any failure adds 0 for that URI instead of aborting
                            // the total.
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
                                            cursor = activity.getContentResolver()
                                                    .query(uri, new String[]{"_size"}, null, null, null);
                                        } catch (Throwable e) {
                                            failure = e;
                                            break failed;
                                        }
                                        long bytes;
                                        if (cursor != null) {
                                            try {
                                                // The cursor is closed on both paths. On error,
                                                // closeFinally closes it with the original
                                                // exception, and the result becomes a failure.
                                                bytes = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0L;
                                            } catch (Throwable e) {
                                                try {
                                                    throw e;
                                                } catch (Throwable rethrown) {
                                                    try {
                                                        Closeables.closeFinally(cursor, e);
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
                                if (sizeResult instanceof ResultFailure) {
                                    sizeResult = zero;
                                }
                                totalBytes += ((Number) sizeResult).longValue();
                            }
                            // A total of 0 drops the size part. For example, "1.2 MB · with
                            // AirBridge" becomes just "with AirBridge".
                            String sizePrefix = totalBytes > 0L ? Formatter.formatShortFileSize(activity, totalBytes) + " \u00b7 " : mimeType;
                            int count = uris.size();
                            // The title is "Send " followed by the form pluralize picks for the
                            // URI count, such as "Send photos".
                            String title = "Send ".concat(Checks.pluralize((String) noun.first, (String) noun.second, count));
                            String subtitle = sizePrefix.concat("with AirBridge");
                            return new ValuePair(title, subtitle);
                        }
                        // The text is trimmed and its newlines are turned into spaces. It is then
                        // passed to truncate with a limit of 120 for a one-line preview.
                        String preview = CharSequences.truncate(120, StringHelpers.replace(CharSequences.trim(text).toString(), '\n', ' '));
                        return new ValuePair("Send text", preview);
                    }
                default:
                    {
                        ResultChecks.throwOnFailure(o);
                        UpdateDownloader downloader;
                        // Every file under cache/updates is deleted before the download starts, so
                        // the directory only ever holds the current update.apk.
                        File updatesDir = new File((downloader = (UpdateDownloader) this.receiver).context.getCacheDir(), "updates");
                        updatesDir.mkdirs();
                        File[] files = updatesDir.listFiles();
                        if (files != null) {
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
                            // Any status outside 200 to 299 aborts the job with "Download failed:
                            // HTTP <code>". The connection is disconnected before the exception
                            // propagates.
                            if (200 > responseCode || responseCode >= 300) {
                                String message = "Download failed: HTTP " + connection.getResponseCode();
                                throw new IllegalArgumentException(message.toString());
                            }
                            // This is -1 when the server sends no length. It is passed to progress
                            // unchanged.
                            contentLength = connection.getContentLengthLong();
                            startTime = System.currentTimeMillis();
                            inputStream = connection.getInputStream();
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
                                // Progress is reported once per read of up to 64 KiB, with the
                                // running total, the content length and the speed in bytes per
                                // second.
                                byte[] buffer = new byte[65536];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    output.write(buffer, 0, read);
                                    downloaded += (long) read;
                                    long elapsed = System.currentTimeMillis() - startTime;
                                    // elapsed is clamped to at least 1 ms so the speed division
                                    // never divides by zero.
                                    if (elapsed < 1L) {
                                        elapsed = 1L;
                                    }
                                    Long done = new Long(downloaded);
                                    Long total = new Long(contentLength);
                                    // For example, 655360 bytes after 2000 ms gives 1000 * 655360
                                    // / 2000 = 327680 bytes per second.
                                    long bytesPerSecond = 1000L * downloaded / elapsed;
                                    progress.invoke(done, total, new Long(bytesPerSecond));
                                }
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } catch (Throwable rethrown) {
                                    try {
                                        Closeables.closeFinally(output, e);
                                        throw rethrown;
                                    } catch (Throwable closeError) {
                                        copyError = closeError;
                                        break copy;
                                    }
                                }
                            }
                            try {
                                output.close();
                            } catch (Throwable e) {
                                copyError = e;
                                break copy;
                            }
                            // On success the output is closed first, then the input, then the
                            // connection, and the file is returned.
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
                        // On a copy failure the input is closed with the original error and the
                        // connection is disconnected before rethrowing. A partial update.apk stays
                        // on disk until the next run clears the directory.
                        try {
                            throw copyError;
                        } catch (Throwable e) {
                            try {
                                Closeables.closeFinally(inputStream, copyError);
                                throw e;
                            } catch (Throwable closeError) {
                                error = closeError;
                            }
                        }
                        connection.disconnect();
                        throw error;
                    }
            }
    }
}
