/*
 * Runs a foreground service that sends clipboard text or shared files to chosen paired peers, one
 * batch at a time. onStartCommand routes each intent: the send actions start runClipBatch or
 * runFileBatch on an IO coroutine scope, while the stop, retry-now and wake actions only flip
 * shared flags that the running batch polls. Both batch methods loop over recipients, call
 * awaitRetry after lost Wi-Fi or a retryable error, look a peer up again when a different device
 * answers at its address, and record each successful send in local history. Progress and waiting
 * text goes to one ongoing notification, and finishWith ends every batch with a toast, a separate
 * result notification and a service stop.
 */
package com.talnevan.airbridge

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.provider.OpenableColumns
import android.text.format.Formatter
import android.util.Base64
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ClipRejectedException
import unnamed.ClipRepository
import unnamed.ClipWrongDeviceException
import unnamed.FileRejectedException
import unnamed.FileRepository
import unnamed.FileSender
import unnamed.NoiseKeyStorage
import unnamed.NsdRegistrationHelper
import unnamed.PeerRejectedException
import unnamed.ReceivedClipEntity
import unnamed.ReceivedFile
import unnamed.RetryCountdown
import unnamed.RetryState
import unnamed.TransferCancelledException
import unnamed.TransferRejectedException
import unnamed.TransferStatus
import unnamed.WaitingForWifi
import unnamed.WifiMonitor
import unnamed.WrongDeviceException
import unnamed.TransferIntents

/**
 * Foreground service that sends clipboard text or files to paired peers, one batch at a time.
 * Each batch is a [Job] on [scope]; a new send request while a batch is still active is refused.
 * Lost Wi-Fi and transient failures are waited out with a backoff (see [awaitRetry]).
 */
class TransferService : Service() {

    /**
     * A SupervisorJob keeps one failed child from cancelling the scope. Dispatchers.IO runs the
     * batches off the main thread. onDestroy cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds the most recently launched batch. onStartCommand refuses a new send while this job is
     * still active.
     */
    private var job: Job? = null

    /** Replaced for every new batch; [ACTION_STOP] sets the current one. */
    @Volatile private var cancelFlag: AtomicBoolean = AtomicBoolean(false)

    /**
     * Batches run on IO threads, so toasts are posted through this main-looper handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Created in [onCreate], torn down in [onDestroy]; the retry loop reads its cached network set. */
    private lateinit var wifi: WifiMonitor

    /** The line [awaitRetry] last posted; emptied when another request's notification covers it. */
    @Volatile private var lastLine = ""

    /** Set by [ACTION_RETRY_NOW]; read and reset by [awaitRetry]. */
    @Volatile private var retryNow = false
    /** Counts wake commands ([ACTION_RETRY_NOW] and [ACTION_WAKE]). */
    @Volatile private var wakeSignal = 0L

    /**
     * Waits until a failed send may be tried again: Wi-Fi comes back (followed by a short
     * settle), the backoff delay runs out on an unchanged network, or **Retry now** is
     * requested. Returns false when the batch is cancelled or the retry window is used up.
     */
    suspend fun awaitRetry(
        retry: RetryState,
        target: String,
        sizes: Int
    ): Boolean {
        // A single wall-clock reading serves both the first deadline and the end of this backoff
        // step.
        val now = System.currentTimeMillis()
        // A deadline of 0 means no retry window has started. Only the first failure in a run sets
        // it, so every later attempt shares the same one-hour limit. The file path sets it back to
        // 0 after each successful file.
        if (retry.deadline == 0L) retry.deadline = now + RETRY_WINDOW_MS
        // The attempt count is clamped to the last slot. Attempt 0 waits 5 s, attempt 3 waits 60
        // s, and attempt 9 uses index 5, which is 300 s.
        val backoffIdx = minOf(retry.attempt, RETRY_BACKOFF_MS.lastIndex)
        val backoff = RETRY_BACKOFF_MS[backoffIdx]
        // The attempt counter goes up after the backoff is picked, so the next call waits one step
        // longer.
        retry.attempt++
        val what = when (sizes) {
            // A size of 0 marks the clipboard path. The file path passes the number of files still
            // to send.
            0 -> "clipboard"
            1 -> "1 file"
            else -> "$sizes files"
        }
        // This is a wall-clock time for the countdown. The alarm set next uses elapsedRealtime for
        // the same delay.
        val wakeAt = now + backoff
        // Clears any Retry now tap from before this wait, so it can't end the wait at once.
        retryNow = false
        // A snapshot of the network generation. A different value later means the device joined
        // another network.
        val seen = wifi.generation
        // If there was no Wi-Fi on entry, any Wi-Fi that appears later counts as coming back.
        var offline = wifi.networks.isEmpty()
        // The alarm and the network callback start the service with ACTION_WAKE while this loop is
        // waiting. The finally block removes both on every exit, including cancellation thrown out
        // of delay.
        scheduleSystemWake(backoff)
        try {
            lastLine = ""
            while (true) {
                // Stop is checked on every poll, so it ends the wait within about one
                // RETRY_POLL_MS.
                if (cancelFlag.get()) return false
                val tick = System.currentTimeMillis()
                // Once the one-hour window has passed, the caller records a failure instead of
                // retrying.
                if (tick >= retry.deadline) return false
                val line: String
                if (wifi.networks.isNotEmpty()) {
                    // Retry now is honoured only while a Wi-Fi network is present. Without Wi-Fi
                    // the flag stays set until Wi-Fi appears.
                    if (retryNow) return true
                    // Wi-Fi that was gone, or a different network than when waiting began.
                    val comingBack = offline || wifi.generation != seen
                    // Wi-Fi coming back skips the rest of the backoff.
                    if (comingBack) {
                        updateText("Wi-Fi is back. Resuming $what to $target…")
                        // Let the new link settle before sending again.
                        delay(WIFI_SETTLE_MS)
                        // A stop that arrives during the settle delay still makes this return
                        // false.
                        return !cancelFlag.get()
                    }
                    // Same network as before: wait out the backoff.
                    if (tick >= wakeAt) return true
                    // The countdown rounds up to whole seconds. 4001 ms left shows 5s, and 1 ms
                    // left shows 1s, so the text never reads 0s before retrying.
                    line = "Couldn't reach $target. Retrying in ${((wakeAt - tick + 999) / 1000).toInt()}s"
                    // Publishes the retry state to the shared TransferStatus holder, next to the
                    // notification text.
                    TransferStatus.set(RetryCountdown(sizes, wakeAt, target))
                } else {
                    line = "Waiting for Wi-Fi to send $what to $target"
                    TransferStatus.set(WaitingForWifi(target, sizes))
                    // Marks that Wi-Fi was lost during this wait, so its return takes the
                    // settle-and-resume branch even if the generation is unchanged.
                    offline = true
                }
                // The notification is posted only when the text changes. While counting down that
                // happens about once a second; while waiting for Wi-Fi it happens once, and again
                // after another request's notification covered it.
                if (line != lastLine) {
                    updateText(line)
                    lastLine = line
                }
                // Polls instead of waiting on a signal. The flags and the Wi-Fi set are re-read
                // every second.
                delay(RETRY_POLL_MS)
            }
        } finally {
            // Runs for return, cancellation and exceptions alike, so no alarm or callback outlives
            // the wait.
            cancelSystemWake()
        }
    }

    /**
     * Wakes this service while it waits: an alarm at the end of the backoff step, and a
     * network callback that fires when a Wi-Fi network becomes available.
     */
    private fun scheduleSystemWake(backoffMs: Long) {
        // setAndAllowWhileIdle with ELAPSED_REALTIME_WAKEUP can fire while the device is idle. It
        // fires after the same backoff the loop counts down.
        getSystemService(AlarmManager::class.java)!!.setAndAllowWhileIdle(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + backoffMs,
            wakeIntent(REQ_ALARM, service = false)
        )
        // Removing the internet capability lets Wi-Fi without internet access, such as a
        // local-only network, count as available.
        val req = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // Registration errors are ignored. The poll loop still notices Wi-Fi through the cached
        // set.
        try {
            getSystemService(ConnectivityManager::class.java)!!
                .registerNetworkCallback(req, wakeIntent(REQ_NETWORK, service = true))
        } catch (_: Throwable) {}
    }

    /**
     * Both removals build the intent with the same request code and flags as scheduleSystemWake.
     * This gives back the matching PendingIntent, so the registered alarm and callback are the
     * ones removed.
     */
    private fun cancelSystemWake() {
        // Failures here are ignored, because this runs in a finally block and must not hide the
        // result of awaitRetry.
        try { getSystemService(AlarmManager::class.java)!!.cancel(wakeIntent(REQ_ALARM, false)) }
        catch (_: Throwable) {}
        try { getSystemService(ConnectivityManager::class.java)!!.unregisterNetworkCallback(wakeIntent(REQ_NETWORK, true)) }
        catch (_: Throwable) {}
    }

    /**
     * One [PendingIntent] per wake source, told apart by request code. The network callback's
     * intent is mutable on Android 12+ so the system can add its extras.
     */
    private fun wakeIntent(req: Int, service: Boolean): PendingIntent {
        // Every wake intent carries ACTION_WAKE, which only bumps wakeSignal in onStartCommand.
        val intent = Intent(this, TransferService::class.java).setAction(ACTION_WAKE)
        // Only the network-callback intent is mutable, and only from Android 12 on. All others
        // stay immutable.
        val mut = if (service && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for each request code instead of creating a
        // new one.
        return PendingIntent.getService(this, req, intent, mut or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /** Sends [text] to every paired peer whose key is in [targets]. */
    suspend fun runClipBatch(text: String, targets: List<String>) {
        // The outer catch turns any escaping throwable into a "Text not sent" result, so
        // finishWith always runs.
        try {
            // Targets are matched by peer public key. Keys with no stored peer are dropped without
            // a message.
            val recipients = PeerStore.readPeers(applicationContext).filter { it.peer_pubkey in targets }
            // Empty text or no matching peers end the batch at once with a neutral result.
            if (recipients.isEmpty() || text.isEmpty()) {
                finishWith("Nothing to send"); return
            }
            // The sender's private key is loaded once and used for every recipient.
            val sender = NoiseKeyStorage(applicationContext).loadOrCreateKeyPair()
            val sent = ArrayList<String>()
            val failures = ArrayList<String>()
            for (record in recipients) {
                // A stop ends the loop before the next recipient, recorded as a failure. Peers
                // already sent to stay in sent.
                if (cancelFlag.get()) { failures.add("cancelled before ${record.displayName}"); break }
                var peer = record
                // Each recipient gets its own backoff counter and one-hour window.
                val retry = RetryState()
                updateText("Sending text to ${record.displayName}")
                // The labelled loop repeats the send for one recipient until it succeeds, is given
                // up, or hits a fatal error.
                clip@ while (true) {
                    try {
                        // Without Wi-Fi the send first waits. If awaitRetry gives up or is
                        // stopped, this recipient is recorded as a failure.
                        if (wifi.networks.isEmpty() && !awaitRetry(retry, peer.displayName, 0)) {
                            failures.add("${peer.displayName}: no Wi-Fi"); break@clip
                        }
                        try {
                            ClipboardSender.sendClipboard(applicationContext, text, peer, sender.privateKey)
                        } catch (e: ClipWrongDeviceException) {
                            // Another device answered at the stored address: look the peer up again.
                            val ip = NsdRegistrationHelper.discoverService(applicationContext, peer.peer_pubkey)
                            // Rethrows the original error when no address is found or the lookup
                            // returns the same address. The outer catch then counts it as fatal
                            // through isFatal.
                            if (ip == null || ip == peer.peer_ip) throw e
                            Log.i(TAG, "wrong device at ${peer.peer_ip}; re-resolved ${peer.displayName} -> $ip")
                            // Keeps the new address for this send and saves it. A failure to save
                            // is ignored, so the send still goes ahead.
                            peer = peer.copy(peer_ip = ip)
                            try {
                                PeerStore.upsertPeer(applicationContext, peer)
                            } catch (_: Throwable) {}
                            // A single resend to the new address. If it fails, the error goes to
                            // the outer catch like any other failure.
                            ClipboardSender.sendClipboard(applicationContext, text, peer, sender.privateKey)
                        }
                        sent.add(peer.displayName)
                        // Own outbound copy in history.
                        try {
                            // Saves the outgoing text with direction "out" and the peer's key. A
                            // failure here only logs, because the text was already sent.
                            ClipRepository.get(applicationContext).dao.insert(
                                ReceivedClipEntity(
                                    0L, text, "text/plain", ClipRepository.hashOf(text),
                                    System.currentTimeMillis(), peer.displayName, "out", peer.peer_pubkey
                                )
                            )
                        } catch (t: Throwable) {
                            Log.w(TAG, "recordOutgoing(clip) failed: ${t.message}")
                        }
                        break@clip
                    } catch (t: Throwable) {
                        // Coroutine cancellation is passed on. A timeout is a subclass of
                        // CancellationException but is treated as an ordinary, retryable failure.
                        if (t is CancellationException && t !is TimeoutCancellationException) throw t
                        Log.w(TAG, "clip → ${peer.displayName} failed", t)
                        // A rejection by the peer is reported to PeerHealer and ends attempts for
                        // this recipient without waiting.
                        if (t is PeerRejectedException) {
                            PeerSync.onPeerRemoved(applicationContext, peer.peer_pubkey)
                            failures.add(t.message ?: "")
                            break@clip
                        }
                        // A non-fatal error waits through awaitRetry and then repeats the send. A
                        // fatal error, or a wait that gives up, falls through to record a failure.
                        if (!isFatal(t) && awaitRetry(retry, peer.displayName, 0)) continue@clip
                        failures.add("${peer.displayName}: ${t.message ?: t.javaClass.simpleName}")
                        break@clip
                    }
                }
            }
            // The result lists the peers reached on success, or one failure per line otherwise.
            if (failures.isEmpty()) finishWith("Sent text", "To ${sent.joinToString()}")
            else finishWith("Text not sent", failures.joinToString("\n"))
        } catch (t: Throwable) {
            Log.w(TAG, "clip batch failed", t)
            finishWith("Text not sent", t.message ?: "Something went wrong. Try again.")
        }
    }

    /** Sends every file in [uris] to every paired peer whose key is in [targets]. */
    suspend fun runFileBatch(uris: List<Uri>, targets: List<String>) {
        // The monotonic start time is used only for the elapsed value measured after the loops.
        val started = System.nanoTime()
        val failures = ArrayList<String>()
        try {
            val recipients = PeerStore.readPeers(applicationContext).filter { it.peer_pubkey in targets }
            if (recipients.isEmpty() || uris.isEmpty()) {
                finishWith("Nothing to send")
                return
            }
            val sender = NoiseKeyStorage(applicationContext).loadOrCreateKeyPair()
            // Base64 without line breaks, to compare with the key each peer stored for this
            // device.
            val selfKey = Base64.encodeToString(sender.publicKey, Base64.NO_WRAP)

            // Counts every file-to-peer pair. For example, 3 files and 2 peers give 6, the
            // denominator in "Sent done of total".
            val total = uris.size * recipients.size
            // done counts successful file sends across all peers, and bytesMoved counts their
            // sizes.
            var done = 0
            var bytesMoved = 0L

            // The outer labelled loop walks the peers. continue@batch moves on to the next peer,
            // and break@batch ends the whole batch.
            batch@ for (record in recipients) {
                var peer = record
                // The peer stored a different key for us than the one we now have.
                if (peer.self_pubkey.isNotEmpty() && peer.self_pubkey != selfKey) {
                    failures.add("${peer.displayName}: key drift — re-pair")
                    continue@batch
                }
                // The sender is bound to one peer record. It is rebuilt whenever that peer's
                // address changes.
                var fileSender = FileSender(this, sender.privateKey, peer)
                val retry = RetryState()
                // Limits address re-resolution to once per peer in this batch.
                var healed = false
                // The index moves forward only after a successful send, so a retry resends the
                // same file.
                var index = 0
                // The inner labelled loop walks the files for the current peer. continue@files
                // retries or resumes at the same index.
                files@ while (index < uris.size) {
                    val uri = uris[index]
                    if (cancelFlag.get()) { failures.add("cancelled at file ${index + 1}/${uris.size}"); break@batch }
                    // The count passed is the number of files still to send. With 5 files and
                    // index 2, the text says "3 files".
                    if (wifi.networks.isEmpty() && !awaitRetry(retry, peer.displayName, uris.size - index)) {
                        failures.add("${peer.displayName}: no Wi-Fi")
                        // After a failed wait, a stop ends the batch. Otherwise the remaining
                        // files for this peer are skipped and the next peer is tried.
                        if (cancelFlag.get()) break@batch
                        continue@batch
                    }
                    val fileNumber = index + 1
                    val fileLabel = "file $fileNumber/${uris.size}"
                    // Starts at -1 so the first callback, even at 0 %, always posts a
                    // notification.
                    var lastPercent = -1
                    val fileStarted = System.currentTimeMillis()
                    // Updates the progress notification once per percent step.
                    val onProgress: (Long, Long) -> Unit = { sentBytes, sizeBytes ->
                        val percent = if (sizeBytes > 0) (sentBytes * 100 / sizeBytes).toInt() else 0
                        if (percent != lastPercent) {
                            lastPercent = percent
                            val elapsed = formatDuration(System.currentTimeMillis() - fileStarted)
                            updateProgressNotification(
                                "Sending file $fileNumber/${uris.size} to ${peer.displayName} · $elapsed",
                                percent
                            )
                        }
                    }
                    try {
                        // The stop flag is passed into the sender, so a stop can also end a file
                        // part-way through.
                        val entry = fileSender.send(uri, onProgress, cancelFlag)
                        done++
                        bytesMoved += entry.size
                        // Own outbound copy in history, same as the clipboard path.
                        try {
                            val outMime = contentResolver.getType(uri) ?: "*/*"
                            FileRepository.get(applicationContext).dao.insert(
                                ReceivedFile(
                                    0L, entry.name, outMime, entry.size, uri.toString(),
                                    System.currentTimeMillis(), peer.displayName, "out", peer.peer_pubkey
                                )
                            )
                        } catch (t: Throwable) {
                            Log.w(TAG, "recordOutgoing(file) failed: ${t.message}")
                        }
                        // A successful file resets the backoff and the one-hour window, so each
                        // file starts retrying from the first step.
                        index++
                        retry.attempt = 0
                        retry.deadline = 0L
                    } catch (e: TransferCancelledException) {
                        // A stop during a file ends the whole batch and records which file it
                        // reached.
                        failures.add("cancelled at $fileLabel")
                        break@batch
                    } catch (e: WrongDeviceException) {
                        // Another device answered at the stored address: look the peer up again once.
                        val ip = if (!healed) NsdRegistrationHelper.discoverService(applicationContext, peer.peer_pubkey) else null
                        // Retries the same file at the new address only if the lookup found a
                        // different one. A second wrong-device error for this peer skips the
                        // lookup and goes to the failure below.
                        if (ip != null && ip != peer.peer_ip) {
                            Log.i(TAG, "wrong device at ${peer.peer_ip}; NSD re-resolved ${peer.displayName} -> $ip")
                            peer = peer.copy(peer_ip = ip)
                            try {
                                PeerStore.upsertPeer(applicationContext, peer)
                            } catch (t: Throwable) {
                                Log.w(TAG, "peer_ip heal persist failed: ${t.message}")
                            }
                            // The old sender still points at the old address, so it is replaced
                            // before the retry.
                            fileSender = FileSender(this, sender.privateKey, peer)
                            healed = true
                            continue@files
                        }
                        failures.add(
                            "${peer.displayName}: a different device answered at ${peer.peer_ip}" +
                                " and it couldn't be re-located — if this persists, re-pair ${peer.displayName}"
                        )
                        // The remaining files for this peer are skipped, and the next peer is
                        // tried.
                        continue@batch
                    } catch (t: Throwable) {
                        // Same rule as the clipboard path: real cancellation is passed on, and a
                        // timeout is retried like any other failure.
                        if (t is CancellationException && t !is TimeoutCancellationException) {
                            throw t
                        }
                        Log.w(TAG, "send $fileLabel → ${peer.displayName} failed", t)
                        when {
                            // A peer rejection is reported to PeerHealer and skips the rest of
                            // this peer's files.
                            t is PeerRejectedException -> {
                                PeerSync.onPeerRemoved(applicationContext, peer.peer_pubkey)
                                failures.add(t.message ?: "")
                                continue@batch
                            }
                            // A rejected transfer skips this peer's remaining files without
                            // waiting.
                            t is TransferRejectedException -> {
                                failures.add(t.message ?: "")
                                continue@batch
                            }
                            // A non-fatal error waits and then resends the same file. A fatal
                            // error, or a wait that gives up, falls through to record a failure.
                            !isFatal(t) && awaitRetry(retry, peer.displayName, uris.size - index) -> continue@files
                        }
                        failures.add("${peer.displayName}: ${t.message ?: t.javaClass.simpleName}")
                        // A stop seen here ends the batch. Otherwise the next peer is tried.
                        if (cancelFlag.get()) break@batch
                        continue@batch
                    }
                }
            }

            // Elapsed time is measured but not shown.
            val elapsedNanos = System.nanoTime() - started
            // The short form of the total bytes of successful sends only.
            val sizeWords = Formatter.formatShortFileSize(this, bytesMoved)
            val targetsText = recipients.joinToString { it.displayName }

            // A single file is shown by its display name, falling back to "1 file". Several files
            // are shown as a count, for example "4 files".
            val label = if (uris.size == 1) (displayName(uris[0]) ?: "1 file") else "${uris.size} files"
            // Three outcomes: no failures, nothing sent at all, or a partial result shown as a
            // count of done pairs against all pairs.
            if (failures.isEmpty()) {
                finishWith(
                    message   = "Sent $label",
                    subtitle  = "To $targetsText · $sizeWords"
                )
            } else if (done == 0) {
                finishWith(
                    message   = "Couldn't send $label",
                    subtitle  = failures.joinToString("\n")
                )
            } else {
                finishWith(
                    message   = "Sent $done of $total",
                    subtitle  = failures.joinToString("\n")
                )
            }
        } catch (t: Throwable) {
            // Anything thrown outside the per-file handling, including rethrown cancellation, ends
            // here with a generic result.
            Log.w(TAG, "file batch failed", t)
            finishWith(
                message   = "Couldn't send",
                subtitle  = t.message ?: "Something went wrong. Try again."
            )
        }
    }

    /** Errors that waiting and retrying won't fix. */
    private fun isFatal(t: Throwable): Boolean =
        t is PeerRejectedException || t is TransferRejectedException || t is FileRejectedException ||
            t is WrongDeviceException || t is ClipWrongDeviceException || t is ClipRejectedException ||
            t is SecurityException || t is FileNotFoundException

    /**
     * Examples: 999 gives "999ms", 1500 gives "1.5s", and 83 400 gives "1m 23s".
     */
    private fun formatDuration(ms: Long): String {
        if (ms < 1000L) return "${ms}ms"
        val seconds = ms / 1000.0
        if (seconds < 60.0) return "%.1fs".format(seconds)
        val minutes = (seconds / 60.0).toInt()
        // The leftover seconds are rounded to whole numbers.
        return "%dm %.0fs".format(minutes, seconds - minutes * 60)
    }

    private fun toast(message: String) {
        // Toasts need a looper thread, so they are posted to the main thread. The long duration
        // suits result messages.
        mainHandler.post { Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show() }
    }

    /**
     * Reads the DISPLAY_NAME column of the first row. No row, a null cursor or any query error
     * gives null.
     */
    private fun displayName(uri: Uri): String? = try {
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    } catch (_: Throwable) {
        null
    }

    /**
     * Uses the foreground notification's id, so a determinate progress bar replaces the current
     * text in place.
     */
    private fun updateProgressNotification(text: String, current: Int, max: Int = 100) {
        val mgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        mgr.notify(NOTIFICATION_ID, buildNotification(text, indeterminate = false, current = current, max = max))
    }

    /**
     * Also uses the foreground notification's id, with an indeterminate bar, for status and
     * waiting text.
     */
    fun updateText(text: String) {
        val mgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        mgr.notify(NOTIFICATION_ID, buildNotification(text, indeterminate = true))
    }

    private fun finishWith(message: String, subtitle: String = "") {
        // Clears the shared status first, so nothing keeps showing a waiting or countdown state
        // after the batch ends.
        TransferStatus.set(null)

        // A toast shows only the first line of a multi-line subtitle. For example, "Couldn't send
        // 2 files" with subtitle "A: no Wi-Fi\nB: key drift" becomes "Couldn't send 2 files · A:
        // no Wi-Fi".
        val toastLine = if (subtitle.isEmpty()) message else "$message · ${subtitle.lineSequence().first()}"
        toast(toastLine)

        val mgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The big-text style shows every failure line when the notification is expanded.
        // Auto-cancel removes it when tapped.
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(message)
            .setContentText(subtitle)
            .setStyle(NotificationCompat.BigTextStyle().bigText(subtitle))
            .setSmallIcon(android.R.drawable.stat_sys_upload_done)
            .setAutoCancel(true)
            .build()
        // The separate id keeps the result visible after the foreground notification is removed on
        // the next line.
        mgr.notify(DONE_NOTIFICATION_ID, notification)

        // Removes the ongoing notification and stops the service. onDestroy then cancels the scope
        // and unregisters the Wi-Fi callback.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * The service only takes start commands, so binding returns no interface.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Runs before the first onStartCommand, so wifi is ready before any batch reads it.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        val monitor = WifiMonitor(applicationContext)
        val cm = monitor.connectivityManager
        // Seed the cached set with the current network if it is Wi-Fi.
        val active = cm.activeNetwork
        if (active != null) {
            val caps = cm.getNetworkCapabilities(active)
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                monitor.networks.add(active)
            }
        }
        // Same Wi-Fi request as scheduleSystemWake, including networks without internet access.
        val req = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // A registration failure is ignored. The cached set then holds only the seeded network.
        try {
            cm.registerNetworkCallback(req, monitor.callback)
        } catch (_: Throwable) {}
        wifi = monitor
    }

    override fun onDestroy() {
        // Clears the static instance only if it still points at this service.
        if (instance === this) instance = null
        TransferStatus.set(null)
        try {
            // Unregisters the callback registered in onCreate and empties the cached networks.
            wifi.connectivityManager.unregisterNetworkCallback(wifi.callback)
        } catch (_: Throwable) {}
        wifi.networks.clear()
        // Cancelling the scope cancels any running batch through CancellationException.
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // Sets the flag that awaitRetry checks on its next poll. It ends a wait only while
            // Wi-Fi is present.
            ACTION_RETRY_NOW -> {
                retryNow = true
                wakeSignal++
                return START_NOT_STICKY
            }
            // From the alarm or the network callback; does not force a retry.
            ACTION_WAKE -> {
                wakeSignal++
                return START_NOT_STICKY
            }
            // Stops the current batch through its own flag. Batch loops and the file sender check
            // this flag.
            ACTION_STOP -> {
                cancelFlag.set(true); return START_NOT_STICKY
            }
            ACTION_SEND_FILES, ACTION_SEND_CLIP -> { /* handled below */ }
            else -> {
                goForeground("idle")
                stopForeground(STOP_FOREGROUND_REMOVE); stopSelf(); return START_NOT_STICKY
            }
        }

        // Every send request posts the ongoing notification before the already-running check.
        goForeground("preparing…")

        // Only one batch at a time.
        if (job?.isActive == true) {
            // The running batch's wait posts its line again on its next poll.
            lastLine = ""
            toast("a transfer is already running")
            return START_NOT_STICKY
        }

        // Each batch gets a new flag, so an earlier stop can't cancel this batch.
        cancelFlag = AtomicBoolean(false)
        // intent can't be null here, because only the two send actions reach this point. Missing
        // targets become an empty list, which ends in "Nothing to send".
        val targets = intent!!.getStringArrayListExtra(EXTRA_TARGETS) ?: arrayListOf()
        if (intent.action == ACTION_SEND_FILES) {
            // Files arrive as clip data items. Items without a URI are skipped, and a null clip
            // gives an empty list.
            val uris = buildList {
                val clip = intent.clipData
                if (clip != null) for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { add(it) }
            }
            job = scope.launch { runFileBatch(uris, targets) }
        } else {
            val text = intent.getStringExtra(EXTRA_TEXT) ?: ""
            job = scope.launch { runClipBatch(text, targets) }
        }
        // Not sticky: if the process is killed, the system doesn't restart the service with a null
        // intent.
        return START_NOT_STICKY
    }

    /**
     * From Android 14 on, the foreground call must name a service type. Data sync is used here.
     */
    private fun goForeground(text: String) {
        val notification = buildNotification(text, indeterminate = true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    /**
     * Called for every notification post. It also makes sure the channel exists.
     */
    private fun buildNotification(
        text: String,
        indeterminate: Boolean = true,
        current: Int = 0,
        max: Int = 100
    ): Notification {
        val mgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Deletes the old channel id on every call, so the current channel is the one in use.
        mgr.deleteNotificationChannel(CHANNEL_ID_OLD)
        // Creates the channel only once, with high importance but no sound or vibration.
        if (mgr.getNotificationChannel(CHANNEL_ID) == null) {
            val ch = NotificationChannel(
                CHANNEL_ID,
                "AirBridge transfers",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Active file transfers"
                setSound(null, null); enableVibration(false)
            }
            mgr.createNotificationChannel(ch)
        }

        val stopIntent = Intent(this, TransferService::class.java).setAction(ACTION_STOP)
        // Request code 0 with an immutable intent. The Stop button sends ACTION_STOP to this
        // service.
        val pendingStop = PendingIntent.getService(this, 0, stopIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Only-alert-once keeps frequent progress updates from alerting again each time.
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(text)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Stop", pendingStop)

        // An indeterminate bar is used for status text. Otherwise the bar shows current of max,
        // which is 0–100 from the progress callback.
        if (indeterminate) {
            builder.setProgress(0, 0, true)
        } else {
            builder.setProgress(max, current, false)
        }
        return builder.build()
    }

    companion object {
        const val ACTION_SEND_FILES = "com.example.airbridge.action.SEND_FILES"
        const val ACTION_SEND_CLIP = "com.example.airbridge.action.SEND_CLIP"
        const val EXTRA_TARGETS = "com.example.airbridge.extra.TARGETS"
        const val EXTRA_TEXT = "com.example.airbridge.extra.TEXT"
        const val ACTION_STOP = "com.example.airbridge.action.STOP"
        /** "Retry now" while a send is waiting. */
        private const val ACTION_RETRY_NOW        = "com.example.airbridge.action.RETRY_NOW"
        /** Sent by the alarm and the network callback registered in [scheduleSystemWake]. */
        private const val ACTION_WAKE             = "com.example.airbridge.action.RETRY_WAKE"
        /** How often the retry loop polls. */
        private const val RETRY_POLL_MS           = 1_000L
        /** Once Wi-Fi is back, give the link this long to settle before sending. */
        private const val WIFI_SETTLE_MS          = 2_000L

        /**
         * Backoff steps for attempts 0 to 5. Any later attempt reuses the last step, 5 minutes.
         */
        private val RETRY_BACKOFF_MS = longArrayOf(5_000, 15_000, 30_000, 60_000, 120_000, 300_000)
        /** After this long, give up retrying. */
        private const val RETRY_WINDOW_MS         = 60 * 60_000L
        /** Request code of the backoff alarm's [PendingIntent]. */
        private const val REQ_ALARM = 41
        /** Request code of the Wi-Fi network callback's [PendingIntent]. */
        private const val REQ_NETWORK = 42
        private const val TAG = "TransferService"
        const val CHANNEL_ID = "airbridge.transfer_v2"
        private const val CHANNEL_ID_OLD = "airbridge.transfer"
        /**
         * The ongoing foreground and progress notification uses this id. All updates replace it in
         * place.
         */
        const val NOTIFICATION_ID = 1001
        /** The done notification has its own id, so it stays after the foreground one is removed. */
        const val DONE_NOTIFICATION_ID = 1003

        /**
         * Set in onCreate and cleared in onDestroy only while it still refers to that service.
         */
        @Volatile private var instance: TransferService? = null

        /** The main screen's file send: [uris] to the peers whose keys are [pubkeys]. */
        fun sendFiles(context: Context, uris: List<Uri>, pubkeys: List<String>) =
            TransferIntents.sendFiles(context, uris, ArrayList(pubkeys))

        /** Stops the batch in progress. */
        fun cancel(context: Context) {
            context.startService(Intent(context, TransferService::class.java).setAction(ACTION_STOP))
        }

        /** Ends a retry wait now, while Wi-Fi is up. */
        fun retryNow(context: Context) {
            context.startService(Intent(context, TransferService::class.java).setAction(ACTION_RETRY_NOW))
        }
    }
}
