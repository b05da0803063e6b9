/*
 * Checks the QR pairing introduction from both ends over loopback. In one case the phone's sender
 * talks to this app's own listener, and in another it talks to a desktop peer. The pair helper
 * starts the listener on a pool thread and retries the sender until it connects. The listener's
 * outcome comes back through a Future, and the sender's PairingResult is returned directly. The
 * assertions compare what the owner recorded and the four-character code each side derives, and
 * check that a mismatched secret stops the listener with a PairingException.
 */
package com.talnevan.airbridge

import android.util.Base64
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Crypto
import unnamed.HandshakeCompanion
import unnamed.IntroductionParams
import unnamed.IntroductionResult
import unnamed.JsonConfigLambda
import unnamed.JsonFactory
import unnamed.NetworkIdentity
import unnamed.PairingException
import unnamed.PairingResult
import unnamed.Request2
import unnamed.X25519KeyPair
import java.util.concurrent.Executors
import java.util.concurrent.Future

@RunWith(RobolectricTestRunner::class)
class PairingIntroductionTest {
    /**
     * The same json instance goes into both the listener's IntroductionParams and the sender's
     * Request2.
     */
    private val json = JsonFactory.create(JsonConfigLambda(5))
    /**
     * The owner's public key comes from a fixed private key of 32 bytes of 1, so each run builds
     * the same payload; pair puts it Base64-encoded into the QR payload.
     */
    private val ownerKey = HandshakeCompanion.derivePublicKey(ByteArray(32) { 1 })
    /**
     * The phone's key pair is built from a private key of 32 bytes of 2; its public half is what
     * the owner must store as peer_pubkey.
     */
    private val phone = ByteArray(32) { 2 }.let { X25519KeyPair(it, HandshakeCompanion.derivePublicKey(it)) }

    /** The QR owner listens with [shown]; the phone sends with the secret it scanned. */
    private fun pair(shown: ByteArray, scanned: ByteArray): Pair<Future<Any?>, PairingResult> {
        // A single worker thread lets the listener block there while this thread drives the
        // sender; the listener's result, or its exception, reaches the caller through the returned
        // Future.
        val pool = Executors.newSingleThreadExecutor()
        val listening = pool.submit<Any?> { IntroductionListener(IntroductionParams(shown, json), null).invokeSuspend(Unit) }
        val payload = PairingPayload(1, Base64.encodeToString(ownerKey, Base64.NO_WRAP), "127.0.0.1", 47819, "127.0.0.0/8",
            "Owner", "", Base64.encodeToString(scanned, Base64.NO_WRAP), "phone", "")
        val device = NetworkIdentity("wlan0", "127.0.0.2", "127.0.0.0/8", "Kitchen phone")
        var sent: PairingResult? = null
        val deadline = System.currentTimeMillis() + 10_000
        // Each attempt that throws counts as "listener not up yet" and is retried every 50 ms for
        // up to 10 s; if none succeeds, sent stays null and sent!! below throws.
        while (sent == null && System.currentTimeMillis() < deadline) {
            // the listener may not be bound yet
            sent = runCatching { PairingIntroSender(Request2(payload, phone, device, "fcm-1", json), null).invokeSuspend(Unit) as PairingResult }.getOrNull()
            if (sent == null) Thread.sleep(50)
        }
        // shutdown only stops new work; the listener already running still finishes and completes
        // the Future.
        pool.shutdown()
        return listening to sent!!
    }

    @Test
    fun bothSidesShowTheSameCodeAndTheOwnerKeepsThePhonesIntroduction() {
        val secret = ByteArray(16) { 7 }
        val (listening, sent) = pair(secret, secret)
        val received = listening.get() as IntroductionResult
        assertEquals(Base64.encodeToString(phone.publicKey, Base64.NO_WRAP), received.introduction.peer_pubkey)
        assertEquals("Kitchen phone", received.introduction.peer_hostname)
        assertEquals("127.0.0.0/8", received.introduction.peer_subnet)
        assertEquals("fcm-1", received.introduction.peer_fcm_token)
        // The phone's code must equal the fingerprint over the secret, both public keys and the
        // plaintext the owner decrypted, so both ends reach the same code from the same inputs.
        assertEquals(Crypto.fingerprint(secret, ownerKey, phone.publicKey, received.plaintext), sent.code)
        assertEquals(4, sent.code.length)
    }

    @Test
    fun thePhonePairsWithTheDesktopsQrCode() {
        val desk = stubs.DesktopPeer(java.nio.file.Files.createTempDirectory("desktop").toFile())
        // With ignoreUnknownKeys off, any field in the desktop's QR JSON that PairingPayload lacks
        // makes this decode throw, so the test also checks that the two payload formats agree.
        val payload = Json { ignoreUnknownKeys = false }.decodeFromString(PairingPayload.serializer(), desk.showPairingCode(desk.start(0)))
        val device = NetworkIdentity("wlan0", "127.0.0.2", "127.0.0.0/8", "Kitchen phone")
        val sent = PairingIntroSender(Request2(payload, phone, device, "", json), null).invokeSuspend(Unit) as PairingResult
        val phoneKey = Base64.encodeToString(phone.publicKey, Base64.NO_WRAP)
        // The desktop reports the phone's key, the device name from NetworkIdentity and the code
        // it computed, and that code must match the phone's.
        assertEquals("paired $phoneKey Kitchen phone code ${sent.code}", desk.events.poll(5, java.util.concurrent.TimeUnit.SECONDS))
        desk.stop()
    }

    @Test
    fun aWrongSecretEndsInAPairingFailure() {
        // The sender still has to return a PairingResult here, or sent!! in pair throws, so the
        // wrong secret only shows up on the listener's side.
        val (listening, _) = pair(ByteArray(16) { 7 }, ByteArray(16) { 8 })
        // Future.get wraps the listener's exception in an ExecutionException, so the
        // PairingException is its cause.
        val failure = runCatching { listening.get() }.exceptionOrNull()?.cause
        assertTrue("$failure", failure is PairingException && failure.message!!.startsWith("introduction decrypt failed"))
    }
}
