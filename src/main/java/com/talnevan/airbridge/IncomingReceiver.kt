/*
 * Runs the responder side of one encrypted session on an accepted socket and reports how it ended
 * as a SetEvent. A three-message Noise XX handshake yields the session keys. The remote static key
 * is then checked against the locally unpaired list first and the paired list second. For a paired
 * peer, a FrameCodec built from those keys decodes frames in a loop: a single FileOffer opens a
 * sink, binary frames append to it, and Done finalizes it. Control messages such as Clipboard or
 * Unpair end the session with their own event, and a failure inside the loop closes and aborts any
 * opened sink before rethrowing.
 */
package com.talnevan.airbridge

import android.content.Context
import android.util.Base64
import android.util.Log
import java.io.IOException
import java.net.Socket
import unnamed.BinaryData
import unnamed.ClipboardData
import unnamed.DeclinedOffer
import unnamed.DocumentSink
import unnamed.FileEvent
import unnamed.FramedSocket
import unnamed.HandshakeRole
import unnamed.MessageContent
import unnamed.NoiseConstants
import unnamed.NameUpdateEvent
import unnamed.NoiseHandshake
import unnamed.OfferDecider
import unnamed.OfferListener
import unnamed.IncomingFile
import unnamed.SaveException
import unnamed.SaveLocation
import unnamed.SetEvent
import unnamed.SetNameEvent
import unnamed.UnpairEvent
import unnamed.UnpairedLocally

/**
 * Responder-side transfer on an already-accepted socket. We are always the
 * Noise Responder.
 *
 * Accepted offers stream straight to the sink opened by [SaveLocation]; it is
 * finalized only after Done, and aborted if the transfer fails.
 */
object IncomingReceiver {

    /** Noise handshake prologue. */
    val protocolTag = NoiseConstants.PROLOGUE

    /**
     * Blocks on socket reads until the session ends. It returns UnpairedLocally, DeclinedOffer,
     * FileEvent or a control event, and throws SaveException for a failed handshake, an unknown
     * key or an out-of-order frame. progressListener receives the running byte total after each
     * chunk is written.
     */
    fun receiveTransfer(
        context: Context,
        socket: Socket,
        privateKey: ByteArray,
        pairedKeys: List<ByteArray>,
        unpairedKeys: List<ByteArray>,
        offerDecider: OfferDecider,
        offerListener: OfferListener,
        progressListener: (Long) -> Any?,
    ): SetEvent {
        // Disabling Nagle's algorithm sends the small handshake and control frames at once instead
        // of holding them for coalescing.
        socket.tcpNoDelay = true
        val io = FramedSocket(socket)

        // 1. Noise XX, Responder — strictly 3 messages.
        val hs = NoiseHandshake(HandshakeRole.RESPONDER, privateKey, protocolTag)
        // XX fixes the order as read, write, read. Any throwable, including one from a malformed
        // message, is wrapped so callers only see SaveException with the cause attached.
        try {
            hs.readMessage(io.read())            // <- Message 1
            io.write(NoiseHandshake.writeMessage(hs))          // Message 2 ->
            hs.readMessage(io.read())            // <- Message 3
        } catch (e: Throwable) {
            throw SaveException("noise XX responder failed", e)
        }
        // split is called only after the third message. Its remote key drives the allowlist
        // checks, and its keys build every FrameCodec below.
        val keys = hs.split()

        // 2. Allowlist: stored UNPAIRED outranks paired -> UNPAIRED Event.
        val remotePubkey = keys.remotePublicKey
        val pairedKeysSnapshot: List<ByteArray> = pairedKeys
        val unpairedKeysSnapshot: List<ByteArray> = unpairedKeys
        var isUnpaired = false
        // This check runs before the paired one, so a key listed in both lists is told Unpair
        // rather than allowed to transfer. contentEquals compares the bytes, where == on arrays
        // would compare references.
        if (unpairedKeysSnapshot.isNotEmpty()) {
    for (key in unpairedKeysSnapshot) {
        if (key.contentEquals(remotePubkey)) {
            isUnpaired = true
            break
        }
    }
}
        if (isUnpaired){
            // 3. Locally unpaired peer: tell it so and stop.
            val codec = FrameCodec(keys)
            // The Unpair frame is encrypted with the fresh session keys, and nothing more is read
            // from this peer.
            io.write(codec.encodeMessage(TransportMessage.Unpair))
            return UnpairedLocally(Base64.encodeToString(remotePubkey, Base64.NO_WRAP))
        }
        var isPaired = false
        if (pairedKeysSnapshot.isNotEmpty()) {
            for (key in pairedKeysSnapshot){
                if (key.contentEquals(remotePubkey)){
                    isPaired = true
                    break
                }
            }
        }
        if(isPaired){
            // 4. Paired peer: handle frames until Done or a terminating message.
            val codec = FrameCodec(keys)
            // The start time is taken before the first frame arrives, so the reported duration
            // includes waiting for the offer and for offerDecider.
            val startTimeMs = System.currentTimeMillis()
            var offer: TransportMessage.FileOffer? = null
            var output: DocumentSink? = null
            var totalReceived = 0L
            try {
                while (true) {
                    val frame = codec.decodeFrame(io.read())
                    when (frame) {
                        is MessageContent -> when (val msg = frame.message) {
                            is TransportMessage.FileOffer -> {
                                // Only one offer is allowed per session, and a second one lands in
                                // the catch below, which aborts the sink already opened.
                                if (offer != null) throw SaveException("duplicate FileOffer", null)
                                // On rejection, Decline is sent and the function returns before
                                // any sink exists, so there is nothing to abort.
                                if (!offerDecider(msg, remotePubkey)) {
                                    io.write(codec.encodeMessage(TransportMessage.Decline))
                                    return DeclinedOffer(name = msg.name)
                                }
                                offer = msg
                                offerListener.onOffer(msg)
                                // Separators and NUL become underscores, and blank, "." or ".."
                                // names fall back to "received". For example, "a/b\\c" becomes
                                // "a_b_c", and "  " trims to empty and becomes "received".
                                val safeName = msg.name
                                    .replace('/', '_')
                                    .replace('\\', '_')
                                    .replace('\u0000', '_')
                                    .trim()
                                    .ifEmpty { "received" }
                                    .let { if (it == "." || it == "..") "received" else it }
                                output = SaveLocation.openMediaOrTreeFile(
                                    context, safeName, msg.mime, msg.size,
                                )
                                // The Resume frame carrying the offer's transfer_id and 0 is sent
                                // only after the sink is open, so binary frames that follow always
                                // have an output.
                                io.write(
                                    codec.encodeMessage(
                                        TransportMessage.Resume(msg.transfer_id, 0L),
                                    ),
                                )
                            }

                            is TransportMessage.Done -> break

                            is TransportMessage.Resume ->
                                throw SaveException("unexpected Resume from sender", null)
                            is TransportMessage.TokenUpdate -> {
                                // The token is stored only for an already-stored peer whose base64
                                // key matches. An empty token, an unknown peer or an unchanged
                                // token writes nothing, and the loop keeps reading.
                                val pubkeyB64 = Base64.encodeToString(remotePubkey, Base64.NO_WRAP)
                                val newToken = msg.peer_fcm_token
                                if (newToken.isNotEmpty()) {
                                    val peer = PeerStore.readPeers(context)
                                        .firstOrNull { it.peer_pubkey == pubkeyB64 }
                                    if (peer != null && peer.peer_fcm_token != newToken) {
                                        PeerStore.upsertPeer(
                                            context,
                                            peer.copy(peer_fcm_token = newToken),
                                        )
                                    }
                                }
                            }
                            is TransportMessage.Clipboard -> {
                                // Clipboard, SetName, Unpair and NameUpdate each end the session
                                // at once with an event tagged by the sender's base64 key.
                                return ClipboardData(msg.text, msg.mime, Base64.encodeToString(remotePubkey, Base64.NO_WRAP))
                            }
                            is TransportMessage.SetName -> {
                        return SetNameEvent(msg.name, Base64.encodeToString(remotePubkey, Base64.NO_WRAP))
                        }
                            is TransportMessage.Decline ->
                                throw SaveException("unexpected Decline from sender", null)

                            is TransportMessage.Unpair ->{
                                return UnpairEvent(Base64.encodeToString(remotePubkey, Base64.NO_WRAP))
                            }
                            is TransportMessage.NameUpdate ->{
                                return NameUpdateEvent(msg.name, Base64.encodeToString(remotePubkey, Base64.NO_WRAP))
                            }
                        }

                        is BinaryData -> {
                            // A binary frame is legal only after an accepted offer has opened a
                            // sink.
                            val o = output
                                ?: throw SaveException("binary frame before FileOffer", null)
                            // Bytes are counted only after the write succeeds. For example, chunks
                            // of 4096 and 1000 bytes report 4096 and then 5096.
                            totalReceived += try {
                                o.stream.write(frame.bytes)
                                frame.bytes.size.toLong()
                            } catch (e: IOException) {
                                throw SaveException("write chunk failed", e)
                            }
                            progressListener(totalReceived)
                        }
                    }
                }

                // Reaching Done without an offer is a protocol error, and the catch aborts nothing
                // because no sink was opened.
                offer ?: throw SaveException("Done received without FileOffer", null)
                // Flush and close errors are swallowed so that release still runs. A failed
                // release is only logged, and the FileEvent is still returned.
                try { output?.stream?.flush() } catch (_: Throwable) {}
                try { output?.stream?.close() } catch (_: Throwable) {}
                try {
                    output?.completer?.release()
                } catch (e: Throwable) {
                    Log.w("IncomingReceiver", "finalize failed; file should still exist as pending", e)
                }
                val remotePubkeyB64 = Base64.encodeToString(remotePubkey, Base64.NO_WRAP)
                val duration = System.currentTimeMillis() - startTimeMs
                // The bytes actually written and the size the offer declared are passed side by
                // side.
                val receivedFile =IncomingFile(
                    offer.name,
                    totalReceived,
                    offer.size,
                    offer.mime,
                    output?.uri,
                    duration
                )
                return FileEvent(receivedFile, remotePubkeyB64)
            } catch (e: Throwable) {
                try { output?.stream?.close() } catch (_: Throwable) {}
                output?.aborter?.release()
                throw e
            }
        } else {
            // A key found in neither list is refused before any frame is decoded.
            throw SaveException("remote pubkey != stored peer_pubkey", null)
        }

    }
}
