// What the senders throw when a peer cannot be reached or refuses.
package unnamed

/** The peer did not answer on the LAN, nor after a wake. */
class ConnectionException(message: String) : Exception(message)

/** A send that failed and may succeed when tried again. */
class TransferException(message: String, cause: Throwable?) : Exception(message, cause)

class InvalidPeerKeyException(message: String, cause: Throwable?) : Exception(message, cause)

open class ChainedException(message: String, cause: Throwable?) : Exception(message, cause)

/** A send that the peer refused for good: trying again cannot help. */
open class PermanentSendException(message: String) : Exception(message)

/** The peer answered Unpair: it no longer knows this phone, and it is forgotten here too. */
open class PeerRejectedException(message: String) : PermanentSendException(message)

class PeerUnpairedException(displayName: String) : PeerRejectedException("$displayName has unpaired this phone")

/** The file sender's name for the same answer. */
class UnpairedException(displayName: String) : PeerRejectedException("$displayName has unpaired this phone")

/** The peer refused this file: no retry, the peer's other files are skipped. */
open class TransferRejectedException(message: String) : Exception(message)

class DeclinedException(message: String) : TransferRejectedException(message)

/** A file that cannot be read, a text the peer refused: neither is tried again. */
class FileRejectedException(message: String) : Exception(message)

class ClipRejectedException(message: String) : Exception(message)

/** Another device answered at the peer's address: its key is not the one stored. */
open class WrongDeviceException(message: String, cause: Throwable?) : Exception(message, cause)

class KeyMismatchException(message: String, cause: Throwable?) : WrongDeviceException(message, cause)

/** ClipboardSender's key mismatch ([WrappedException]) is the clipboard path's wrong device. */
typealias ClipWrongDeviceException = WrappedException

/** The user stopped the transfer. */
class CancelledException(message: String, cause: Throwable?) : Exception(message, cause)

typealias TransferCancelledException = CancelledException

/** The file sender's failures that waiting may mend: a broken session, a bad frame, an unreadable stream. */
class ProtocolException(message: String, cause: Throwable?) : Exception(message, cause)

class ReadException(message: String, cause: Throwable?) : Exception(message, cause)

class UnknownFrameException : Exception("unknown frame")

enum class WakeOutcome { SUCCESS, TOKEN_STALE, FAILED }

/** A no-argument callback, as the Java code names it ([compute]); Compose calls it as a Function0. */
interface DownloadSource : Function0<Any?> {
    fun compute(): Any?

    override fun invoke(): Any? = compute()
}
