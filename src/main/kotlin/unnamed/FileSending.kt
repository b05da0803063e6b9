// What SendTransfer, the file sender's body, is handed and calls: the peer session, the progress
// and wake handle, its result, and the helpers it names.
package unnamed

import android.content.Context
import android.net.Uri
import com.talnevan.airbridge.PeerRecord
import com.talnevan.airbridge.SendTransfer
import com.talnevan.airbridge.TransferService
import kotlinx.coroutines.CoroutineScope
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean

/** A continuation as the Java suspend lambdas pass it. */
interface ContinuationHandle

interface SuspendFunction2 : Function2<Any?, Any?, Any?>

/** The coroutine scope a Java suspend lambda is invoked on. */
interface TaskScope : CoroutineScope

object Results {
    /** A resumed failure is rethrown before the body runs. */
    @JvmStatic fun throwOnFailure(result: Any?) {
        if (result is FailureResult) throw result.exception
    }
}

class ClassName(private val type: Class<*>) {
    fun simpleName(): String = type.kotlin.simpleName ?: type.simpleName
}

object KClassLookup {
    @JvmStatic fun of(type: Class<*>) = ClassName(type)
}

object ChaChaCrypto {
    /** TransportCipher seals with BouncyCastle's ChaCha20-Poly1305 on every Android version. */
    @JvmField val useJce = false
}

/** The peer a file goes to, with this phone's static private key. */
class PeerSession(@JvmField val context: Context, @JvmField val record: PeerRecord, @JvmField val localKey: ByteArray)

/** A file that reached the peer: its name, its size, and the bytes sent in this session. */
class TransferResult(val name: String, val size: Long, val sent: Long)

/** The file being sent, by name, for the progress that the service and the main screen show. */
class SendProgressState {
    @JvmField var fileName: String = ""
}

/**
 * What SendTransfer reports through while it sends: the service's notification, the peer, and
 * [report], which hands the progress to the service and to the main screen.
 */
class WakeRequest(
    @JvmField val service: TransferService,
    @JvmField val peer: PeerRecord,
    private val onProgress: (Long, Long) -> Unit,
) {
    @JvmField val state = SendProgressState()
    @JvmField val notification: TransferService = service

    fun report(done: Long, total: Long) {
        OutgoingTransfers.set(SendState.Sending(state.fileName, peer.displayName, 1, 1, done, total))
        onProgress(done, total)
    }
}

/** Sends one file after another to [peer] with this phone's key: each runs SendTransfer. */
class FileSender(private val service: TransferService, private val privateKey: ByteArray, private val peer: PeerRecord) {
    fun send(uri: Uri, onProgress: (Long, Long) -> Unit, cancelFlag: AtomicBoolean): TransferResult {
        val body = SendTransfer(PeerSession(service, peer, privateKey), uri, WakeRequest(service, peer, onProgress), cancelFlag, null)
        return body.invokeSuspend(Unit) as TransferResult
    }
}

/** The state of one recipient's retries: the attempt count and the end of its one-hour window. */
class RetryState {
    var attempt = 0
    var deadline = 0L
}
