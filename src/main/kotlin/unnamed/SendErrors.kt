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

/** The peer answered Unpair: it no longer knows this phone. */
class PeerUnpairedException(displayName: String) : PermanentSendException("$displayName has unpaired this phone")

enum class WakeOutcome { SUCCESS, TOKEN_STALE, FAILED }

/** A no-argument callback, as the Java code names it ([compute]); Compose calls it as a Function0. */
interface DownloadSource : Function0<Any?> {
    fun compute(): Any?

    override fun invoke(): Any? = compute()
}
