// AirBridgeWorkerTask's jobs that wait for their screens, out of the build: 1 (a share loader
// that no screen starts) and 5 (the update download).
public final class AirBridgeWorkerTask {

    public final TaskContinuation create(TaskContinuation continuation, Object receiver) {
        switch (classId) {
            case 1:
                {
                    AirBridgeWorkerTask task = new AirBridgeWorkerTask((ShareSession) first, (ContentRef) second, continuation, 1);
                    task.receiver = receiver;
                    return task;
                }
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
