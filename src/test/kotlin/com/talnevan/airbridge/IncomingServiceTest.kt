/*
 * Runs IncomingService on its fixed port and drives it from DesktopPeer senders that connect over
 * loopback using the phone's public key. Received texts and files are checked in the Room tables
 * received_clips and received_files, and files also in the fake media provider. An unpaired sender
 * and a declined file offer must leave both tables empty. Each test starts a fresh service, and
 * stop() destroys it and closes and clears the database singleton so the next test opens a new
 * one.
 */
package com.talnevan.airbridge

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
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
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class IncomingServiceTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var media: FakeDevice.MediaProvider
    private lateinit var service: ServiceController<IncomingService>
    private lateinit var phoneKey: String
    /**
     * IncomingService listens on its PORT constant, so every sender connects to this same loopback
     * address.
     */
    private val address = "127.0.0.1:${IncomingService.PORT}"

    /**
     * With paired, the peer's key is stored under the name Desk, the sender name the history rows
     * are expected to carry.
     */
    private fun desktop(paired: Boolean) = DesktopPeer(Files.createTempDirectory("desktop").toFile()).also {
        if (paired) PeerStore.addPeer(context, PeerRecord(it.publicKeyBase64, "127.0.0.1", 47820, "127.0.0.0/8", "Desk", "", 0L))
    }

    /** The rows once the service has written them: it stores after the sender has already finished. */
    private fun rowsWhenThere(sql: String): List<String> {
        // Polls every 50 ms for up to 10 s and returns the first non-empty result, or an empty
        // list on timeout, so a slow write shows as a failed assertion rather than a hang.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) rows(sql).let { if (it.isNotEmpty()) return it } .also { Thread.sleep(50) }
        return emptyList()
    }

    private fun rows(sql: String): List<String> {
        val cursor = AppDatabase.Companion.get(context).openHelper.readableDatabase.query(sql)
        // Reads the first column of each row as a string; use closes the cursor even if a read
        // throws.
        return cursor.use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
    }

    @Before
    fun start() {
        // install returns the fake media provider whose rows the file test inspects.
        media = FakeDevice.install()
        // Senders address the phone by this public key, base64 without line wraps.
        phoneKey = Base64.encodeToString(NoiseKeyStorage(context).loadOrCreateKeyPair().publicKey, Base64.NO_WRAP)
        service = Robolectric.buildService(IncomingService::class.java).create().startCommand(0, 1)
    }

    @After
    fun stop() {
        service.destroy()
        // Closing and nulling the singleton makes the next test reopen the database instead of
        // reusing a closed one.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    @Test
    fun textAndFileFromAPairedDesktopLandInTheHistory() {
        val desk = desktop(paired = true)
        desk.sendText(address, phoneKey, "hello phone")
        assertEquals("sent text", desk.events.poll(5, TimeUnit.SECONDS))
        assertEquals(listOf("hello phone|in|Desk"), rowsWhenThere("SELECT body || '|' || direction || '|' || sender_hostname FROM received_clips"))

        // A 3,000,000-byte pattern repeating every 253 bytes, so a dropped or shifted region
        // changes the compared bytes.
        val bytes = ByteArray(3_000_000) { (it % 253).toByte() }
        val file = File(desk.dir, "photo.bin").apply { writeBytes(bytes) }
        desk.sendFile(address, phoneKey, file)
        assertEquals("sent file photo.bin", desk.events.poll(5, TimeUnit.SECONDS))
        // The row is joined with '|' and split back into name, size and content URI, in that
        // order.
        val uri = rowsWhenThere("SELECT display_name || '|' || size_bytes || '|' || content_uri FROM received_files").single().split('|')
        assertEquals(listOf("photo.bin", "3000000"), uri.take(2))
        assertArrayEquals(bytes, context.contentResolver.openInputStream(android.net.Uri.parse(uri[2]))!!.readBytes())
        // is_pending back at 0 means the media entry was published once the file was written.
        assertEquals(0, media.rows.values.single().getAsInteger("is_pending"))
    }

    @Test
    fun anUnknownSenderIsRefused() {
        val stranger = desktop(paired = false)
        // The send may throw once the connection is refused, so its failure is ignored; the 300 ms
        // wait gives the service time to store anything it accepted.
        runCatching { stranger.sendText(address, phoneKey, "let me in") }
        Thread.sleep(300)
        assertEquals(emptyList<String>(), rows("SELECT body FROM received_clips"))
    }

    @Test
    fun aDeclinedOfferSavesNothing() {
        // With auto_receive off, a file offer waits for the user's answer in a notification.
        context.getSharedPreferences("airbridge.settings", 0).edit().putBoolean("auto_receive", false).commit()
        val desk = desktop(paired = true)
        val file = File(desk.dir, "big.bin").apply { writeBytes(ByteArray(1000)) }
        // The send blocks until the offer is answered, so it runs on its own thread.
        val sending = thread { desk.sendFile(address, phoneKey, file) }
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Finds the offer by its notification title, which names the sender and the file.
        fun offer() = notifications.allNotifications.firstOrNull {
            it.extras.getCharSequence("android.title")?.toString() == "Desk wants to send big.bin"
        }
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s; the !! below fails the test if the offer never
        // appeared.
        while (offer() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val offer = offer()!!
        offer.actions.single { it.title == "Decline" }.actionIntent.send()
        // The Decline intent is handled on the main looper, which must be idled before the sender
        // can hear the answer.
        shadowOf(Looper.getMainLooper()).idle()
        sending.join(5000)
        // The peer records the refusal as "declined" and the file name; neither a row nor a media
        // entry may exist.
        assertEquals("declined big.bin", desk.events.poll(5, TimeUnit.SECONDS))
        assertEquals(emptyList<String>(), rows("SELECT display_name FROM received_files"))
        assertTrue(media.rows.isEmpty())
    }
}
