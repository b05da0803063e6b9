/*
 * Runs PairingActivity against a DesktopPeer that shows a pairing code, either by pointing the
 * camera at an image of the peer's QR code or by typing the code while the peer is advertised on a
 * fake LAN. A successful pairing needs the peer to report the phone's key, both sides to show the
 * same confirmation code and the user to confirm, after which exactly one peer is stored. A typed
 * code that no device shows ends on the failure message, and a QR code that is no pairing code
 * leaves the scanner waiting with nothing stored.
 */
package com.talnevan.airbridge

import android.app.Application
import android.util.Base64
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.talnevan.airbridge.support.FakeDevice
import com.talnevan.airbridge.support.ScreenNodes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class PairingActivityTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val dir = Files.createTempDirectory("desktop").toFile()
    private val desk = DesktopPeer(dir)

    /**
     * Kept so stop() can pause, stop and destroy the activity after each test.
     */
    private var activity: org.robolectric.android.controller.ActivityController<PairingActivity>? = null
    private var lan: FakeDevice.Lan? = null

    @After
    fun stop() {
        activity?.pause()?.stop()?.destroy()
        lan?.close()
        desk.stop()
        // Cleared so an image set for one test doesn't reach the camera in the next.
        System.clearProperty("airbridge.camera.image")
    }

    /** The pairing screen, its camera filming [image], or nothing. */
    private fun scanning(image: File?): ScreenNodes {
        ScreenNodes.freshUiDispatcher()
        FakeDevice.install()
        // Camera permission is granted up front, so the screen can start scanning without a
        // prompt.
        shadowOf(context).grantPermissions("android.permission.CAMERA")
        // The camera takes its image path from this system property; with null, no image is set.
        image?.let { System.setProperty("airbridge.camera.image", it.path) }
        activity = Robolectric.buildActivity(PairingActivity::class.java).setup()
        return ScreenNodes(activity!!.get())
    }

    @Test
    fun scanningTheDesktopsCodePairsBothSides() {
        // The peer shows its code for the port it was started on; the scanned image is the
        // pair-qr.png it leaves in dir.
        desk.showPairingCode(desk.start(0))
        val screen = scanning(File(dir, "pair-qr.png"))
        screen.until { "Does Desktop stand-in show the same code?" in screen.texts() }

        // the desk took the phone's introduction, and both show the same code
        val phoneKey = Base64.encodeToString(NoiseKeyStorage(context).loadOrCreateKeyPair().publicKey, Base64.NO_WRAP)
        // The peer's event is "paired", the phone's key, and then "code" with the digits at its
        // end.
        val paired = desk.events.poll(5, TimeUnit.SECONDS)!!
        assertTrue(paired, paired.startsWith("paired $phoneKey "))
        val code = paired.substringAfterLast("code ")
        // Each character of the code must appear on screen as a text of its own.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(code.map { it.toString() }))

        screen.click("They match")
        screen.until { "Paired with Desktop stand-in" in screen.texts() }
        val peer = PeerStore.readPeers(context).single()
        assertEquals(desk.publicKeyBase64, peer.peer_pubkey)
        assertEquals("mac", peer.peer_type)
    }

    /** The code entry, with the desk showing its code and advertising it on the LAN, and the code that [pick] makes of the desk's, typed. */
    private fun typing(pick: (String) -> String): Pair<ScreenNodes, String> {
        val port = desk.start(0)
        desk.showPairingCode(port)
        // Advertises the peer's pairing service on the fake LAN with its port and advertisement
        // data; stop() closes it.
        lan = FakeDevice.Lan(context).apply { advertise("AirBridge-pair-desk", "_airbridge-pair._tcp.", port, desk.advertisement) }
        val screen = scanning(null)
        screen.click("Type code")
        screen.until { "Type the code" in screen.texts() }
        // pick turns the peer's real code into the one that is typed.
        val code = pick(desk.pairingCode)
        screen.type(code)
        return screen to code
    }

    @Test
    fun typingTheDesktopsCodePairsTheSameWay() {
        // Only the screen is taken; the code typed is the peer's own.
        val (screen) = typing { it }
        screen.until { "Does Desktop stand-in show the same code?" in screen.texts() }

        val phoneKey = Base64.encodeToString(NoiseKeyStorage(context).loadOrCreateKeyPair().publicKey, Base64.NO_WRAP)
        val paired = desk.events.poll(5, TimeUnit.SECONDS)!!
        assertTrue(paired, paired.startsWith("paired $phoneKey ") && screen.texts().containsAll(paired.substringAfterLast("code ").map { it.toString() }))
        screen.click("They match")
        screen.until { "Paired with Desktop stand-in" in screen.texts() }
        assertEquals(desk.publicKeyBase64, PeerStore.readPeers(context).single().peer_pubkey)
    }

    @Test
    fun aCodeThatNoDeviceShowsEndsOnTheFailureScreen() {
        // One more than the real code, wrapped and zero-padded to four digits: 0420 becomes 0421
        // and 9999 becomes 0000, so no device shows it.
        val (screen, wrong) = typing { "%04d".format((it.toInt() + 1) % 10_000) }
        screen.until { "No Mac or phone nearby is showing $wrong. Check the code, and that both are on the same Wi-Fi." in screen.texts() }
        // Nothing may reach the peer within a second.
        assertEquals(null, desk.events.poll(1, TimeUnit.SECONDS))
        assertTrue(PeerStore.readPeers(context).isEmpty())
    }

    @Test
    fun aCodeThatIsNoPairingCodeLeavesTheScannerWaiting() {
        val other = File(dir, "other.png")
        // A 300 by 300 QR code of an ordinary link rather than a pairing payload.
        val matrix = QRCodeWriter().encode("https://example.invalid/menu", BarcodeFormat.QR_CODE, 300, 300)
        val image = java.awt.image.BufferedImage(matrix.width, matrix.height, java.awt.image.BufferedImage.TYPE_INT_RGB)
        // Dark modules black and light ones white, one pixel per module.
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
        javax.imageio.ImageIO.write(image, "png", other)
        val screen = scanning(other)
        screen.until { "Scan the code" in screen.texts() }
        // Gives the scanner 1.5 s of real time to read the image; the prompt must still be there
        // afterwards.
        Thread.sleep(1500)
        screen.until { "Scan the code" in screen.texts() }
        assertTrue(PeerStore.readPeers(context).isEmpty())
    }
}
