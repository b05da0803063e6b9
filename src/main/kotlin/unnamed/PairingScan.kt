// The scan-to-pair screen's pieces (PairingActivity): its states, its root content, the camera
// binding and the scanner's answers, and the pairing coroutine that sends the introduction.
package unnamed

import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.util.concurrent.ListenableFuture
import com.talnevan.airbridge.PairingActivity
import com.talnevan.airbridge.PairingIntroSender
import com.talnevan.airbridge.PairingPayloadLoader
import com.talnevan.airbridge.PairingPayload
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class PairingActivityCompanion

/** Told of a change of the scanner's live state. */
interface ResultCallback {
    fun onStateChanged(arg: Any?)
}

// ---- states

/** What the pairing screen shows: scanning, waiting for the camera, the steps of a pairing, or its end. */
interface ScannerState

/** Scanning (or typing) a code. */
object IdleState : ScannerState

/** The camera is not allowed yet: the screen asks for it, and a resume with it allowed scans again. */
object ReadyState : ScannerState

/** A typed code is being looked for on the LAN. */
data class LookingState(@JvmField val code: String) : ScannerState

data class VerifyCodeState(@JvmField val peerName: String, @JvmField val code: String, @JvmField val peerIsPhone: Boolean) : ScannerState, QrState

data class PairingFailed(@JvmField val message: String) : ScannerState, QrState

/** Paired; the flags ask for the battery exemption and, on a restrictive phone, background activity. */
data class PairedSuccess(@JvmField val deviceName: String, @JvmField val hasPrimaryAction: Boolean, @JvmField val hasSecondaryAction: Boolean) : ScannerState, QrState

// ---- the root content

/** PairingActivity's root content (kind 0): the screen for its state, in the app's theme. */
class PairingContent(private val activity: PairingActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) { AppTheme { Screen() } }
        return Unit
    }

    private fun action(kind: Int) = UiAction(0, activity, PairingActivity::class.java, "", "", 0, kind)

    @Composable
    private fun Screen() {
        val onPreview = { view: Any? ->
            activity.previewView = view as PreviewView
            if (PermissionChecks.checkSelfPermission(activity, "android.permission.CAMERA") == 0) activity.bindCamera() else activity.setState(ReadyState)
        }
        // A typed code is looked for on the LAN; like a scanned one, only one at a time.
        val onCode = { code: String ->
            if (activity.processing.compareAndSet(false, true)) {
                activity.setState(LookingState(code))
                activity.lifecycleScope.launch { PairingPayloadLoader.load(activity, code) }
            }
        }
        PairingScreens.showPairingState(
            activity.state.value as ScannerState, onPreview, Callback { activity.cameraProvider?.unbindAll() }, onCode,
            action(9), action(10), action(11),
            Callback { BatteryOptimizationHelper.requestIgnoreBatteryOptimizations(activity) },
            Callback { BatteryOptimizationHelper.openAppDetailsSettings(activity) },
            Callback { activity.finish() }, action(8), Composer.of(currentComposer), 0,
        )
    }
}

// ---- the camera and the scanner

/** Builds the scanner on the camera thread (kind 15), so that the first frame does not wait for it. */
class DispatchCallback(@Suppress("UNUSED_PARAMETER") kind: Int, private val activity: PairingActivity) : Runnable {
    override fun run() {
        activity.scannerState.getValue()
    }
}

/** A pairing code was read (kind 29): say whom the phone is connecting to. */
class UiRunnable(private val activity: PairingActivity, @Suppress("UNUSED_PARAMETER") kind: Int, private val payload: PairingPayload) : Runnable {
    override fun run() = activity.setState(ConnectingState(payload.peer_hostname))
}

/** Binds the preview and the analysis to the activity once the camera provider is there (kind 12). */
class CameraBindTask(
    private val future: ListenableFuture<ProcessCameraProvider>, private val activity: PairingActivity, private val view: PreviewView,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Runnable {
    override fun run() {
        val provider = future.get()
        activity.cameraProvider = provider
        val preview = Preview.Builder().build().also { it.setSurfaceProvider(view.surfaceProvider) }
        val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
        analysis.setAnalyzer(activity.cameraExecutor, PairingImageAnalyzer(activity))
        provider.unbindAll()
        provider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
    }
}

/** The scanner's codes for a frame (kind 0): the first one is tried as a pairing code. */
class ResultHandler(private val activity: PairingActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : Function1<Any?, Any?> {
    override fun invoke(codes: Any?): Any? {
        val raw = (codes as List<*>).firstNotNullOfOrNull { (it as Barcode).rawValue }
        if (raw != null) activity.onQrScanned(raw)
        return Unit
    }
}

/** Kind 9 hands the scanner's result to [target], a ResultHandler; kind 10 closes [target], the frame, once the scan is done. */
class ListenerWrapper(@Suppress("UNUSED_PARAMETER") kind: Int, private val target: Any) : OnSuccessListener<Any?>, CompletionCallback {
    override fun onSuccess(result: Any?) {
        (target as ResultHandler).invoke(result)
    }

    override fun onComplete(task: TaskResult) = (target as ImageProxy).close()
}

/** A frame that could not be scanned is logged, and the next one is tried (kind 21). */
class FailureListener(@Suppress("UNUSED_PARAMETER") kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.w("PairingActivity", "barcode scan failed", e)
    }
}

// ---- the pairing coroutine

/**
 * Sends this phone's introduction to the scanned peer (PairingIntroSender, on IO), keeps what the
 * verify step saves (payload, key pair, introduction) and shows the code to compare.
 */
internal suspend fun pair(activity: PairingActivity, payload: PairingPayload) {
    try {
        val (identity, result) = withContext(Dispatchers.IO) {
            val identity = NoiseKeyStorage(activity).loadOrCreateKeyPair()
            val session = Request2(payload, identity, NetworkInfoProvider.detectNetwork(), storedFcmToken(activity), JsonFactory.create(JsonConfigLambda(5)))
            identity to PairingIntroSender(session, null).invokeSuspend(Unit) as PairingResult
        }
        activity.pendingPairing = ValueTriple(payload, identity, result.introduction)
        activity.setState(VerifyCodeState(payload.peer_hostname, result.code, payload.peer_type == "phone"))
    } catch (e: Exception) {
        Log.w("PairingActivity", "pairing with ${payload.peer_hostname} failed", e)
        activity.setState(PairingFailed("Couldn't reach ${payload.peer_hostname}. Check that both are on the same Wi-Fi."))
    }
}

/** Runs [block] as the coroutine body that the launcher was handed, under its continuation. */
@Suppress("UNCHECKED_CAST")
internal fun runSuspending(block: suspend () -> Any?, continuation: Any?): Any? =
    (block as Function1<Continuation<Any?>, Any?>).invoke(continuation as Continuation<Any?>)
