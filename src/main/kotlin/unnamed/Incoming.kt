// What IncomingReceiver hands back and calls: the session's outcome, the offer decision and the
// offer notice.
package unnamed

import android.net.Uri
import com.talnevan.airbridge.TransportMessage

/** What one incoming session came to. */
abstract class SetEvent

/** A peer that this phone unpaired connected; it was told Unpair. */
class UnpairedLocally(@JvmField val senderPubkey: String) : SetEvent()

class DeclinedOffer(@JvmField val name: String) : SetEvent()

/** A file arrived whole. */
class FileEvent(@JvmField val file: IncomingFile, @JvmField val senderPubkey: String) : SetEvent()

/** The peer unpaired this phone. */
class UnpairEvent(@JvmField val senderPubkey: String) : SetEvent()

class NameUpdateEvent(@JvmField val name: String, @JvmField val senderPubkey: String) : SetEvent()

/** A received file: its name, the bytes written, the size offered, its type, where it is, and how long it took. */
class IncomingFile(
    @JvmField val name: String,
    @JvmField val totalReceived: Long,
    @JvmField val size: Long,
    @JvmField val mime: String,
    @JvmField val uri: Uri?,
    @JvmField val durationMs: Long,
)

/** Whether to take an offered file from the sender with this key. */
fun interface OfferDecider {
    operator fun invoke(offer: TransportMessage.FileOffer, senderPubkey: ByteArray): Boolean
}

fun interface OfferListener {
    fun onOffer(offer: TransportMessage.FileOffer)
}
