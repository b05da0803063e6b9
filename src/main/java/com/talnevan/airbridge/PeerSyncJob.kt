/*
 * Sends queued unpair messages, and a new device name if one is pending, to paired peers, all
 * while holding PeerSync.lock. The pending-name flag is read and cleared first. The run ends early
 * when there is nothing to send or no key pair can be loaded. An unpair stays queued only after a
 * non-permanent send failure, so a later run retries it.
 */
package com.talnevan.airbridge

import android.content.Context
import android.util.Log
import kotlinx.coroutines.sync.withLock
import unnamed.BatteryWarningScreens
import unnamed.NoiseKeyStorage
import unnamed.PermanentSendException

internal class PeerSyncJob(private val context: Context) {
    suspend operator fun invoke() {
        PeerSync.lock.withLock {
            // "pending" marks a new name for this phone that the peers have not been sent yet.
            val prefs = context.getSharedPreferences("airbridge.namesync", Context.MODE_PRIVATE)
            val namePending = prefs.getBoolean("pending", false)
            // If any name send fails, the flag is set again, so the next run resends the name to
            // every stored peer, including those that already got it.
            prefs.edit().remove("pending").apply()
            val map = PeerSync.loadUnpairs(context)
            if (map.length() == 0 && !namePending) return
            val key = runCatching { NoiseKeyStorage(context).loadOrCreateKeyPair() }.getOrNull()
                ?: return
            // The loop walks a snapshot of the queued pubkeys, taken before removeUnpair changes
            // the queue.
            for (pubkey in map.keys().asSequence().toList()) {
                // one bad record mustn't abort the whole flush
                val target = runCatching {
                    PeerSync.json.decodeFromString(PeerRecord.serializer(), map.getString(pubkey))
                }.getOrNull()
                if (target == null) {
                    // A record that cannot be decoded can never be sent, so it is dropped rather
                    // than retried.
                    PeerSync.instance.removeUnpair(context, pubkey)
                    continue
                }
                try {
                    ClipboardSender.sendMessage(context, TransportMessage.Unpair, target, key.privateKey)
                    PeerSync.instance.removeUnpair(context, pubkey)
                } catch (_: PermanentSendException) {
                    PeerSync.instance.removeUnpair(context, pubkey)  // rejected for good: drop the queued unpair
                } catch (e: Throwable) {
                    Log.i("PeerSync", "Unpair to ${target.displayName} pending: ${e.message}")
                }
            }
            if (namePending) {
                // The name the settings screen shows.
                val name = BatteryWarningScreens.getDeviceName(context)
                for (peer in PeerStore.readPeers(context)) {
                    try {
                        ClipboardSender.sendMessage(context, TransportMessage.NameUpdate(name), peer, key.privateKey)
                    } catch (e: Throwable) {
                        // An unreachable peer gets the name on a later run.
                        Log.i("PeerSync", "name to ${peer.displayName} pending: ${e.message}")
                        prefs.edit().putBoolean("pending", true).apply()
                    }
                }
            }
        }
    }
}
