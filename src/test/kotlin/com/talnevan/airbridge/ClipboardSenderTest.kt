/*
 * Sends clipboard text through ClipboardSender to a DesktopPeer listening on loopback. The first
 * case checks that the text arrives tagged with the phone's public key and is written to the
 * peer's texts.txt. The second gives the sender a peer record whose stored key differs from the
 * listening peer's key, and expects a WrappedException with nothing recorded.
 */
package com.talnevan.airbridge

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.DesktopPeer
import unnamed.HandshakeCompanion
import java.io.File
import java.nio.file.Files
import java.util.Base64
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ClipboardSenderTest {
    /**
     * Each test instance gets its own peer in a fresh temp directory, started on port 0 so the
     * system picks a free port that record() then targets.
     */
    private val desktop = DesktopPeer(Files.createTempDirectory("desktop").toFile())
    private val port = desktop.start(0)
    /**
     * A fixed 32-byte private key, so the test can derive the expected public key from it.
     */
    private val phoneKey = ByteArray(32) { (it * 7 + 1).toByte() }

    @After fun stop() = desktop.stop()

    /**
     * Only the public key varies between cases: address and port always point at the running peer.
     */
    private fun record(pubkey: String) = PeerRecord(pubkey, "127.0.0.1", port, "127.0.0.0/8", "desk", "", 0L)

    @Test
    fun textReachesTheDesktopPeer() {
        val context = RuntimeEnvironment.getApplication()
        ClipboardSender.sendClipboard(context, "hello from the phone", record(desktop.publicKeyBase64), phoneKey)
        val phonePub = Base64.getEncoder().encodeToString(HandshakeCompanion.derivePublicKey(phoneKey))
        // The peer reports a received text as "text", the sender's base64 public key, then the
        // body; poll waits up to 5 s before giving null.
        assertEquals("text $phonePub hello from the phone", desktop.events.poll(5, TimeUnit.SECONDS))
        assertTrue(File(desktop.dir, "texts.txt").readText().contains("hello from the phone"))
    }

    @Test
    fun aPeerWithAnotherKeyIsRefusedBeforeAnythingIsSent() {
        val context = RuntimeEnvironment.getApplication()
        // A public key derived from a different private key, so the record names a peer other than
        // the one answering on the port.
        val other = Base64.getEncoder().encodeToString(HandshakeCompanion.derivePublicKey(ByteArray(32) { 9 }))
        assertThrows(unnamed.WrappedException::class.java) {
            ClipboardSender.sendClipboard(context, "secret", record(other), phoneKey)
        }
        // Passes when texts.txt was never created, or exists without the refused body.
        assertTrue(File(desktop.dir, "texts.txt").let { !it.exists() || !it.readText().contains("secret") })
    }
}
