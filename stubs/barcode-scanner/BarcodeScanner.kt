// STAND-IN: the on-device barcode scanner that the pairing screen's analyzer calls (its runtime and
// model are device code that is not served). Not the real library: only the members that the
// analyzer and the scanner's provider call, under the names they use. Each frame is handed to
// zxing's QR reader; the tasks are a small completion queue.
package unnamed

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import android.graphics.Bitmap
import android.media.Image
import android.util.Log
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Supplier

/** The formats to look for; 256 is QR code, the only one this stand-in reads. */
data class Options(@JvmField val formats: Int = 256)

/** A decoded code: its text as scanned. */
class Barcode(val rawValue: String?)

/** A frame to scan: an upright bitmap, or a camera image by its planes. */
class ImageWrapper private constructor(
    @JvmField val bitmap: Bitmap?, @JvmField val image: Image?, @JvmField val width: Int, @JvmField val height: Int,
) {
    constructor(bitmap: Bitmap) : this(bitmap, null, bitmap.width, bitmap.height)
    constructor(image: Image, width: Int, height: Int, @Suppress("UNUSED_PARAMETER") rotation: Int) : this(null, image, width, height)

    companion object {
        @JvmStatic fun checkRotation(degrees: Int) = require(degrees % 90 == 0) { "Invalid rotation. Only 0, 90, 180, 270 are supported currently." }
    }
}

class DetectionException(message: String, @JvmField val code: Int) : Exception(message)

/** A result that comes later: completed once, then handed to each queued listener. */
class TaskResult {
    @JvmField val listeners = ListenerQueue()
    private var done = false
    private var value: Any? = null
    private var error: Exception? = null

    @Synchronized fun isSuccessful() = done && error == null
    @Synchronized fun getResult(): Any? = value
    @Synchronized fun getException(): Exception? = error

    fun complete(value: Any?, error: Exception?) {
        synchronized(this) { this.value = value; this.error = error; done = true }
        flushIfComplete()
    }

    fun flushIfComplete() {
        if (synchronized(this) { done }) listeners.drain().forEach { it.run(this) }
    }

    fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<Any?>): TaskResult {
        listeners.enqueue(ListenerEntry(executor, CompletionCallback { if (it.isSuccessful()) listener.onSuccess(it.getResult()) }))
        flushIfComplete()
        return this
    }

    fun addOnFailureListener(executor: Executor, listener: OnFailureListener): TaskResult {
        listeners.enqueue(ListenerEntry(executor, CompletionCallback { task -> task.getException()?.let { listener.onFailure(it) } }))
        flushIfComplete()
        return this
    }
}

class ListenerQueue {
    private val entries = ArrayList<ListenerEntry>()
    @Synchronized fun enqueue(entry: ListenerEntry) { entries.add(entry) }
    @Synchronized fun drain(): List<ListenerEntry> = entries.toList().also { entries.clear() }
}

fun interface CompletionCallback {
    fun onComplete(task: TaskResult)
}

/** Turns a finished task into the next task's result. */
fun interface TaskContinuation {
    fun then(task: TaskResult): Any?
}

/** A listener on [executor]: a completion callback, or a continuation that completes [next]. */
class ListenerEntry private constructor(
    private val executor: Executor, private val callback: CompletionCallback?, private val continuation: TaskContinuation?, private val next: TaskResult?,
) {
    constructor(executor: Executor, callback: CompletionCallback) : this(executor, callback, null, null)
    constructor(executor: Executor, continuation: TaskContinuation, next: TaskResult) : this(executor, null, continuation, next)

    fun run(task: TaskResult) = executor.execute {
        if (callback != null) callback.onComplete(task)
        else try {
            next!!.complete(continuation!!.then(task), null)
        } catch (e: Exception) {
            next!!.complete(null, e)
        }
    }
}

object TaskFactory {
    @JvmStatic fun forException(error: Exception) = TaskResult().apply { complete(null, error) }
}

class DirectExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}

object ExecutorHolder {
    @JvmField val DIRECT_EXECUTOR = DirectExecutor()
}

class CancelToken

class CancellationSource {
    @JvmField val token = CancelToken()
}

class TaskRunner {
    fun submit(executor: Executor, work: Callable<Any?>, @Suppress("UNUSED_PARAMETER") token: CancelToken): TaskResult {
        val task = TaskResult()
        executor.execute {
            try {
                task.complete(work.call(), null)
            } catch (e: Exception) {
                task.complete(null, e)
            }
        }
        return task
    }
}

/** A detector's client: closed once, and running its detections on [executor]. */
open class DetectorWrapper(@JvmField val executor: Executor) {
    @JvmField val closed = AtomicBoolean(false)
    @JvmField val taskRunner = TaskRunner()
    @JvmField val cancellationSource = CancellationSource()
}

interface ScannerHandle : AutoCloseable {
    override fun close()
}

class ScannerClient(@JvmField val options: Options, @JvmField val detector: Detector, executor: Executor, @Suppress("UNUSED_PARAMETER") library: Any?) :
    DetectorWrapper(executor), ScannerHandle {
    override fun close() = closed.set(true)
}

/** Scans one frame with zxing, and again as a pure code if that fails: the codes found, none when neither reads one. */
class DetectTask(private val wrapper: DetectorWrapper, private val frame: ImageWrapper) : Callable<Any?> {
    override fun call(): Any? {
        val source = frame.image?.let { image ->
            val plane = image.planes[0]
            val luma = ByteArray(plane.buffer.remaining()).also { plane.buffer.get(it) }
            PlanarYUVLuminanceSource(luma, plane.rowStride, frame.height, 0, 0, frame.width, frame.height, false)
        } ?: frame.bitmap!!.let { bitmap ->
            val pixels = IntArray(frame.width * frame.height).also { bitmap.getPixels(it, 0, frame.width, 0, 0, frame.width, frame.height) }
            RGBLuminanceSource(frame.width, frame.height, pixels)
        }
        fun read(hint: DecodeHintType) = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(hint to true)).text
        return try {
            listOf(Barcode(try { read(DecodeHintType.TRY_HARDER) } catch (e: ReaderException) { read(DecodeHintType.PURE_BARCODE) }))
        } catch (e: ReaderException) {
            emptyList<Barcode>()
        }
    }
}

/** Hands on the detection's codes, or its failure. */
class DetectRunner(@Suppress("UNUSED_PARAMETER") wrapper: DetectorWrapper, @Suppress("UNUSED_PARAMETER") width: Int, @Suppress("UNUSED_PARAMETER") height: Int) : TaskContinuation {
    override fun then(task: TaskResult): Any? = task.getException()?.let { throw it } ?: task.getResult()
}

// ---- the detector and its usage log

class Detector(@JvmField val config: Options) {
    @JvmField val versionTask = TaskResult().apply { complete("stand-in", null) }
    @JvmField val lastLogTimes = HashMap<Any, Long>()
}

class ClientCache(@Suppress("UNUSED_PARAMETER") kind: Int) {
    private val detectors = ConcurrentHashMap<Options, Detector>()
    fun get(options: Options): Detector = detectors.getOrPut(options) { Detector(options) }
}

object DetectorHolder {
    @JvmField var cache: ClientCache? = null
}

class ExecutorSource {
    @JvmField val provider = Supplier<Executor> { Executors.newSingleThreadExecutor() }
}

class Component {
    @JvmField val detectors = ClientCache(0)
    @JvmField val executors = ExecutorSource()
}

class Registry private constructor() {
    private val component = Component()
    fun get(@Suppress("UNUSED_PARAMETER") type: Class<*>): Any = component

    companion object {
        private val instance = Registry()
        @JvmStatic fun getInstance() = instance
    }
}

object BarcodeScannerProvisioner {
    @JvmStatic fun isBundled() = true
}

enum class MetricKey { INPUT_IMAGE_CONSTRUCTION }

enum class ImageFormatType { UNKNOWN_FORMAT, BITMAP, YUV_420_888, YV12, NV16, NV21 }

enum class ImageSourceType { ANDROID_MEDIA_IMAGE }

class ImageInfoBuilder {
    @JvmField var imageFormat: ImageFormatType? = null
    @JvmField var imageSource: ImageSourceType? = null
    @JvmField var byteSize = 0
    @JvmField var height = 0
    @JvmField var width = 0
    @JvmField var durationMs = 0L
    @JvmField var rotation = 0
}

class ImageInfo(private val builder: ImageInfoBuilder) {
    override fun toString() = "${builder.imageFormat} ${builder.width}x${builder.height}, ${builder.byteSize} bytes in ${builder.durationMs} ms"
}

class EventBuilder {
    @JvmField var imageInfo: ImageInfo? = null
}

class LogEvent(private val builder: EventBuilder) {
    override fun toString() = "input image ${builder.imageInfo}"
}

object LibraryVersions {
    fun get(@Suppress("UNUSED_PARAMETER") config: Any?) = "stand-in"
}

/** The usage log: written to logcat, as nothing here collects it. */
class LogTask(@Suppress("UNUSED_PARAMETER") detector: Detector, private val event: LogEvent, private val version: String) : Runnable {
    override fun run() {
        Log.d("BarcodeScanner", "$version: $event")
    }
}

object Logs {
    @JvmStatic fun error(message: String) = Log.e("BarcodeScanner", message)
}
