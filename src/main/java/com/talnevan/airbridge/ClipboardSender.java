/*
 * Delivers one transport message to a paired peer over an encrypted session and rethrows any
 * failure. sendClipboard wraps plain text and hands it to sendMessage. sendMessage decodes the
 * stored peer key, connects to or wakes the peer, and runs the three-message Noise XX exchange as
 * initiator. It then checks the peer's revealed static key against the stored one and writes the
 * encoded message. Afterwards it waits briefly for an Unpair reply, which turns the send into a
 * PeerUnpairedException. Once connected, each exit closes the socket first, and failures reach the
 * caller through sneakyThrow with their original type.
 */
package com.talnevan.airbridge;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

import unnamed.ConnectionException;
import unnamed.DataContent;
import unnamed.HandshakeRole;
import unnamed.InvalidPeerKeyException;
import unnamed.FramedSocket;
import unnamed.HandshakeResult;
import unnamed.MessageContent;
import unnamed.NoiseConstants;
import unnamed.NoiseHandshake;
import unnamed.PeerConnector;
import unnamed.PeerUnpairedException;
import unnamed.TransferException;
import unnamed.WrappedException;

/** Sends clipboard content and other transport messages to a peer over a Noise XX session. */
public final class ClipboardSender {

    /**
     * Calling getClass on text and peer makes a null argument fail with NullPointerException
     * before any work starts. The text is always labelled text/plain.
     */
    public static void sendClipboard(Context context, String text, PeerRecord peer, byte[] macDeviceKey) {
        text.getClass();

        peer.getClass();

        sendMessage(context, new TransportMessage.Clipboard(text, "text/plain"), peer, macDeviceKey);
    }

    /**
     * Returns normally only when the message was written and no Unpair reply arrived within the
     * short wait. A reply timeout counts as success.
     */
    public static void sendMessage(Context context, TransportMessage message, PeerRecord peer, byte[] macDeviceKey) {
        try {
            message.getClass();
            peer.getClass();

            byte[] remoteStatic;

            try {
                // After the handshake, these bytes must equal the key
                // the peer reveals.
                remoteStatic = Base64.decode(peer.getPeer_pubkey(), Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                // A malformed stored key fails here, before any connection is attempted.
                throw new InvalidPeerKeyException("peer_pubkey not valid base64", e);
            }

            Socket socket;
            try {
                // Lets javac accept the catch of the undeclared ConnectionException.
                if (false) {
                    throw (ConnectionException) null;
                }
                socket = PeerConnector.connectOrWake(context, peer, null);
            } catch (ConnectionException e) {
                String reason = e.getMessage();
                if (reason == null) {
                    reason = "peer unreachable";
                }

                // Only the message is kept; the ConnectionException is not attached as the cause,
                // and a null message becomes "peer unreachable".
                throw new TransferException(reason, (Throwable) null);
            }

            // Ten seconds bounds each blocking read during the handshake and the message write;
            // the reply check below lowers it.
            socket.setSoTimeout(10000);

            Throwable failure;
            session: {
                FramedSocket noiseSocket;
                FrameCodec codec;
                IOException writeFailure = null;
                try {
                    noiseSocket = new FramedSocket(socket);
                    HandshakeRole handshakeRole = HandshakeRole.INITIATOR;

                    NoiseHandshake handshake = new NoiseHandshake(handshakeRole, macDeviceKey, NoiseConstants.PROLOGUE);

                    // As XX initiator this sends the first message, reads the responder's reply,
                    // then sends the final message. A failure at any step, including a read
                    // timeout, becomes a TransferException with the original as cause.
                    try {
                        noiseSocket.write(NoiseHandshake.writeMessage(handshake));
                        handshake.readMessage(noiseSocket.read());
                        noiseSocket.write(NoiseHandshake.writeMessage(handshake));
                    } catch (Throwable e) {
                        throw new TransferException("noise XX initiator failed", e);
                    }

                    HandshakeResult states = handshake.split();
                    // On a mismatch the responder holds a different static key than the one stored
                    // at pairing, so the session ends before any message data is sent.
                    if (!Arrays.equals(states.remotePublicKey, remoteStatic)) {
                        throw new WrappedException("Mac's revealed pubkey != stored peer_pubkey", null);
                    }

                    codec = new FrameCodec(states);

                    try {
                        noiseSocket.write(codec.encodeMessage(message));
                    } catch (IOException e) {
                        Log.i("ClipboardSender", "write failed, checking for Unpair: " + e.getMessage());
                        // The write error is held back so the peer still gets a chance to answer
                        // with Unpair; it is rethrown after the reply check if no Unpair came.
                        writeFailure = e;
                    }
                } catch (Throwable e) {
                    // Any failure up to here skips the reply check; the socket is closed and the
                    // failure rethrown below.
                    failure = e;
                    break session;
                }

                // A short wait for an Unpair reply; any other reply or error is ignored.
                checkReply: {
                    try {
                        // Lowering the timeout to 1500 ms keeps a silent peer from delaying a
                        // finished send for long; the resulting timeout lands in the catch and
                        // counts as no Unpair.
                        socket.setSoTimeout(1500);
                        DataContent reply = codec.decodeFrame(noiseSocket.read());
                        if (!(reply instanceof MessageContent)) {
                            break checkReply;
                        }
                        if (!(((MessageContent) reply).message instanceof TransportMessage.Unpair)) {
                            break checkReply;
                        }
                    } catch (Throwable e) {
                        break checkReply;
                    }

                    try {
                        String displayName = peer.getDisplayName();
                        // Thrown and caught at once, so it goes through the same
                        // close-then-rethrow path as the other failures.
                        throw new PeerUnpairedException(displayName);
                    } catch (Throwable e) {
                        failure = e;
                        break session;
                    }
                }

                // A failed write with no Unpair reply is a failed send.
                if (writeFailure != null) {
                    failure = writeFailure;
                    break session;
                }

                try {
                    // Close errors on the success path are ignored; the message was already
                    // written.
                    socket.close();
                } catch (Throwable ignored) {
                }
                return;
            }

            try {
                socket.close();
            } catch (Throwable ignored) {
            }
            throw failure;
        } catch (Throwable e) {
            // The InvalidPeerKeyException, TransferException and recorded failures from above all
            // pass through here and keep their original type, even checked ones such as
            // IOException.
            throw sneakyThrow(e);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
