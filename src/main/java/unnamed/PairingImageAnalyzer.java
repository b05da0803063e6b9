/*
 * Feeds camera frames to a detector while pairing runs, and reacts to scanner state changes.
 * analyze turns each frame into an ImageWrapper: a JPEG frame is decoded and rotated into a
 * bitmap, and a YUV_420_888 frame is wrapped by its planes. It then fetches the shared Detector
 * from a lazily built cache, logs input image metrics when enough time has passed, and submits
 * detection on the activity's detector wrapper. Detection feeds a DetectRunner whose result task
 * reports success to a ResultHandler and failure to a FailureListener, and then closes the frame.
 * onStateChanged starts scanning or resets the UI, depending on the boolean it receives.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.talnevan.airbridge.PairingActivity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class PairingImageAnalyzer implements ResultCallback, ImageAnalysis.Analyzer {
    public final PairingActivity activity;

    public PairingImageAnalyzer(PairingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void analyze(ImageProxy imageProxy) {
        PairingActivity activity = this.activity;
        Image image = imageProxy.getImage();
        // If the activity has already marked the scan handled, or the proxy holds no image, the
        // frame is closed at the end of the method and never analyzed.
        if (!activity.processing.get() && image != null) {
            int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
            long ts = SystemClock.elapsedRealtime();
            ImageWrapper.checkRotation(rotationDegrees);
            // Format 256 takes the JPEG branch below and format 35 the planar branch. Any other
            // format fails this check before anything is decoded.
            Checks.checkArgument("Only JPEG and YUV_420_888 are supported now",
                    image.getFormat() == 256 || image.getFormat() == 35);
            Image.Plane[] planes = image.getPlanes();
            ImageWrapper imageWrapper;
            int byteSize;
            if (image.getFormat() == 256) {
                byteSize = image.getPlanes()[0].getBuffer().limit();
                Checks.checkArgument("Only JPEG is supported now", image.getFormat() == 256);
                Image.Plane[] jpegPlanes = image.getPlanes();
                if (jpegPlanes == null || jpegPlanes.length != 1) {
                    Logs.error("Unexpected image format, JPEG should have exactly 1 image plane");
                    return;
                }
                ByteBuffer buffer = jpegPlanes[0].getBuffer();
                ((Buffer) buffer).rewind();
                int remaining = buffer.remaining();
                byte[] data = new byte[remaining];
                buffer.get(data);
                Bitmap bitmapBitmapFactory = BitmapFactory.decodeByteArray(data, 0, remaining);
                int width = bitmapBitmapFactory.getWidth();
                int height = bitmapBitmapFactory.getHeight();
                Bitmap bitmapCreateBitmap;
                // The decoded bitmap is copied upright. With a rotation of 90, a 640x480 JPEG
                // becomes a 480x640 bitmap, so the wrapper's width and height are the rotated
                // ones.
                if (rotationDegrees == 0) {
                    bitmapCreateBitmap = Bitmap.createBitmap(bitmapBitmapFactory, 0, 0, width, height);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationDegrees);
                    bitmapCreateBitmap = Bitmap.createBitmap(bitmapBitmapFactory, 0, 0, width, height, matrix, true);
                }
                imageWrapper = new ImageWrapper(bitmapCreateBitmap);
            } else {
                for (Image.Plane plane : planes) {
                    if (plane.getBuffer() != null) {
                        ((Buffer) plane.getBuffer()).rewind();
                    }
                }
                int width = image.getWidth();
                int height = image.getHeight();
                imageWrapper = new ImageWrapper(image, width, height, rotationDegrees);
                // The size is estimated from the first plane alone. A first-plane limit of 307200
                // gives 307200 * 3 / 2 = 460800 bytes, and multiplying before dividing keeps the
                // half.
                byteSize = image.getPlanes()[0].getBuffer().limit() * 3 / 2;
            }
            int format = image.getFormat();
            int height = image.getHeight();
            int width = image.getWidth();
            Detector detector;
            // The cache is created on first use and then shared by every later frame. Both blocks
            // lock DetectorHolder.class, and because Java monitors are reentrant the inner lock
            // never waits. A fresh Options object is the lookup key each time.
            synchronized (DetectorHolder.class) {
                Options options = new Options();
                synchronized (DetectorHolder.class) {
                    ClientCache cache = DetectorHolder.cache;
                    if (cache == null) {
                        cache = new ClientCache(0);
                        DetectorHolder.cache = cache;
                    }
                    detector = (Detector) cache.get(options);
                }
            }
            long timeRequired = SystemClock.elapsedRealtime() - ts;
            MetricKey metricKey = MetricKey.INPUT_IMAGE_CONSTRUCTION;
            TaskResult versionTask = detector.versionTask;
            long now = SystemClock.elapsedRealtime();
            HashMap lastLogTimes = detector.lastLogTimes;
            // Input image metrics are logged at most once every 30 seconds.
            if (lastLogTimes.get(metricKey) == null || now - (Long) lastLogTimes.get(metricKey) > 30000L) {
                lastLogTimes.put(metricKey, now);
                ImageInfoBuilder infoBuilder = new ImageInfoBuilder();
                // A JPEG frame's code 256 is not in this chain, so it is logged as UNKNOWN_FORMAT.
                // -1 maps to BITMAP, and any code not listed falls through to UNKNOWN_FORMAT.
                infoBuilder.imageFormat = format != -1
                        ? format != 35
                        ? format != 842094169 ? format != 16 ? format != 17 ? ImageFormatType.UNKNOWN_FORMAT : ImageFormatType.NV21 : ImageFormatType.NV16
                        : ImageFormatType.YV12 : ImageFormatType.YUV_420_888 : ImageFormatType.BITMAP;
                infoBuilder.imageSource = ImageSourceType.ANDROID_MEDIA_IMAGE;
                // Each value is masked to clear its sign bit. Non-negative numbers pass unchanged,
                // while -1 would become 2147483647.
                infoBuilder.byteSize = byteSize & 0x7fffffff;
                infoBuilder.height = height & 0x7fffffff;
                infoBuilder.width = width & 0x7fffffff;
                infoBuilder.durationMs = 0x7fffffffffffffffL & timeRequired;
                infoBuilder.rotation = rotationDegrees & 0x7fffffff;
                ImageInfo imageInfo = new ImageInfo(infoBuilder);
                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.imageInfo = imageInfo;
                LogEvent event = new LogEvent(eventBuilder);
                String version = versionTask.isSuccessful()
                        ? (String) versionTask.getResult()
                        : LibraryVersions.INSTANCE.get(detector.config);
                new LogTask(detector, event, version).run();
            }
            DetectorWrapper detectorWrapper = (DetectorWrapper) activity.scannerState.getValue();
            TaskResult detectTask;
            // The closed check and the submit both happen under the wrapper's lock. A closed
            // wrapper yields a failed task with code 14. An image smaller than 32 on either side,
            // such as 30x40, yields a failed task with code 3. Both failed tasks still flow
            // through the listeners below.
            synchronized (detectorWrapper) {
                if (detectorWrapper.closed.get()) {
                    detectTask = TaskFactory.forException(new DetectionException("This detector is already closed!", 14));
                } else if (imageWrapper.width >= 32 && imageWrapper.height >= 32) {
                    detectTask = detectorWrapper.taskRunner.submit(detectorWrapper.executor,
                            new DetectTask(detectorWrapper, imageWrapper),
                            (CancelToken) detectorWrapper.cancellationSource.token);
                } else {
                    detectTask = TaskFactory.forException(
                            new DetectionException("InputImage width and height should be at least 32!", 3));
                }
            }
            int imageWidth = imageWrapper.width;
            int imageHeight = imageWrapper.height;
            // DetectRunner gets the wrapper's dimensions, which for a rotated JPEG are the
            // post-rotation ones. It is queued on detectTask together with resultTask through the
            // direct executor. The success, failure and close listeners all hang off resultTask,
            // not detectTask.
            DetectRunner detectRunner = new DetectRunner(detectorWrapper, imageWidth, imageHeight);
            DirectExecutor executor = ExecutorHolder.DIRECT_EXECUTOR;
            TaskResult resultTask = new TaskResult();
            ListenerEntry detectEntry = new ListenerEntry(executor, detectRunner, resultTask);
            detectTask.listeners.enqueue(detectEntry);
            // flushIfComplete follows each enqueue so that an entry added to a task that has
            // already finished, such as the pre-failed tasks above, is still dispatched.
            detectTask.flushIfComplete();
            ResultHandler resultHandler = new ResultHandler(activity, 0);
            resultTask.addOnSuccessListener(executor, new ListenerWrapper(9, resultHandler));
            resultTask.addOnFailureListener(executor, new FailureListener(21));
            // Closes the frame once detection has finished.
            ListenerWrapper closeListener = new ListenerWrapper(10, imageProxy);
            ListenerEntry closeEntry = new ListenerEntry((Executor) executor, (CompletionCallback) closeListener);
            resultTask.listeners.enqueue(closeEntry);
            resultTask.flushIfComplete();
            return;
        }
        imageProxy.close();
    }

    @Override
    public void onStateChanged(Object arg) {
        // The argument must be a Boolean. Any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        boolean live = (Boolean) arg;
        PairingActivity activity = this.activity;
        if (live) {
            activity.resetScanner();
            return;
        }
        activity.setState(IdleState.INSTANCE);
    }
}
