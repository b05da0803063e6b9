/*
 * Builds this phone's introduction from the session's identity key, device details and token,
 * encodes it as JSON and encrypts it with an AEAD cipher under a key derived from the pairing
 * secret and a fresh random 12-byte nonce. Nonce plus ciphertext are sent with a 4-byte big-endian
 * length prefix over one TCP connection to the peer address and port named in the pairing payload.
 * The key derivation and the 65536-byte cap match the checks made by the listening side. On
 * success it returns a fingerprint over the secret, both public keys and the sent plaintext,
 * together with that plaintext.
 */
package com.talnevan.airbridge;

import android.os.Build;
import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import unnamed.AeadCipher;
import unnamed.ContinuationHandle;
import unnamed.Crypto;
import unnamed.ErrorReporter;
import unnamed.JsonFormat;
import unnamed.NetworkIdentity;
import unnamed.PairingException;
import unnamed.PairingResult;
import unnamed.Request2;
import unnamed.ResultChecks;
import unnamed.SuspendFunction2;
import unnamed.SuspendLambdaBase;
import unnamed.TransferException;
import unnamed.X25519KeyPair;

import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Coroutine body that encrypts this phone's introduction with the pairing secret and
 * sends it, length-prefixed, to the peer named in the pairing payload.
 */
public final class PairingIntroSender extends SuspendLambdaBase implements SuspendFunction2 {
    public final Request2 session;

    public PairingIntroSender(final Request2 session, final ContinuationHandle completion) {
        super(2, completion);
        this.session = session;
    }

    @Override
    public final Object invoke(final Object scope, final Object completion) {
        // Builds a fresh instance through create and runs it immediately, so each call starts from
        // the first step.
        return ((PairingIntroSender) create((ContinuationHandle) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final ContinuationHandle create(final ContinuationHandle completion, final Object value) {
        return new PairingIntroSender(session, completion);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        try {
            ResultChecks.throwOnFailure(result);
            final PairingPayload payload = (PairingPayload) session.payload;
            // Both values are decoded before anything is sent; peerPubkey is used only for the
            // fingerprint at the end.
            final byte[] secret = Request2.decode(payload.getPairing_secret(), "pairing_secret");
            final byte[] peerPubkey = Request2.decode(payload.getPeer_pubkey(), "peer_pubkey");
            final X25519KeyPair identity = (X25519KeyPair) session.identity;
            final NetworkIdentity device = (NetworkIdentity) session.device;
            // Version 1; the peer's own port from the payload is echoed into the introduction, and
            // a null OS release becomes an empty string.
            final PhoneIntroduction intro =
                    new PhoneIntroduction(1,
                            Objects.requireNonNull(Base64.encodeToString(identity.publicKey,
                                    Base64.NO_WRAP)),
                            device.hostAddress, payload.getPeer_port(),
                            device.subnet, device.deviceName,
                            (String) session.fcmToken,
                            Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
            final String json = ((JsonFormat) session.json).encodeToString(PhoneIntroduction.Companion.serializer(), intro);
            final byte[] plaintext = json.getBytes(Charsets.UTF_8);
            // Same derivation as the receiving side, so that side can rebuild the identical
            // 32-byte key from the shared secret.
            final byte[] key = Crypto.deriveKey(secret, new byte[0], Crypto.salt, 32);
            final SecureRandom rng = new SecureRandom();
            final byte[] frame;
            // If the derived key is the wrong size, it logs and returns null without encrypting or
            // sending anything.
            if (key.length != 32) {
                ErrorReporter.log("AEAD key must be 32 bytes");
                return null;
            }
            // A new random nonce for each send, since an AEAD nonce must never repeat under the
            // same key.
            final byte[] nonce = new byte[12];
            rng.nextBytes(nonce);
            final AeadCipher cipher = new AeadCipher();
            cipher.init(true, new ParametersWithIV(new KeyParameter(key), nonce));
            // The output size includes room for the authentication tag; processBytes writes n
            // bytes and doFinal appends the rest starting at offset n.
            final byte[] ct = new byte[cipher.getOutputSize(plaintext.length)];
            final int n = cipher.processBytes(plaintext, plaintext.length, ct);
            cipher.doFinal(n, ct);
            // The frame is the 12-byte nonce followed by the ciphertext, so its length is 12 plus
            // the ciphertext length.
            frame = ArraysKt.plus(nonce, ct);
            if ((int)frame.length > 65536) {
                throw new PairingException("pair frame size " + frame.length + " exceeds 65536", 0);
            } else {
                final byte[] prefix = new byte[4 + (int)frame.length];
                // big-endian length prefix so the accepting phone knows the boundary
                final int length = (int)frame.length;
                // For example, a length of 300 is 0x0000012C, which is written as the bytes 00 00
                // 01 2C.
                prefix[0] = (byte) (length >>> 24 & 0xFF);
                prefix[1] = (byte) (length >>> 16 & 0xFF);
                prefix[2] = (byte) (length >>> 8 & 0xFF);
                prefix[3] = (byte) (length & 0xFF);
                System.arraycopy(frame, 0, prefix, 4, frame.length);
                final Socket socket = new Socket();
                try {
                    try {
                        // The connect is limited to 5 s, and disabling Nagle sends the single
                        // small write without delay.
                        socket.connect(new InetSocketAddress(payload.getPeer_ip(), payload.getPeer_port()), 5000);
                        socket.setTcpNoDelay(true);
                        final OutputStream out = socket.getOutputStream();
                        out.write(prefix);
                        out.flush();
                    } catch (IOException e) {
                        // Any I/O failure is reported as a TransferException that names the target
                        // address and port.
                        throw new TransferException("connect/send to " + payload.getPeer_ip() + ":" + payload.getPeer_port() + " failed", e);
                    }
                } catch (Throwable e) {
                    // Closes the socket with the error attached, then rethrows the original.
                    CloseableKt.closeFinally(socket, e);
                    throw e;
                }
                socket.close();
                // The socket is closed before the result is built, so no connection stays open
                // after a successful send.
                return new PairingResult(Crypto.fingerprint(secret, peerPubkey, identity.publicKey, plaintext), plaintext);
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions leave invokeSuspend, which declares none, without wrapping
            // them.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
