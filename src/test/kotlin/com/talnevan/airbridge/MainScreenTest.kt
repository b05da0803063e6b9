/*
 * Drives MainActivity's Compose screen through ScreenNodes on a 360 by 800 dp device with native
 * graphics, against a DesktopPeer on loopback. The cases cover filtering, searching and deleting
 * history, sending text to a preselected device, the Add button, an unpair queued while the device
 * is unreachable and delivered by a later PeerSync run, reordering device cards by a long-press
 * drag, and an entry menu that offers Open link only for a link. Each test seeds the peer store
 * and database itself, and tearDown stops the peer, any IncomingService and the database
 * singleton.
 */
package com.talnevan.airbridge

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.talnevan.airbridge.data.db.AppDatabase
import com.talnevan.airbridge.support.FakeDevice
import com.talnevan.airbridge.support.ScreenNodes
import com.talnevan.airbridge.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import stubs.DesktopPeer
import unnamed.ClipRepository
import unnamed.FileRepository
import unnamed.NoiseKeyStorage
import unnamed.ReceivedClipEntity
import unnamed.ReceivedFile
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val desk = DesktopPeer(Files.createTempDirectory("desktop").toFile())
    /**
     * Set only by the test that runs IncomingService, so tearDown destroys a service only then.
     */
    private var incoming: ServiceController<IncomingService>? = null

    @After
    fun tearDown() {
        desk.stop()
        incoming?.destroy()
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /**
     * Advances the main looper's clock by 500 ms, running animations and delayed work due in that
     * span.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun historySearchDeleteAndSendText() {
        ScreenNodes.freshUiDispatcher()
        FakeDevice.install()
        FakeDevice.onWifi(context)
        NoiseKeyStorage(context).loadOrCreateKeyPair()
        PeerStore.addPeer(context, PeerRecord(desk.publicKeyBase64, "127.0.0.1", desk.start(0), "127.0.0.0/8", "Desk", "", 0L))
        val now = System.currentTimeMillis()
        // Rows are inserted on the IO dispatcher before the activity starts, so the first screen
        // already has them; the file is 1000 ms newer than the text.
        runBlocking(Dispatchers.IO) {
            FileRepository.get(context).dao.insert(ReceivedFile(0, "report.pdf", "application/pdf", 2048, null, now, "Desk", "in", desk.publicKeyBase64))
            ClipRepository.get(context).dao.insert(ReceivedClipEntity(0, "meeting notes", "text/plain", "", now - 1000, "Desk", "in", desk.publicKeyBase64))
        }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val screen = ScreenNodes(activity)
        // until retries the check, since the history loads asynchronously.
        screen.until { screen.texts().containsAll(listOf("Desk", "report.pdf", "meeting notes")) }

        // the Text filter shows the texts alone
        screen.click("Text")
        // The file vanishing shows the filter applied; All must bring it back.
        screen.until { "report.pdf" !in screen.texts() }
        screen.click("All")
        screen.until { "report.pdf" in screen.texts() }

        // search narrows the history to what matches
        screen.click("Search activity")
        idle()
        screen.type("report")
        screen.until { "meeting notes" !in screen.texts() }
        assertTrue(screen.texts().contains("report.pdf"))
        screen.click("Close search")
        screen.until { "meeting notes" in screen.texts() }

        // select the text and delete it
        screen.longClick("meeting notes")
        idle()
        screen.click("Delete selected")
        idle()
        // Delete selected only asks; this click confirms in the dialog.
        screen.click("Delete")
        screen.until { "meeting notes" !in screen.texts() }
        // The dao itself, not just the screen, must be empty after the delete.
        assertEquals(emptyList<Any>(), runBlocking { ClipRepository.get(context).dao.observeAll().first() })

        // send a text to the desk: the send button, Text, type it, send to the preselected desk
        screen.click("Send")
        idle()
        // last = true picks the later "Text" node, the send sheet's choice rather than the history
        // filter.
        screen.click("Text", last = true)
        idle()
        screen.type("hello from the main screen")
        idle()
        screen.click("Send to Desk")
        idle()
        // The send started a service; FakeDevice.transfer is handed the intent of that start.
        FakeDevice.transfer(context, shadowOf(context).nextStartedService)
        val arrived = desk.events.poll(10, TimeUnit.SECONDS)
        // Only the end of the peer's event is checked: the body it received.
        assertTrue("$arrived", arrived!!.endsWith("hello from the main screen"))

        // Add opens the pairing screen
        screen.click("Add")
        assertEquals(PairingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUnpairFromTheDeviceSheetReachesTheDeviceOnceItIsBack() {
        ScreenNodes.freshUiDispatcher()
        FakeDevice.install()
        val phone = Base64.encodeToString(NoiseKeyStorage(context).loadOrCreateKeyPair().publicKey, Base64.NO_WRAP)
        val port = desk.start(0)
        PeerStore.addPeer(context, PeerRecord(desk.publicKeyBase64, "127.0.0.1", port, "127.0.0.0/8", "Desk", "", 0L))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val screen = ScreenNodes(activity)
        screen.until { "Desk" in screen.texts() }

        // the desk is away when its unpair is confirmed: the sync tries it, and it stays queued
        desk.stop()
        screen.click("Desk")
        idle()
        screen.click("Unpair")
        idle()
        // The second Unpair confirms, and the card must leave the list although the device is
        // unreachable.
        screen.click("Unpair")
        screen.until { "Desk" !in screen.texts() }
        // Joins every child coroutine of PeerSync's scope, so the sync attempt and its log line
        // are finished before the checks.
        runBlocking { PeerSync.scope.coroutineContext.job.children.toList().joinAll() }
        // The failed attempt is logged under tag PeerSync, and the peer's key stays in the unpair
        // queue for a later try.
        assertTrue(ShadowLog.getLogsForTag("PeerSync").any { it.msg.startsWith("Unpair to Desk pending") })
        assertTrue(PeerSync.loadUnpairs(context).has(desk.publicKeyBase64))

        // a later sync, with the desk back, tells it and empties the queue
        desk.start(port)
        PeerSync.launchSync(context)
        // The device hears the unpair together with the phone's public key.
        assertEquals("unpair $phone", desk.events.poll(10, TimeUnit.SECONDS))
        runBlocking { PeerSync.scope.coroutineContext.job.children.toList().joinAll() }
        // Once delivered, the unpair queue is empty.
        assertEquals(0, PeerSync.loadUnpairs(context).length())
    }

    @Test
    fun aDeviceCardDroppedPastItsNeighbourKeepsItsNewPlace() {
        ScreenNodes.freshUiDispatcher()
        FakeDevice.install()
        // Two peers stored in the order Desk then Laptop; the drag must swap them in the store.
        PeerStore.addPeer(context, PeerRecord("ZGVzaw==", "127.0.0.1", 9, "127.0.0.0/8", "Desk", "", 0L))
        PeerStore.addPeer(context, PeerRecord("bGFwdG9w", "127.0.0.1", 9, "127.0.0.0/8", "Laptop", "", 0L))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val screen = ScreenNodes(activity)
        screen.until { "Laptop" in screen.texts() }
        // The centre, in window coordinates, of the first node whose Text semantics holds exactly
        // name.
        fun centre(name: String) = screen.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == name } }.boundsInWindow.center
        val (from, to) = centre("Desk") to centre("Laptop")
        val down = SystemClock.uptimeMillis()
        // Every event shares one down time and keeps the Desk card's y, so the drag is purely
        // horizontal.
        fun touch(action: Int, x: Float) =
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, from.y, 0))

        // a long press, then a drag onto the laptop's card, and the drop
        touch(MotionEvent.ACTION_DOWN, from.x)
        // the long press's timeout runs on the real clock
        repeat(15) { Thread.sleep(60); idle() }
        // Ten moves, each a tenth of the way from Desk's centre to Laptop's, each followed by 16
        // ms of looper time; with Desk at x=90 and Laptop at x=270, step 5 puts the finger at 180.
        for (step in 1..10) {
            touch(MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * step / 10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        touch(MotionEvent.ACTION_UP, to.x)
        idle()
        // The new order must be stored, not only drawn.
        assertEquals(listOf("Laptop", "Desk"), PeerStore.readPeers(context).map { it.peer_hostname })
        // The cards swap on screen too, with Laptop now left of Desk.
        screen.until { centre("Laptop").x < centre("Desk").x }
    }

    @Test
    fun aReceivedLinkOffersOpenLinkAndAPlainTextDoesNot() {
        ScreenNodes.freshUiDispatcher()
        FakeDevice.install()
        val phone = Base64.encodeToString(NoiseKeyStorage(context).loadOrCreateKeyPair().publicKey, Base64.NO_WRAP)
        PeerStore.addPeer(context, PeerRecord(desk.publicKeyBase64, "127.0.0.1", 47820, "127.0.0.0/8", "Desk", "", 0L))
        // A real IncomingService receives the texts here, so the history fills through the receive
        // path.
        incoming = Robolectric.buildService(IncomingService::class.java).create().startCommand(0, 1)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val screen = ScreenNodes(activity)
        val address = "127.0.0.1:${IncomingService.PORT}"
        desk.sendText(address, phone, "Invoice 4471 due Friday")
        screen.until { "Invoice 4471 due Friday" in screen.texts() }
        // Sent with a leading space, and looked for on screen without it.
        desk.sendText(address, phone, " https://example.org/agenda")
        screen.until { "https://example.org/agenda" in screen.texts() }

        // the newest entry, the link, comes first
        screen.click("More")
        idle()
        assertTrue(screen.texts().containsAll(listOf("Copy", "Open link", "Share", "Delete")))
        screen.click("Open link")
        val view = shadowOf(activity).nextStartedActivity
        // Open link starts a view intent carrying the link as its data.
        assertEquals(Intent.ACTION_VIEW to "https://example.org/agenda", view.action to view.dataString)
        idle()

        // last = true opens the older entry's menu, the plain text's.
        screen.click("More", last = true)
        idle()
        assertTrue(screen.texts().containsAll(listOf("Copy", "Share", "Delete")))
        assertFalse("Open link" in screen.texts())
    }
}
