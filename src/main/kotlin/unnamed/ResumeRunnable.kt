package unnamed

import android.content.Context
import com.talnevan.airbridge.PeerSync

/**
 * The work MainActivity starts on a fresh thread at each resume (kind 14): the unpairs still owed
 * to peers are checked against the stored peers, and PeerSync sends what is owed (unpairs and this
 * phone's new name).
 */
class ResumeRunnable(@JvmField val kind: Int, @JvmField val target: Any) : Runnable {
    override fun run() {
        val context = target as Context
        PeerSync.instance.reconcileUnpairs(context)
        PeerSync.launchSync(context)
    }
}
