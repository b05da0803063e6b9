/*
 * Runs TransferService under Robolectric against a desktop stub over loopback. Each test builds a
 * service that sees Wi-Fi come up and pairs one peer. It then sends text or files through start
 * intents and watches three things: desktop events, the OutgoingTransfers state and the result
 * notification. The cases are whole sends, a dropped upload that must resume from the peer's
 * offset after a retry, a declined file that is not retried, and an unreachable peer that is
 * retried once it listens.
 */
package com.talnevan.airbridge

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.util.Base64
import com.talnevan.airbridge.data.db.AppDatabase
import com.talnevan.airbridge.support.FakeDevice
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.DesktopPeer
import unnamed.NoiseKeyStorage
import unnamed.OutgoingTransfers
import unnamed.SendState
import unnamed.TransferIntents
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TransferServiceTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var shared: FakeDevice.SharedFiles
    private lateinit var service: ServiceController<TransferService>
    /**
     * The desktop stub writes what it receives under received/ in its own temp directory, which
     * the assertions read back.
     */
    private val desk = DesktopPeer(Files.createTempDirectory("desktop").toFile())

    @Before
    fun setUp() {
        FakeDevice.install()
        shared = Robolectric.setupContentProvider(FakeDevice.SharedFiles::class.java, "shared")
        FakeDevice.onWifi(context)
        NoiseKeyStorage(context).loadOrCreateKeyPair()
        // OutgoingTransfers holds state across tests, so it is reset before each service starts.
        OutgoingTransfers.set(null)
        service = newService()
    }

    /** A service that sees the Wi-Fi network come up, as its network callback is told. */
    private fun newService(): ServiceController<TransferService> {
        // The service is created first and the Wi-Fi signal is sent afterwards, so its network
        // callback sees the network come up.
        val controller = Robolectric.buildService(TransferService::class.java).create()
        FakeDevice.wifiUp(context)
        return controller
    }

    @After
    fun tearDown() {
        desk.stop()
        service.destroy()
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    private fun pair(port: Int) = PeerRecord(desk.publicKeyBase64, "127.0.0.1", port, "127.0.0.0/8", "Desk", "", 0L).also {
        PeerStore.addPeer(context, it)
    }

    /**
     * Each intent is delivered with flags 0 and start id 1.
     */
    private fun start(intent: Intent) = service.withIntent(intent).startCommand(0, 1)

    private fun sendFiles(vararg uris: android.net.Uri) {
        val intent = Intent(context, TransferService::class.java).setAction(TransferService.ACTION_SEND_FILES)
            .putStringArrayListExtra(TransferService.EXTRA_TARGETS, arrayListOf(desk.publicKeyBase64))
        // ClipData carries the first URI, and each further URI is added as an item, so one intent
        // carries the whole batch.
        intent.clipData = android.content.ClipData.newRawUri("files", uris[0]).apply { uris.drop(1).forEach { addItem(android.content.ClipData.Item(it)) } }
        start(intent)
    }

    /** The result notification that ends a batch, once it is there and starts with [expected]: "title / text". */
    private fun result(expected: String): String {
        // The loop polls the done notification every 50 ms for up to 20 s. It returns the first
        // "title / text" that starts with expected; otherwise it returns the last one seen, or "no
        // result", so a failed assertion shows what was on screen.
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        val deadline = System.currentTimeMillis() + 20_000
        var last = "no result"
        while (System.currentTimeMillis() < deadline) {
            manager.getNotification(TransferService.DONE_NOTIFICATION_ID)?.let {
                last = it.extras.getCharSequence("android.title").toString() + " / " + it.extras.getCharSequence("android.text")
                if (last.startsWith(expected)) return last
            }
            Thread.sleep(50)
        }
        return last
    }

    /**
     * The loop counts outgoing rows in received_files, polling for up to 10 s, and stops early at
     * 2, the number of files the test sends.
     */
    private fun outgoingFiles(): Int {
        val deadline = System.currentTimeMillis() + 10_000
        var count = 0
        while (System.currentTimeMillis() < deadline) {
            count = AppDatabase.Companion.get(context).openHelper.readableDatabase
                .query("SELECT display_name FROM received_files WHERE direction = 'out'").use { it.count }
            if (count == 2) break
            Thread.sleep(50)
        }
        return count
    }

    @Test
    fun textAndTwoFilesArriveWhole() {
        pair(desk.start(0))
        start(Intent(context, TransferService::class.java).setAction(TransferService.ACTION_SEND_CLIP)
            .putExtra(TransferService.EXTRA_TEXT, "hello desk")
            .putStringArrayListExtra(TransferService.EXTRA_TARGETS, arrayListOf(desk.publicKeyBase64)))
        desk.events.poll(10, TimeUnit.SECONDS).let { assertTrue("$it", it!!.endsWith("hello desk")) }
        assertEquals("Sent text / To Desk", result("Sent text / To Desk"))

        val a = ByteArray(1_500_000) { (it % 7).toByte() }
        val b = ByteArray(10) { 42 }
        // The file batch goes to a new service, which again sees Wi-Fi come up.
        service.destroy()
        service = newService()
        sendFiles(shared.share("a.bin", a), shared.share("b.txt", b))
        // the desktop keeps each connection on its own thread, so the two may finish in either order
        val arrived = listOf(desk.events.poll(10, TimeUnit.SECONDS), desk.events.poll(10, TimeUnit.SECONDS)).joinToString()
        // A file sent whole in one pass is expected to report resumed-from 0.
        assertTrue(arrived, arrived.contains("a.bin 1500000 resumed-from 0") && arrived.contains("b.txt 10"))
        assertArrayEquals(a, File(desk.dir, "received/a.bin").readBytes())
        assertArrayEquals(b, File(desk.dir, "received/b.txt").readBytes())
        assertEquals(2, outgoingFiles())
        assertEquals("Sent 2 files", result("Sent 2 files").substringBefore(" /"))
    }

    @Test
    fun anInterruptedFileResumesFromThePeersOffset() {
        pair(desk.start(0))
        // The 3,500,000 bytes repeat with period 101, so a resume from the wrong offset changes
        // the content.
        val bytes = ByteArray(3_500_000) { (it % 101).toByte() }
        desk.dropAfterBytes = 1_000_000
        // Reads past the second 1 MiB chunk wait for the drop, or a slow desktop could let the whole
        // file into the socket's buffers before it drops, and the phone would take it for sent.
        val dropped = java.util.concurrent.CountDownLatch(1)
        val uri = shared.share("big.bin", bytes)
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) {
            object : java.io.ByteArrayInputStream(bytes) {
                override fun read(b: ByteArray, off: Int, len: Int): Int {
                    // 2 shl 20 is 2,097,152, so reads wait from the start of the third MiB. Once
                    // the latch is released they no longer wait, which also covers the resumed
                    // send that reopens the stream.
                    if (pos >= 2 shl 20) dropped.await(20, TimeUnit.SECONDS)
                    return super.read(b, off, len)
                }
            }
        }
        sendFiles(uri)
        desk.events.poll(10, TimeUnit.SECONDS).let { assertTrue("$it", it!!.startsWith("dropped")) }
        // The latch is released after the desktop reports the drop, so the rest of the stream can
        // be read for the retry.
        dropped.countDown()
        // the service waits out its backoff; Retry now ends the wait
        val deadline = System.currentTimeMillis() + 10_000
        // The test waits up to 10 s for the service to schedule a retry before sending RETRY_NOW;
        // sent too early, the action would not end a wait.
        while (OutgoingTransfers.state.value !is SendState.RetryScheduled && System.currentTimeMillis() < deadline) Thread.sleep(20)
        start(Intent(context, TransferService::class.java).setAction("com.example.airbridge.action.RETRY_NOW"))
        val done = desk.events.poll(40, TimeUnit.SECONDS) + " / " + OutgoingTransfers.state.value + " / " + result("Sent big.bin")
        // The resume must start at 1,048,576, one whole MiB, although the desktop dropped after
        // 1,000,000 bytes.
        assertTrue(done, done.contains("big.bin 3500000 resumed-from 1048576"))
        assertArrayEquals(bytes, File(desk.dir, "received/big.bin").readBytes())
    }

    @Test
    fun aDeclinedFileEndsTheBatchWithoutRetry() {
        pair(desk.start(0))
        desk.declineOffers = true
        sendFiles(shared.share("no.bin", ByteArray(100)))
        assertEquals("Couldn't send no.bin / Desk declined the file.", result("Couldn't send no.bin / Desk declined the file."))
        // After the decline event, no further event may come within 2 s, so the service made no
        // second attempt.
        assertTrue(desk.events.poll(1, TimeUnit.SECONDS)!!.startsWith("declined"))
        assertEquals(null, desk.events.poll(2, TimeUnit.SECONDS))
    }

    @Test
    fun anUnreachablePeerIsRetriedWhenItComesBack() {
        // The port is reserved and freed right away, so the peer is stored on a port where nothing
        // listens yet.
        val port = ServerSocket(0).use { it.localPort }
        pair(port)
        start(Intent(context, TransferService::class.java).setAction(TransferService.ACTION_SEND_CLIP)
            .putExtra(TransferService.EXTRA_TEXT, "later")
            .putStringArrayListExtra(TransferService.EXTRA_TARGETS, arrayListOf(desk.publicKeyBase64)))
        val deadline = System.currentTimeMillis() + 15_000
        while (OutgoingTransfers.state.value !is SendState.RetryScheduled && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val waiting = OutgoingTransfers.state.value as SendState.RetryScheduled
        // RetryScheduled names the peer by the hostname stored in its PeerRecord.
        assertEquals("Desk", waiting.peerName)
        // The desktop now binds the same port the peer was paired on, so the retry triggered by
        // RETRY_NOW can connect.
        desk.start(port)
        start(Intent(context, TransferService::class.java).setAction("com.example.airbridge.action.RETRY_NOW"))
        assertTrue(desk.events.poll(10, TimeUnit.SECONDS)!!.endsWith("later"))
        assertEquals("Sent text / To Desk", result("Sent text / To Desk"))
    }
}
