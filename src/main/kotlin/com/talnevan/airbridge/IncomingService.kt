/*
 * Receives files, text and peer changes from paired devices over TCP and turns each into history
 * rows and notifications. onStartCommand makes the service foreground and then calls listen, which
 * binds the port, advertises this phone over NSD and starts an accept thread that gives each
 * connection its own serve thread. serve hands the socket and this phone's private key to
 * IncomingReceiver.receiveTransfer, which calls back into decide for an offer and into
 * IncomingTransfers for progress, and the event it returns goes to handle. IncomingTransfers is
 * shared between the serve threads and the UI: it holds the progress and the open socket, and both
 * are cleared when a connection ends.
 */
package com.talnevan.airbridge

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Base64
import android.util.Log
import androidx.core.app.NotificationCompat
import com.talnevan.airbridge.ui.MainActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.ClipRepository
import unnamed.ClipboardData
import unnamed.FileEvent
import unnamed.FileRepository
import unnamed.IncomingServiceCompanion
import unnamed.NameUpdateEvent
import unnamed.NetworkInfoProvider
import unnamed.NoiseKeyStorage
import unnamed.NsdRegistrationHelper
import unnamed.OfferDecider
import unnamed.PendingDecision
import unnamed.PendingDecisions
import unnamed.ReceivedClipEntity
import unnamed.ReceivedFile
import unnamed.ServiceRegistration
import unnamed.SetEvent
import unnamed.SetNameEvent
import unnamed.UnpairEvent
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/** A file coming in, as the main screen shows it. */
data class IncomingProgress(val fileName: String, val from: String, val done: Long, val total: Long)

/** The incoming transfer in progress, for the main screen, and its cancel. */
object IncomingTransfers {
    /**
     * Null while nothing is being received; serve resets it to null when a connection ends.
     */
    private val state = MutableStateFlow<IncomingProgress?>(null)
    val progress: StateFlow<IncomingProgress?> = state

    /**
     * Volatile because serve threads write it and cancel reads it from the UI thread.
     */
    @Volatile internal var current: Socket? = null

    internal fun set(value: IncomingProgress?) {
        state.value = value
    }

    fun cancel() {
        // Closing the socket makes the blocked read inside receiveTransfer throw, and serve
        // catches and logs that. With no transfer this does nothing, and errors from close are
        // dropped.
        runCatching { current?.close() }
    }
}

/**
 * Receives from paired peers: a foreground service listening on 47819 that advertises this phone
 * over NSD and hands each connection to [IncomingReceiver.receiveTransfer]. What arrives goes into
 * the history database and a notification; an offered file is taken at once when auto_receive is
 * on, and otherwise waits on the offer notification's Accept or Decline.
 */
class IncomingService : Service() {
    private var server: ServerSocket? = null
    private var registration: ServiceRegistration? = null
    /**
     * Shared source for notification ids, decision request ids and PendingIntent request codes;
     * atomic because several serve threads draw from it. The first value handed out is 2001.
     */
    private val nextId = AtomicInteger(2000)

    companion object Statics {
        @JvmField val Companion = IncomingServiceCompanion()

        // Set in onCreate and cleared in onDestroy.
        @JvmField @Volatile var instance: IncomingService? = null

        const val PORT = 47819
        private const val CHANNEL = "airbridge.incoming"
        private const val FOREGROUND_ID = 1101

        /** The receiver's running byte count for the file in progress. */
        @JvmStatic
        fun updateProgress(received: Long): Any {
            // Only changes progress that the offer callback has already started, so the name,
            // sender and total are kept. For example, a 10 000-byte offer that has received 4 000
            // bytes shows done = 4000, total = 10000. It returns Unit as Any for callers that
            // expect a value back.
            IncomingTransfers.progress.value?.let { IncomingTransfers.set(it.copy(done = received)) }
            return Unit
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        val manager = getSystemService(NotificationManager::class.java)
        // Channels require API 26 or later; creating an existing channel again leaves it in place.
        manager!!.createNotificationChannel(NotificationChannel(CHANNEL, "Receiving", NotificationManager.IMPORTANCE_DEFAULT))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("Ready to receive")
            .setContentText("AirBridge is listening for your paired devices.")
            .setOngoing(true)
            .build()
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(FOREGROUND_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(FOREGROUND_ID, notification)
        }
        // onStartCommand can run many times, and the null check stops a second bind of the port.
        if (server == null) listen()
        return START_STICKY
    }

    private fun listen() {
        // If no key pair is available the service stays in the foreground without listening.
        val keys = NoiseKeyStorage(applicationContext).loadOrCreateKeyPair() ?: return
        val socket = try {
            // reuseAddress has to be set before bind so that the port can be bound again while old
            // connections are still closing.
            ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(PORT)) }
        } catch (e: java.io.IOException) {
            // Another listener (a pairing screen's) holds the port; that screen starts this service again.
            Log.w("IncomingService", "can't listen on $PORT: ${e.message}")
            stopSelf()
            return
        }
        server = socket
        // NO_WRAP keeps the base64 key on one line for the NSD record.
        val publicKey = Base64.encodeToString(keys.publicKey, Base64.NO_WRAP)
        registration = NsdRegistrationHelper.registerService(this, publicKey, NetworkInfoProvider.deviceName())
        thread(isDaemon = true, name = "incoming-accept") {
            // onDestroy closes the socket, accept then throws, getOrNull gives null and the loop
            // breaks.
            while (!socket.isClosed) {
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                thread(isDaemon = true, name = "incoming") { serve(client, keys.privateKey) }
            }
        }
    }

    override fun onDestroy() {
        instance = null
        registration?.unregister()
        // Closing the server ends the accept loop. Connections that are already being served go on
        // until they finish.
        runCatching { server?.close() }
        server = null
        super.onDestroy()
    }

    private fun serve(socket: Socket, privateKey: ByteArray) {
        val context = applicationContext
        // Peers and unpairs are read once for each connection, so a change made during the session
        // is not seen by it.
        val peers = PeerStore.readPeers(context)
        val unpaired = PeerSync.loadUnpairs(context).keys().asSequence().toList()
        // Keys that do not decode become null, and mapNotNull drops them from the lists passed on.
        fun decode(key: String) = runCatching { Base64.decode(key, Base64.NO_WRAP) }.getOrNull()
        fun nameOf(pubkey: String) = peers.firstOrNull { it.peer_pubkey == pubkey }?.displayName ?: "Unknown device"
        // The decider sets this before the start callback reads it; if no offer is made it stays
        // empty.
        var from = ""
        try {
            socket.use {
                // A peer that stops sending ends the read after 60 s with a timeout, which the
                // catch below logs.
                it.soTimeout = 60_000
                IncomingTransfers.current = it
                val event = IncomingReceiver.receiveTransfer(
                    context, it, privateKey,
                    peers.mapNotNull { peer -> decode(peer.peer_pubkey) }, unpaired.mapNotNull(::decode),
                    OfferDecider { offer, sender ->
                        from = nameOf(Base64.encodeToString(sender, Base64.NO_WRAP))
                        // The sender arrives as raw key bytes and is encoded back to base64 to
                        // match the stored peer_pubkey strings.
                        decide(offer, from)
                    },
                    { offer -> IncomingTransfers.set(IncomingProgress(offer.name, from, 0L, offer.size)) },
                    { received -> updateProgress(received) },
                )
                // Runs inside use so the socket is still open, and its exceptions are also caught
                // below.
                handle(event, ::nameOf)
            }
        } catch (e: Throwable) {
            Log.w("IncomingService", "receive failed: ${e.message}")
        } finally {
            // Clearing both values drops the progress from the main screen whether the connection
            // succeeded or failed.
            IncomingTransfers.current = null
            IncomingTransfers.set(null)
        }
    }

    /** With auto_receive off, the offer notification asks, and no answer in 2 minutes declines. */
    private fun decide(offer: TransportMessage.FileOffer, from: String): Boolean {
        // auto_receive defaults to true, so unless the user turns it off the offer is taken with
        // no prompt.
        if (getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).getBoolean("auto_receive", true)) return true
        val requestId = nextId.incrementAndGet()
        val decision = PendingDecision()
        // The request id is put in the action intents so that the notification's buttons can find
        // this decision.
        PendingDecisions.requests[requestId] = decision
        // Request codes requestId*2 for Accept and requestId*2+1 for Decline keep the two
        // PendingIntents apart; requestId 2001 gives 4002 and 4003.
        fun action(name: String) = PendingIntent.getBroadcast(
            this, requestId * 2 + if (name.endsWith("ACCEPT_RECEIVE")) 0 else 1,
            Intent(name).setClass(this, NotificationActionReceiver::class.java).putExtra("request_id", requestId),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        notify(requestId, NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("$from wants to send ${offer.name}")
            .setContentText(android.text.format.Formatter.formatShortFileSize(this, offer.size))
            .addAction(0, "Accept", action("com.talnevan.airbridge.ACCEPT_RECEIVE"))
            .addAction(0, "Decline", action("com.talnevan.airbridge.DECLINE_RECEIVE"))
            .build())
        try {
            // Blocks this serve thread. A timeout makes await return false, so the offer is
            // declined; it is accepted only when the latch was released and accepted was set.
            return decision.latch.await(2, TimeUnit.MINUTES) && decision.accepted.get()
        } finally {
            // Runs whether the user answered, the wait timed out or the thread was interrupted.
            PendingDecisions.requests.remove(requestId)
            getSystemService(NotificationManager::class.java)!!.cancel(requestId)
        }
    }

    private fun handle(event: SetEvent, nameOf: (String) -> String) {
        val context = applicationContext
        when (event) {
            is ClipboardData -> {
                val from = nameOf(event.senderPubkey)
                // "in" marks the row as received; the hash is worked out from the text.
                ClipRepository.get(context).dao.insert(ReceivedClipEntity(
                    0L, event.text, event.mimeType, ClipRepository.hashOf(event.text), System.currentTimeMillis(), from, "in", event.senderPubkey,
                ))
                if (getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).getBoolean("copy_received_text", true)) {
                    // The clipboard is set on the main looper because handle runs on a serve
                    // thread.
                    android.os.Handler(mainLooper).post {
                        getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("AirBridge", event.text))
                    }
                }
                val open = Intent(this, MainActivity::class.java).putExtra("com.example.airbridge.extra.OPEN_CLIPS_TAB", true)
                notify(nextId.incrementAndGet(), finished("Text from $from", event.text, open).build())
            }
            is FileEvent -> {
                val from = nameOf(event.senderPubkey)
                val file = event.file
                // The returned row id ties the notification's open and Delete actions to this
                // history row. A null uri is stored as null.
                val rowId = FileRepository.get(context).dao.insert(ReceivedFile(
                    0L, file.name, file.mime, file.totalReceived, file.uri?.toString(), System.currentTimeMillis(), from, "in", event.senderPubkey,
                ))
                // One id serves as the notification id, as the Delete request code and as the
                // extra that names the notification to remove.
                val id = nextId.incrementAndGet()
                val open = Intent(this, MainActivity::class.java).putExtra("com.example.airbridge.extra.FILE_ID", rowId)
                val delete = PendingIntent.getBroadcast(
                    this, id,
                    Intent("com.talnevan.airbridge.action.DELETE_FILE_ROW").setClass(this, NotificationActionReceiver::class.java)
                        .putExtra("com.talnevan.airbridge.extra.FILE_ROW_ID", rowId)
                        .putExtra("com.talnevan.airbridge.extra.NOTIFICATION_ID", id),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
                notify(id, finished("${file.name} from $from", "Saved", open).addAction(0, "Delete", delete).build())
            }
            is UnpairEvent -> PeerSync.onPeerRemoved(context, event.senderPubkey)
            is SetNameEvent -> rename(event.senderPubkey, event.name)
            is NameUpdateEvent -> rename(event.senderPubkey, event.name)
            else -> Log.i("IncomingService", "session ended: ${event.javaClass.simpleName}")
        }
    }

    /** A peer's new name for itself. */
    private fun rename(pubkey: String, name: String) {
        // A pubkey that matches no stored peer is ignored.
        val peer = PeerStore.readPeers(applicationContext).firstOrNull { it.peer_pubkey == pubkey } ?: return
        PeerStore.upsertPeer(applicationContext, peer.copy(peer_hostname = PeerSync.condense(name)))
    }

    /**
     * Each call takes a fresh request code, so with FLAG_UPDATE_CURRENT one notification's open
     * intent does not replace the extras of another's.
     */
    private fun finished(title: String, text: String, open: Intent) = NotificationCompat.Builder(this, CHANNEL)
        .setSmallIcon(android.R.drawable.stat_sys_download_done)
        .setContentTitle(title)
        .setContentText(text)
        .setAutoCancel(true)
        .setContentIntent(PendingIntent.getActivity(this, nextId.incrementAndGet(), open,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))

    private fun notify(id: Int, notification: Notification) {
        // The !! throws if the system gives no NotificationManager.
        getSystemService(NotificationManager::class.java)!!.notify(id, notification)
    }
}
