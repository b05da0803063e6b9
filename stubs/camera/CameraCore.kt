// STAND-IN: CameraX's use cases (a device here). Not the real library: only the members that the
// pairing screen calls. The "camera" films an image file: each frame is that file's luminance as a
// YUV_420_888 image, handed to the analyzer; the preview shows nothing.
package androidx.camera.core

import android.media.Image
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import javax.imageio.ImageIO

class CameraSelector private constructor() {
    companion object {
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}

open class UseCase

class Preview private constructor() : UseCase() {
    interface SurfaceProvider

    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    class Builder {
        fun build() = Preview()
    }
}

class ImageAnalysis private constructor() : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    private var executor: Executor? = null
    private var analyzer: Analyzer? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    /** One frame of [file] to the analyzer, on its executor; [closed] runs once the analyzer closes it. */
    fun feed(file: File, closed: Runnable) {
        val analyzer = analyzer ?: return closed.run()
        val frame = ImageProxy(LumaImage.of(file), closed)
        executor!!.execute { analyzer.analyze(frame) }
    }

    class Builder {
        fun setBackpressureStrategy(@Suppress("UNUSED_PARAMETER") strategy: Int) = this
        fun build() = ImageAnalysis()
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }
}

class ImageInfo(val rotationDegrees: Int)

class ImageProxy(private val frame: Image, private val closed: Runnable) : AutoCloseable {
    val image: Image get() = frame
    val imageInfo = ImageInfo(0)

    override fun close() {
        frame.close()
        closed.run()
    }
}

/** A YUV_420_888 frame whose Y plane is the picture's luminance (U and V are flat grey). */
private class LumaImage(private val w: Int, private val h: Int, private val luma: ByteArray) : Image() {
    private val planes = arrayOf(plane(luma, w), plane(ByteArray(w * h / 4) { -128 }, w / 2), plane(ByteArray(w * h / 4) { -128 }, w / 2))

    override fun getFormat() = 35
    override fun getWidth() = w
    override fun getHeight() = h
    override fun getTimestamp() = System.nanoTime()
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes(): Array<Plane> = planes
    override fun close() = Unit

    companion object {
        fun of(file: File): LumaImage {
            val picture = ImageIO.read(file) ?: error("not an image: $file")
            val luma = ByteArray(picture.width * picture.height)
            for (y in 0 until picture.height) for (x in 0 until picture.width) {
                val rgb = picture.getRGB(x, y)
                luma[y * picture.width + x] = (((rgb shr 16 and 0xff) * 299 + (rgb shr 8 and 0xff) * 587 + (rgb and 0xff) * 114) / 1000).toByte()
            }
            return LumaImage(picture.width, picture.height, luma)
        }

        private fun plane(bytes: ByteArray, stride: Int): Plane = object : Plane() {
            override fun getRowStride() = stride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }
    }
}
