/*
 * Runs a three-message key exchange over X25519 keys and then splits the result into a pair of
 * transport ciphers. messageIndex counts messages in both directions. Each role writes at fixed
 * indexes and reads at the others: the initiator writes 0 and 2, and the responder writes 1. Every
 * public key, ciphertext and Diffie-Hellman result goes through the shared SymmetricState in that
 * fixed order, so the two peers must call write and read in lockstep. split may run only after the
 * third message, once the peer's static key is known.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import kotlin.collections.ArraysKt;

public final class NoiseHandshake {
    public static final HandshakeCompanion Companion = new HandshakeCompanion();

    /**
     * The empty payload that every message encrypts after its key material.
     */
    public static final byte[] EMPTY = new byte[0];

    public final HandshakeRole role;

    public final SecureRandom rng;

    public final byte[] staticPrivateKey;

    public final byte[] staticPublicKey;

    public final SymmetricState symmetricState;

    /**
     * Selects the step that writeMessage or readMessage performs. It rises from 0 to 3 as messages
     * are written or read.
     */
    public int messageIndex;

    public boolean handshakeComplete;

    /**
     * The peer's static public key. It is decrypted from message 2 on the initiator and from
     * message 3 on the responder.
     */
    public byte[] remoteStatic;

    /**
     * The first 32 bytes of the first message this side reads.
     */
    public byte[] remoteEphemeral;

    /**
     * The 32 random bytes drawn as this side's ephemeral private key when it writes its first
     * message.
     */
    public byte[] localEphemeral;

    /**
     * Rejects any static key that is not exactly 32 bytes. The prologue is mixed in before
     * anything else, so both peers must pass the same prologue or every later step diverges.
     */
    public NoiseHandshake(HandshakeRole role, byte[] staticPrivateKey, byte[] prologue) {
        SecureRandom rng = new SecureRandom();
        this.role = role;
        this.staticPrivateKey = staticPrivateKey;
        this.rng = rng;
        if (staticPrivateKey.length == 32) {
            byte[] publicKey = HandshakeCompanion.derivePublicKey(staticPrivateKey);
            this.staticPublicKey = publicKey;
            this.symmetricState = new SymmetricState();
            this.symmetricState.mixHash(prologue);
        } else {
            ErrorReporter.illegalArgument("X25519 static private key must be 32 bytes");
            throw null;
        }
    }

    /**
     * Picks the step from role and messageIndex. The initiator at 0 sends its ephemeral key and an
     * empty payload. The responder at 1 sends its ephemeral key, mixes the ephemeral-ephemeral
     * secret, sends its encrypted static key, mixes again and sends a payload. The initiator at 2
     * sends its encrypted static key, mixes, sends a payload and marks the handshake complete. The
     * segments are then joined into one array.
     */
    public static byte[] writeMessage(NoiseHandshake handshake) throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException, HandshakeCryptoException {
        SecureRandom rng = handshake.rng;
        byte[] staticPublicKey = handshake.staticPublicKey;
        SymmetricState symmetricState = handshake.symmetricState;
        if (handshake.handshakeComplete) {
            throw HandshakeAlreadyComplete.INSTANCE;
        }
        ArrayList<byte[]> segments = new ArrayList<byte[]>(3);
        HandshakeRole role = handshake.role;
        if (role == HandshakeRole.INITIATOR && handshake.messageIndex == 0) {
            byte[] localEphemeral = new byte[32];
            rng.nextBytes(localEphemeral);
            handshake.localEphemeral = localEphemeral;
            byte[] ephemeralPublic = HandshakeCompanion.derivePublicKey(localEphemeral);
            segments.add(ephemeralPublic);
            symmetricState.mixHash(ephemeralPublic);
            segments.add(symmetricState.encryptAndHash(EMPTY));
        } else if (role == HandshakeRole.RESPONDER && handshake.messageIndex == 1) {
            byte[] localEphemeral = new byte[32];
            rng.nextBytes(localEphemeral);
            handshake.localEphemeral = localEphemeral;
            byte[] ephemeralPublic = HandshakeCompanion.derivePublicKey(localEphemeral);
            segments.add(ephemeralPublic);
            symmetricState.mixHash(ephemeralPublic);
            // The responder reaches index 1 only after readMessage has stored the initiator's
            // ephemeral key at index 0. These checks only guard state that does not match that
            // order.
            byte[] storedEphemeral = handshake.localEphemeral;
            if (storedEphemeral == null) {
                throw InvalidHandshakeState.INSTANCE;
            }
            byte[] remoteEphemeral = handshake.remoteEphemeral;
            if (remoteEphemeral == null) {
                throw InvalidHandshakeState.INSTANCE;
            }
            // Mixes in the ephemeral-ephemeral secret. The responder's static key is encrypted
            // after this step.
            symmetricState.mixKey(HandshakeCompanion.sharedSecret(storedEphemeral, remoteEphemeral));
            segments.add(symmetricState.encryptAndHash(staticPublicKey));
            handshake.mixDhForMessage2();
            segments.add(symmetricState.encryptAndHash(EMPTY));
        } else {
            // Any other combination of role and index throws, including a third write by either
            // side or any write after index 3.
            if (role != HandshakeRole.INITIATOR || handshake.messageIndex != 2) {
                throw new HandshakeException(
                        role,
                        handshake.messageIndex,
                        "writeMessage"
                );
            }
            segments.add(symmetricState.encryptAndHash(staticPublicKey));
            handshake.mixDhForMessage3();
            segments.add(symmetricState.encryptAndHash(EMPTY));
            handshake.handshakeComplete = true;
        }
        // The index advances only when the step finished without throwing.
        ++handshake.messageIndex;

        // Two passes: the first sums the segment lengths, and the second copies the segments back
        // to back in the order they were added.
        int totalLength = 0;
        int count = segments.size();
        for (int index = 0; index < count; ++index) {
            totalLength += segments.get(index).length;
        }

        byte[] message = new byte[totalLength];
        int pos = 0;
        int segmentCount = segments.size();

        for (int index = 0; index < segmentCount; ++index) {
            byte[] segment = segments.get(index);
            System.arraycopy(segment, 0, message, pos, segment.length);
            pos += segment.length;
        }

        return message;
    }

    /**
     * Requires a completed handshake and a known remote static key. Two keys are derived from the
     * secondary state with an empty input. The role with ordinal 0 sends with the first key; the
     * other role swaps them, so each side's send cipher matches the peer's receive cipher. The
     * handshake hash and the remote key are returned as copies, so the result shares no arrays
     * with this object.
     */
    public final HandshakeResult split() {
        if (!this.handshakeComplete) {
            throw InvalidHandshakeState.INSTANCE;
        }
        byte[] remoteStatic = this.remoteStatic;
        if (remoteStatic == null) {
            throw InvalidHandshakeState.INSTANCE;
        }
        SymmetricState symmetricState = this.symmetricState;
        ArrayList keys = KeyDerivation.split((byte[]) symmetricState.secondary, new byte[0]);
        TransportCipher sendKey = new TransportCipher((byte[]) keys.get(0));
        TransportCipher recvKey = new TransportCipher((byte[]) keys.get(1));

        ValuePair pair;
        switch (this.role.ordinal()) {
            case 0:
                pair = new ValuePair(sendKey, recvKey);
                break;
            case 1:
                pair = new ValuePair(recvKey, sendKey);
                break;
            default:
                ErrorKt.noWhenBranchMatched();
                return null;
        }

        TransportCipher send = (TransportCipher) pair.first;
        TransportCipher recv = (TransportCipher) pair.second;
        byte[] handshakeHash = (byte[]) symmetricState.primary;
        byte[] hashCopy = Arrays.copyOf(handshakeHash, handshakeHash.length);
        byte[] remoteStaticCopy = Arrays.copyOf(remoteStatic, remoteStatic.length);
        return new HandshakeResult(send, recv, hashCopy, remoteStaticCopy);
    }

    /**
     * The two branches mirror each other. One side pairs its ephemeral private key with the peer's
     * static key, and the other pairs its static private key with the peer's ephemeral key, so
     * both arrive at the same secret. Each caller must have stored the key it needs first.
     */
    public final void mixDhForMessage2() {
        byte[] share;

        switch (this.role.ordinal()) {
            case 0:
                share = this.localEphemeral;
                if (share == null) {
                    throw InvalidHandshakeState.INSTANCE;
                }

                byte[] remoteStatic = this.remoteStatic;
                if (remoteStatic == null) {
                    throw InvalidHandshakeState.INSTANCE;
                }

                share = HandshakeCompanion.sharedSecret(share, remoteStatic);
                break;
            case 1:
                share = this.remoteEphemeral;
                if (share == null) {
                    throw InvalidHandshakeState.INSTANCE;
                }

                share = HandshakeCompanion.sharedSecret(this.staticPrivateKey, share);
                break;
            default:
                ErrorKt.noWhenBranchMatched();
                return;
        }


        this.symmetricState.mixKey(share);
    }

    /**
     * This is the reverse pairing of mixDhForMessage2: the static key is paired with the ephemeral
     * key on the opposite sides. It runs after the initiator's static key is known to both peers.
     */
    public final void mixDhForMessage3() {
        byte[] share;

        switch (this.role.ordinal()) {
            case 0:
                share = this.remoteEphemeral;
                if (share == null) {
                    throw InvalidHandshakeState.INSTANCE;
                }

                share = HandshakeCompanion.sharedSecret(this.staticPrivateKey, share);
                break;
            case 1:
                share = this.localEphemeral;
                if (share == null) {
                    throw InvalidHandshakeState.INSTANCE;
                }

                byte[] remoteStatic = this.remoteStatic;
                if (remoteStatic == null) {
                    throw InvalidHandshakeState.INSTANCE;
                }

                share = HandshakeCompanion.sharedSecret(share, remoteStatic);
                break;
            default:
                ErrorKt.noWhenBranchMatched();
                return;
        }

        this.symmetricState.mixKey(share);
    }

    /**
     * Mirrors writeMessage. Example for the initiator at index 1: bytes 0-31 are the responder's
     * ephemeral key, bytes 32-79 are the 48-byte encrypted static key that decrypts to 32 bytes,
     * and anything after byte 80 is the payload. The responder at index 2 expects the 48-byte
     * encrypted static key at offset 0.
     */
    public final void readMessage(byte[] data) {
        byte[] remoteEphemeral;
        if (this.handshakeComplete) {
            throw HandshakeAlreadyComplete.INSTANCE;
        }

        SymmetricState symmetricState = this.symmetricState;
        HandshakeRole role = this.role;
        if (role == HandshakeRole.RESPONDER && this.messageIndex == 0) {
            // The exception carries the required length and the received length.
            if (data.length < 32) {
                throw new HandshakeException(32, data.length);
            }

            remoteEphemeral = ArraysKt.copyOfRange(data, 0, 32);
            this.remoteEphemeral = remoteEphemeral;
            symmetricState.mixHash(remoteEphemeral);
            byte[] payloadEncrypted = ArraysKt.copyOfRange(data, 32, data.length);
            symmetricState.decryptAndHash(payloadEncrypted);
        } else if (role == HandshakeRole.INITIATOR && this.messageIndex == 1) {
            if (data.length < 32) {
                throw new HandshakeException(32, data.length);
            }

            remoteEphemeral = ArraysKt.copyOfRange(data, 0, 32);
            this.remoteEphemeral = remoteEphemeral;
            symmetricState.mixHash(remoteEphemeral);
            byte[] localEphemeral = this.localEphemeral;
            if (localEphemeral == null) {
                throw InvalidHandshakeState.INSTANCE;
            }

            byte[] storedRemoteEphemeral = this.remoteEphemeral;
            if (storedRemoteEphemeral == null) {
                throw InvalidHandshakeState.INSTANCE;
            }

            symmetricState.mixKey(HandshakeCompanion.sharedSecret(localEphemeral, storedRemoteEphemeral));
            if (data.length < 80) {
                // The shortfall is reported for the part after the ephemeral key: 48 bytes needed,
                // data.length - 32 received.
                throw new HandshakeException(48, data.length - 32);
            }

            byte[] decryptedStatic = symmetricState.decryptAndHash(ArraysKt.copyOfRange(data, 32, 80));
            if (decryptedStatic.length != 32) {
                throw new HandshakeException("expected 32 byte static, got " + decryptedStatic.length);
            }

            this.remoteStatic = decryptedStatic;
            // This must follow the store on the line above, because the mix reads remoteStatic.
            this.mixDhForMessage2();
            symmetricState.decryptAndHash(ArraysKt.copyOfRange(data, 80, data.length));
        } else {
            if (role != HandshakeRole.RESPONDER || this.messageIndex != 2) {
                throw new HandshakeException(role, this.messageIndex, "readMessage");
            }

            if (data.length < 48) {
                throw new HandshakeException(48, data.length);
            }

            byte[] finalStatic = symmetricState.decryptAndHash(ArraysKt.copyOfRange(data, 0, 48));
            if (finalStatic.length != 32) {
                throw new HandshakeException("expected 32 byte static, got " + finalStatic.length);
            }

            this.remoteStatic = finalStatic;
            // Uses the static key just stored, so the order of these two lines matters.
            this.mixDhForMessage3();

            this.handshakeComplete = true;
            symmetricState.decryptAndHash(ArraysKt.copyOfRange(data, 48, data.length));
        }

        ++this.messageIndex;
    }
}
