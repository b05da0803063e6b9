/*
 * Drives SharePickerActivity with ACTION_SEND and ACTION_SEND_MULTIPLE intents. Each test starts
 * with the fake device, Wi-Fi and this phone's key in place. When the user picks the desk, the
 * picker only asks to start TransferService. runTransfer then runs that request, so the desktop
 * stub receives the text and the two files byte for byte. With no paired peer, the picker must
 * show a toast and finish.
 */
package com.talnevan.airbridge

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.talnevan.airbridge.data.db.AppDatabase
import com.talnevan.airbridge.support.FakeDevice
import com.talnevan.airbridge.support.ScreenNodes
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.DesktopPeer
import unnamed.NoiseKeyStorage
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SharePickerTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val desk = DesktopPeer(Files.createTempDirectory("desktop").toFile())

    /**
     * Each test needs a fresh UI dispatcher, the fake device on Wi-Fi and a stored key pair before
     * any picker is built.
     */
    @Before
    fun setUp() {
        ScreenNodes.freshUiDispatcher()
        FakeDevice.install()
        FakeDevice.onWifi(context)
        NoiseKeyStorage(context).loadOrCreateKeyPair()
    }

    @After
    fun tearDown() {
        desk.stop()
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /**
     * The picker is built with the share intent and the main looper is run for 500 ms, so its list
     * is drawn before the test reads it.
     */
    private fun pick(intent: Intent): ScreenNodes {
        val activity = Robolectric.buildActivity(SharePickerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return ScreenNodes(activity)
    }

    /** What the picker asked TransferService to do, done. */
    private fun runTransfer() = FakeDevice.transfer(context, shadowOf(context).nextStartedService)

    @Test
    fun sharedTextAndTwoFilesReachThePickedDesk() {
        PeerStore.addPeer(context, PeerRecord(desk.publicKeyBase64, "127.0.0.1", desk.start(0), "127.0.0.0/8", "Desk", "", 0L))

        val text = pick(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "from another app"))
        text.until { text.texts().containsAll(listOf("from another app", "Desk", "Send to Desk")) }
        text.click("Send to Desk")
        // The picker's tap only records a service start in Robolectric; runTransfer carries that
        // request out.
        runTransfer()
        desk.events.poll(10, TimeUnit.SECONDS).let { assertTrue("$it", it!!.endsWith("from another app")) }

        // The provider is registered under the "shared" authority, so share returns content URIs
        // that the picker and the service can open.
        val shared = Robolectric.setupContentProvider(FakeDevice.SharedFiles::class.java, "shared")
        // The 40,000 bytes count up and wrap every 256, so any reordered or missing chunk changes
        // the content.
        val a = ByteArray(40_000) { it.toByte() }
        val b = "notes".toByteArray()
        val files = pick(Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(shared.share("a.bin", a), shared.share("b.txt", b))))
        files.until { "Send to Desk" in files.texts() }
        files.click("Send to Desk")
        runTransfer()
        // The two files may arrive in either order, so both events are joined and checked with
        // contains.
        val arrived = listOf(desk.events.poll(10, TimeUnit.SECONDS), desk.events.poll(10, TimeUnit.SECONDS)).joinToString()
        assertTrue(arrived, arrived.contains("a.bin") && arrived.contains("b.txt"))
        assertArrayEquals(a, File(desk.dir, "received/a.bin").readBytes())
        assertArrayEquals(b, File(desk.dir, "received/b.txt").readBytes())
    }

    @Test
    fun withNoPairedDeviceThePickerSaysSoAndCloses() {
        val activity = Robolectric.buildActivity(SharePickerActivity::class.java,
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello")).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // With no paired device, the picker finishes during setup without showing a list.
        assertTrue(activity.isFinishing)
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Pair a device in AirBridge first."))
    }
}
