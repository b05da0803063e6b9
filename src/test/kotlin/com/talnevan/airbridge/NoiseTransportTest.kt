/*
 * Exercises the Noise XX handshake and FrameCodec over real loopback sockets. session runs the
 * responder on a pool thread and the initiator on the caller's, then hands each side its socket
 * and split keys. The tests carry a clipboard message, a file resumed from an offset, a mismatched
 * prologue, a tampered frame, and frames the codec must refuse. A responder exception surfaces
 * through done.get(), so a failed assertion on either side fails the test.
 */
package com.talnevan.airbridge

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.BinaryData
import unnamed.FrameException
import unnamed.FramedSocket
import unnamed.HandshakeResult
import unnamed.HandshakeRole
import unnamed.MessageContent
import unnamed.NoiseConstants
import unnamed.NoiseHandshake
import java.net.ServerSocket
import java.net.Socket
import java.security.SecureRandom
import java.util.concurrent.Executors

class NoiseTransportTest {
    /**
     * A random 32-byte private key per call, so each test uses fresh identities.
     */
    private fun key() = ByteArray(32).also { SecureRandom().nextBytes(it) }

    /**
     * The public key the handshake helper derives from a private key, used to check what each side
     * learned of the other.
     */
    private fun pk(private: ByteArray) = unnamed.HandshakeCompanion.derivePublicKey(private)

    /** Runs XX over a loopback socket: the initiator writes, reads, writes; the responder the other way round. */
    private fun session(initiatorKey: ByteArray, responderKey: ByteArray, responderPrologue: ByteArray = NoiseConstants.PROLOGUE,
                        responder: (FramedSocket, HandshakeResult) -> Unit, initiator: (FramedSocket, HandshakeResult) -> Unit) {
        // Port 0 lets the system pick a free port; use closes the server socket when both sides
        // are done.
        ServerSocket(0).use { server ->
            val pool = Executors.newSingleThreadExecutor()
            // The responder runs on the pool thread, since accept() and its reads block while the
            // initiator works on this one.
            val done = pool.submit {
                FramedSocket(server.accept()).let { io ->
                    io.socket.use {
                        val hs = NoiseHandshake(HandshakeRole.RESPONDER, responderKey, responderPrologue)
                        hs.readMessage(io.read())
                        io.write(NoiseHandshake.writeMessage(hs))
                        // The third message carries the initiator's static key; only after it can
                        // the responder split.
                        hs.readMessage(io.read())
                        responder(io, hs.split())
                    }
                }
            }
            FramedSocket(Socket("127.0.0.1", server.localPort)).let { io ->
                io.socket.use {
                    val hs = NoiseHandshake(HandshakeRole.INITIATOR, initiatorKey, NoiseConstants.PROLOGUE)
                    io.write(NoiseHandshake.writeMessage(hs))
                    hs.readMessage(io.read())
                    io.write(NoiseHandshake.writeMessage(hs))
                    initiator(io, hs.split())
                }
            }
            // get() rethrows a responder failure wrapped in an ExecutionException, so assertions
            // inside responder fail the test too.
            done.get()
            pool.shutdown()
        }
    }

    @Test
    fun clipboardAndResumedFileCrossTheSession() {
        val phone = key(); val desktop = key()
        val file = ByteArray(2_500_000) { (it % 251).toByte() }
        val received = java.io.ByteArrayOutputStream()
        // Written on the pool thread and read after session returns; done.get() orders the write
        // before the read.
        var clip: TransportMessage? = null
        var phoneSeen: ByteArray? = null
        // first session: a clipboard text
        session(phone, desktop, responder = { io, keys ->
            phoneSeen = keys.remotePublicKey
            clip = (FrameCodec(keys).decodeFrame(io.read()) as MessageContent).message
        }, initiator = { io, keys ->
            assertArrayEquals(pk(desktop), keys.remotePublicKey)
            io.write(FrameCodec(keys).encodeMessage(TransportMessage.Clipboard("hello desktop", "text/plain")))
        })
        assertArrayEquals(pk(phone), phoneSeen)
        assertEquals(TransportMessage.Clipboard("hello desktop"), clip)

        // second session: the receiver already holds 1000 bytes and answers Resume(1000)
        received.write(file, 0, 1000)
        session(phone, desktop, responder = { io, keys ->
            val codec = FrameCodec(keys)
            val offer = (codec.decodeFrame(io.read()) as MessageContent).message as TransportMessage.FileOffer
            io.write(codec.encodeMessage(TransportMessage.Resume(offer.transfer_id, received.size().toLong())))
            while (true) {
                // BinaryData frames are appended; the Done message ends the loop, and any other
                // message fails the assertion.
                when (val frame = codec.decodeFrame(io.read())) {
                    is BinaryData -> received.write(frame.bytes)
                    is MessageContent -> { assertEquals(TransportMessage.Done, frame.message); break }
                }
            }
        }, initiator = { io, keys ->
            val codec = FrameCodec(keys)
            io.write(codec.encodeMessage(TransportMessage.FileOffer("a.bin", file.size.toLong(), "application/octet-stream", "t-1")))
            val resume = (codec.decodeFrame(io.read()) as MessageContent).message as TransportMessage.Resume
            assertEquals("t-1", resume.transfer_id)
            var offset = resume.accepted_offset.toInt()
            while (offset < file.size) {
                // Chunks of at most 1048576 bytes: from 1000 the ends are 1049576, 2098152 and
                // then 2500000, so three frames.
                val end = minOf(offset + 1048576, file.size)
                // Type byte 2 carries the raw chunks, which the responder decodes as BinaryData.
                io.write(codec.encodeInternal(2, file.copyOfRange(offset, end)))
                offset = end
            }
            io.write(codec.encodeMessage(TransportMessage.Done))
        })
        // The 1000 bytes held beforehand plus the resumed ones must rebuild the whole file.
        assertArrayEquals(file, received.toByteArray())
    }

    @Test
    fun mismatchedPrologueOrTamperedFrameFails() {
        val phone = key(); val desktop = key()
        // a different prologue gives a different handshake hash: message 2's encrypted static fails
        val failure = runCatching {
            // Only the responder uses the other prologue; whichever side throws, the exception
            // propagates out of session.
            session(phone, desktop, responderPrologue = "other".toByteArray(), responder = { _, _ -> }, initiator = { _, _ -> })
        }.exceptionOrNull()
        assertTrue(failure != null)
        session(phone, desktop, responder = { io, keys ->
            val frame = io.read()
            frame[frame.size - 1] = (frame[frame.size - 1].toInt() xor 1).toByte()
            assertThrows(FrameException::class.java) { FrameCodec(keys).decodeFrame(frame) }
        }, initiator = { io, keys ->
            io.write(FrameCodec(keys).encodeMessage(TransportMessage.Clipboard("x")))
        })
    }

    @Test
    fun codecRejectsUnknownTypeAndTooLargeFrames() {
        val phone = key(); val desktop = key()
        session(phone, desktop, responder = { io, keys ->
            val codec = FrameCodec(keys)
            val error = assertThrows(FrameException::class.java) { codec.decodeFrame(io.read()) }
            assertEquals("unknown frame type byte 0x7f", error.message)
        }, initiator = { io, keys ->
            val codec = FrameCodec(keys)
            assertThrows(FrameException::class.java) { codec.encodeInternal(2, ByteArray(16777216)) }
            io.write(codec.encodeInternal(0x7f, ByteArray(3)))
        })
    }
}
