// The send side's state, shared with the main screen: what is being sent, woken, waited for or
// retried, and the events that lead to it.
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

sealed class SendState {
    data class Sending(
        val fileName: String,
        val peerName: String,
        val index: Int,
        val count: Int,
        val sentBytes: Long,
        val totalBytes: Long,
    ) : SendState()

    data class Waking(val peerName: String) : SendState()

    /** [count] files to [peerName], or a text when it is 0. */
    data class WaitingForWifi(val peerName: String, val count: Int) : SendState()

    data class RetryScheduled(val peerName: String, val retryAt: Long) : SendState() {
        constructor(count: Int, retryAt: Long, peerName: String) : this(peerName, retryAt)
    }
}

typealias WaitingForWifi = SendState.WaitingForWifi

/** TransferService's name for a scheduled retry. */
typealias RetryCountdown = SendState.RetryScheduled

/** The outgoing transfer as the main screen shows it; TransferService and the sender set it. */
object OutgoingTransfers {
    private val current = MutableStateFlow<SendState?>(null)
    val state: StateFlow<SendState?> = current

    fun set(value: SendState?) {
        current.value = value
    }
}

typealias TransferStatus = OutgoingTransfers

class WakeEvent(@JvmField val peerName: String)

class EventChannel {
    val flow = MutableSharedFlow<WakeEvent>(extraBufferCapacity = 8)
}

/** A peer is being woken: the event is offered to its listeners and shown as the outgoing state. */
object EventBus {
    @JvmField val events = EventChannel()

    @JvmStatic fun post(event: WakeEvent) {
        events.flow.tryEmit(event)
        OutgoingTransfers.set(SendState.Waking(event.peerName))
    }
}

/** The items joined by [separator]. */
object Joins {
    @JvmStatic fun joinToString(items: Iterable<*>, separator: String, prefix: Any?, postfix: Any?, limit: Any?, defaults: Int) = items.joinToString(separator)
}
