// The show-my-code screen's pieces (ShowQrActivity): its states, its root content, the pairing
// coroutine with the code it mints and the wait for the other phone, and its screens' restart blocks.
package unnamed

import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.talnevan.airbridge.IntroductionListener
import com.talnevan.airbridge.PairingPayload
import com.talnevan.airbridge.ShowQrActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.security.SecureRandom
import unnamed.startServer as showNewCode

class ShowQrCompanion

/** What the show-my-code screen shows: its code, then the steps of a pairing (VerifyCodeState, PairedSuccess), or its end (PairingFailed). */
interface QrState

/** No code on show yet: a fresh one is being made. */
object QrIdleState : QrState

/** The code on show: the QR code of this phone's payload, its name and address, and the 4 digits to type instead. */
class QrPresented(@JvmField val qrCode: Bitmap, @JvmField val hostname: String, @JvmField val ip: String, @JvmField val code: String) : QrState

typealias NsdRegistration = ServiceRegistration
typealias NsdListener = NsdAdvertiseListener

/** Kind 16, launched by ShowQrActivity.startServer: shows a new code and waits for the other phone (PairingCoroutine.kt). */
class PairingCoroutine(private val activity: ShowQrActivity, @Suppress("UNUSED_PARAMETER") unused: Any?, @Suppress("UNUSED_PARAMETER") kind: Int) : SuspendFunction2 {
    override fun invoke(scope: Any?, continuation: Any?): Any? = runSuspending({ activity.showNewCode() }, continuation)
}

/** This phone's pairing payload (its key, address and a fresh secret) and the QR code that carries it. */
fun ShowQrActivity.mintPairing(): Pair<PairingPayload, Bitmap> {
    val network = NetworkInfoProvider.detectNetwork()
    val identity = NoiseKeyStorage(this).loadOrCreateKeyPair()
    val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
    val payload = PairingPayload(
        peer_pubkey = Base64.encodeToString(identity.publicKey, Base64.NO_WRAP), peer_ip = network.hostAddress,
        peer_subnet = network.subnet, peer_hostname = network.deviceName, peer_mac = "",
        pairing_secret = Base64.encodeToString(secret, Base64.NO_WRAP), peer_type = "phone",
        peer_fcm_token = storedFcmToken(this),
    )
    val matrix = QRCodeWriter().encode(PairingPayload.json.encodeToString(PairingPayload.serializer(), payload), BarcodeFormat.QR_CODE, 480, 480)
    val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) 0xff000000.toInt() else -1 }
    return payload to Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
}

/** Waits for the other phone's introduction on [params]' socket, then shows the code that both phones must show. */
suspend fun ShowQrActivity.awaitPeer(params: IntroductionParams, secret: ByteArray, payload: PairingPayload) {
    try {
        val result = withContext(Dispatchers.IO) { IntroductionListener(params, null).invokeSuspend(Unit) as IntroductionResult }
        qrCode = result
        val ownKey = Base64.decode(payload.peer_pubkey, Base64.NO_WRAP)
        val peerKey = Base64.decode(result.introduction.peer_pubkey, Base64.NO_WRAP)
        setState(VerifyCodeState(result.introduction.peer_hostname, Crypto.fingerprint(secret, ownKey, peerKey, result.plaintext), true))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("ShowQrActivity", "pairing failed", e)
        setState(PairingFailed("The other phone couldn't pair with this code. Show a new code and try again."))
    }
}

/** ShowQrActivity's root content (kind 0): the screen for its state, in the app's theme. */
class QrContent(private val activity: ShowQrActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(Composer.of(composer)) { AppTheme { Screen() } }
        return Unit
    }

    private fun action(kind: Int) = UiAction(0, activity, ShowQrActivity::class.java, "", "", 0, kind)

    @Composable
    private fun Screen() = ShowQrScreens.PairingScreen(
        activity.state.value as QrState, action(13), action(14), action(15),
        Callback { BatteryOptimizationHelper.requestIgnoreBatteryOptimizations(activity) },
        Callback { BatteryOptimizationHelper.openAppDetailsSettings(activity) },
        Callback { activity.finish() }, Composer.of(currentComposer), 0,
    )
}

/** The contract of the Java three-argument composable bodies. */
interface TripleArgFunction : Function3<Any?, Any?, Any?, Any?>

// ---- restart blocks

class PairingContentUpdate(private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int, private val device: QrPresented?, private val onBack: DownloadSource) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = ShowQrScreens.PairingContent(device, onBack, Composer.of(composer), forced(flags))
}

class FailedPairingUpdate(
    private val text: String, private val onRetry: DownloadSource, private val onCancel: DownloadSource, private val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = ShowQrScreens.FailedPairingContent(text, onRetry, onCancel, Composer.of(composer), forced(flags))
}

class PairingScreenUpdate(
    private val state: QrState, private val onVerify: DownloadSource, private val onVerifyCancel: DownloadSource, private val onRetry: DownloadSource,
    private val onPairedDone: DownloadSource, private val onPairedOpen: DownloadSource, private val onBack: DownloadSource, private val flags: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        ShowQrScreens.PairingScreen(state, onVerify, onVerifyCancel, onRetry, onPairedDone, onPairedOpen, onBack, Composer.of(composer), forced(flags))
}
