// STAND-IN: CameraX's camera provider (a device here). Not the real library: binding starts a
// "camera" that films the image file named by the system property airbridge.camera.image, a frame
// at a time, until it is unbound or its owner is destroyed. Without that property no frame comes.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

class ProcessCameraProvider private constructor() {
    @Volatile private var running: Thread? = null

    fun bindToLifecycle(owner: LifecycleOwner, @Suppress("UNUSED_PARAMETER") selector: CameraSelector, vararg useCases: UseCase): Any {
        unbindAll()
        val path = System.getProperty("airbridge.camera.image") ?: return this
        val analysis = useCases.filterIsInstance<ImageAnalysis>()
        running = Thread {
            val free = Semaphore(1)
            while (!Thread.interrupted() && owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                try {
                    // the next frame once the analyzer has closed the last one, as KEEP_ONLY_LATEST
                    if (!free.tryAcquire(1, TimeUnit.SECONDS)) continue
                    analysis.forEach { it.feed(File(path)) { free.release() } }
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    break
                } catch (e: java.util.concurrent.RejectedExecutionException) {
                    break // the analyzer's executor is shut down
                }
            }
        }.apply { isDaemon = true; name = "camera stand-in"; start() }
        return this
    }

    fun unbindAll() {
        running?.interrupt()
        running = null
    }

    companion object {
        private val provider = ProcessCameraProvider()

        @JvmStatic fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context): ListenableFuture<ProcessCameraProvider> = Ready(provider)
    }

    private class Ready(private val value: ProcessCameraProvider) : ListenableFuture<ProcessCameraProvider> {
        override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
        override fun cancel(mayInterruptIfRunning: Boolean) = false
        override fun isCancelled() = false
        override fun isDone() = true
        override fun get() = value
        override fun get(timeout: Long, unit: TimeUnit) = value
    }
}
