/*
 * Drives ShowQrActivity, where this phone shows a pairing QR code and the desktop stub plays the
 * phone that scans it. showing() waits for the QrPresented state and reads the QR text back from
 * the bitmap's pixels with ZXing, as a camera would. The tests confirm a matching code and check
 * the stored peer. They also check that a corrupted key file still yields a payload with the
 * current key, and that a wrong secret ends on the failure screen with no peer stored.
 */
package com.talnevan.airbridge

import android.app.Application
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.DesktopPeer
import unnamed.QrPresented
import java.io.File
import java.nio.file.Files
import java.util.Base64
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ShowQrActivityTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val desk = DesktopPeer(Files.createTempDirectory("phone").toFile())
    private lateinit var activity: ActivityController<ShowQrActivity>

    @After
    fun stop() {
        activity.pause().stop().destroy()
    }

    /** This phone's code screen, and the payload that its QR code carries, as a camera would read it. */
    private fun showing(): Pair<ScreenNodes, String> {
        // The dispatcher, frame clock and fake device are set up before the activity is built, so
        // its coroutines and drawing run under the test's control.
        ScreenNodes.freshUiDispatcher()
        ScreenNodes.framesAsTheClockPasses()
        FakeDevice.install()
        activity = Robolectric.buildActivity(ShowQrActivity::class.java).setup()
        val screen = ScreenNodes(activity.get())
        // the idle screen shows the same line, without a code
        screen.until { activity.get().state.value is QrPresented && "Waiting for the other phone…" in screen.texts() }
        val qr = (activity.get().state.value as QrPresented).qrCode
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // PURE_BARCODE tells ZXing that the image holds only the code, with no perspective to
        // correct.
        return screen to QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))), mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test
    fun aPhoneThatScansThisCodePairsBothSides() {
        val (screen, payload) = showing()
        // scanPhoneCode gives back the code the desktop side derived, so the screen must show the
        // same characters.
        val code = desk.scanPhoneCode(payload)
        screen.until { "Does Phone stand-in show the same code?" in screen.texts() }
        // Each character of the code must appear as its own text on screen.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(code.map { it.toString() }))
        val phoneKey = Base64.getEncoder().encodeToString(unnamed.NoiseKeyStorage(context).loadOrCreateKeyPair().publicKey)
        // The desktop has already recorded the pairing before the user confirms on the phone.
        assertEquals("paired-phone $phoneKey code $code", desk.events.poll(1, TimeUnit.SECONDS))

        screen.click("They match")
        screen.until { "Paired with Phone stand-in" in screen.texts() }
        // Only after "They match" must exactly one peer be stored, with the desktop's key and type
        // "phone".
        val peer = PeerStore.readPeers(context).single()
        assertEquals(desk.publicKeyBase64 to "phone", peer.peer_pubkey to peer.peer_type)
    }

    @Test
    fun aKeyFileThatNoLongerDecryptsGivesANewIdentity() {
        FakeDevice.install()
        unnamed.NoiseKeyStorage(context).loadOrCreateKeyPair()
        // Forty bytes of 7 overwrite the stored key file, so the next load cannot read the old key
        // back.
        File(context.filesDir, "noise_static.bin").writeBytes(ByteArray(40) { 7 })
        val (_, payload) = showing()
        val key = Base64.getEncoder().encodeToString(unnamed.NoiseKeyStorage(context).loadOrCreateKeyPair().publicKey)
        // The QR payload must carry the same key that a later load returns, so the key the screen
        // used is the one kept.
        assertTrue(payload, "\"peer_pubkey\":\"$key\"" in payload)
    }

    @Test
    fun aWrongSecretEndsOnTheFailureScreen() {
        val (screen, payload) = showing()
        val other = Base64.getEncoder().encodeToString(ByteArray(32) { 9 })
        // Only the pairing_secret field is swapped, for 32 bytes of 9; runCatching absorbs the
        // desktop-side failure, so the test can check the phone's screen.
        runCatching { desk.scanPhoneCode(payload.replace(Regex("\"pairing_secret\":\"[^\"]*\""), "\"pairing_secret\":\"$other\"")) }
        screen.until { "Pairing didn't finish" in screen.texts() }
        // A failed pairing stores no peer.
        assertTrue(PeerStore.readPeers(context).isEmpty())
    }
}
