// The offer notification's answers, and the row deletion that a received-file notification asks for.
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/** An offer waiting for the user's Accept or Decline. */
class PendingDecision {
    @JvmField val accepted = AtomicBoolean(false)
    @JvmField val latch = CountDownLatch(1)
}

object PendingDecisions {
    /** Waiting offers by the request id that their notification's actions carry. */
    @JvmField val requests = ConcurrentHashMap<Int, PendingDecision>()
}

class ActionReceiverCompanion

class IncomingServiceCompanion

/** Deletes a received file's history row, then finishes the receiver's broadcast. */
class FileRowDeletion(
    private val context: Context,
    private val rowId: Long,
    private val pendingResult: BroadcastReceiver.PendingResult,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("UNUSED_PARAMETER") label: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            FileRepository.get(context).dao.deleteById(rowId)
        } finally {
            pendingResult.finish()
        }
    }
}

class FcmServiceCompanion


