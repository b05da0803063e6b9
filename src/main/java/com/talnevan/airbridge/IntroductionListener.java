/*
 * Waits for a peer to connect back on the fixed port, reads one length-prefixed encrypted frame,
 * decrypts it with a key derived from the session's pairing secret and decodes the JSON into a
 * PhoneIntroduction, returned with the raw plaintext. Binding is retried up to 40 times, and the
 * bound server socket sits in session.server only while it is open. Each accepted connection and
 * the server socket are closed on every exit path, and failures leave unwrapped through
 * sneakyThrow.
 */
package com.talnevan.airbridge;

import java.io.DataInputStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import unnamed.ByteUtils;
import unnamed.ContinuationHandle;
import unnamed.Crypto;
import unnamed.IntroductionParams;
import unnamed.IntroductionResult;
import unnamed.PairingException;
import unnamed.ResultChecks;
import unnamed.SuspendFunction2;
import unnamed.SuspendLambdaBase;

/**
 * Coroutine body that listens on port 47819 for the peer's encrypted introduction,
 * decrypts it with the pairing secret and decodes it.
 */
public final class IntroductionListener extends SuspendLambdaBase implements SuspendFunction2 {
    public final IntroductionParams session;

    /**
     * The 2 passed up matches the two arguments that invoke receives.
     */
    public IntroductionListener(final IntroductionParams session, final ContinuationHandle completion) {
        super(2, completion);
        this.session = session;
    }

    @Override
    public final Object invoke(final Object scope, final Object completion) {
        // Builds a fresh instance through create and runs it at once with Unit as the resumed
        // value, so each call starts from the first step.
        return ((IntroductionListener) create((ContinuationHandle) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final ContinuationHandle create(final ContinuationHandle completion, final Object value) {
        return new IntroductionListener(session, completion);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        try {
            // A failed resumed result is rethrown here, before any socket is opened.
            ResultChecks.throwOnFailure(result);
            BindException lastError = null;
            // Sleeps only between attempts, not after the last, so it waits at most 39 × 250 ms =
            // 9.75 s before giving up.
            for (int attempt = 0; attempt < 40; attempt++) {
                final ServerSocket server;
                try {
                    server = new ServerSocket(47819);
                } catch (BindException bindFailure) {
                    // Kept so the final exception can carry the most recent bind failure as its
                    // cause.
                    lastError = bindFailure;
                    if (attempt < 39) {
                        Thread.sleep(250L);
                    }
                    continue;
                }
                session.server = server;
                try {
                    // A timeout or any other accept failure becomes a PairingException.
                    server.setSoTimeout(120000);
                    final Socket client;
                    try {
                        client = server.accept();
                    } catch (Throwable t) {
                        throw new PairingException("no connect-back within " + 120 + "s", t);
                    }
                    final IntroductionResult result2;
                    try {
                        // Limits each blocking read on the accepted connection to 10 s.
                        client.setSoTimeout(10000);
                        final DataInputStream in = new DataInputStream(client.getInputStream());
                        final byte[] lengthBuf = new byte[4];
                        in.readFully(lengthBuf);
                        final int frameLength = ByteUtils.toInt(lengthBuf);
                        // Rejects the header before allocating, so a bad length cannot make it
                        // allocate more than 65536 bytes.
                        if (frameLength < 0 || frameLength > 65536) {
                            throw new PairingException("pair frame size " + frameLength + " outside 0..65536", 0);
                        }
                        final byte[] frame = new byte[frameLength];
                        // Blocks until the whole frame has arrived, or throws if the stream ends
                        // first.
                        in.readFully(frame);
                        final byte[] salt = Crypto.salt;
                        // Must match the sender's derivation exactly (same secret, empty second
                        // argument, same salt, 32 bytes), or decryption fails.
                        final byte[] key = Crypto.deriveKey(session.secret, new byte[0], Crypto.salt, 32);
                        final byte[] plaintext;
                        try {
                            plaintext = Crypto.decrypt(frame, key);
                        } catch (Throwable t) {
                            throw new PairingException("introduction decrypt failed — stale or foreign QR?", t);
                        }

                        final PhoneIntroduction intro;
                        try {
                            intro = (PhoneIntroduction) session.json.decode(new String(plaintext, Charsets.UTF_8),
                                    PhoneIntroduction.Companion.serializer());
                        } catch (Throwable t) {
                            throw new PairingException("introduction JSON malformed", t);
                        }
                        result2 = new IntroductionResult(intro, plaintext);
                    } catch (Throwable t) {
                        // Closes the connection with the error attached, then rethrows the
                        // original.
                        CloseableKt.closeFinally(client, t);
                        throw t;
                    }
                    client.close();
                    return result2;
                } finally {
                    try {
                        server.close();
                    } catch (Throwable ignored) {
                    }
                    session.server = null;
                }
            }
            // Reached only after all 40 bind attempts have failed.
            throw new PairingException("could not bind :47819"
                    + " after 40 attempts — another process may hold the port", lastError);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
