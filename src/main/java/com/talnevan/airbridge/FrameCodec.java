/*
 * Turns typed frames into encrypted bytes and back. encodeMessage serialises a TransportMessage to
 * JSON text, and encodeInternal prefixes the one-byte type and encrypts the whole buffer with the
 * send cipher state, with no associated data. decodeFrame reverses this: it decrypts, reads the type byte and returns
 * either a MessageContent holding the parsed message or a BinaryData holding the raw bytes. Both
 * directions share the handshake's cipher states and the one JsonFormat built in the constructor,
 * so both ends must agree on the keys and on the type values.
 */
package com.talnevan.airbridge;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import kotlinx.serialization.KSerializer;

import unnamed.BinaryData;
import unnamed.CryptoException;
import unnamed.DataContent;
import unnamed.FrameCodecCompanion;
import unnamed.FrameException;
import unnamed.HandshakeResult;
import unnamed.JsonConfigLambda;
import unnamed.JsonFactory;
import unnamed.JsonFormat;
import unnamed.MessageContent;
import unnamed.RadixChecks;
import unnamed.TextFormat;
import unnamed.TransportCipher;

/**
 * Encrypted envelope codec for AirBridge frames.
 *
 * Frame layout (after decryption):
 *   byte[0]     = type  (0x01 = JSON message, 0x02 = binary payload)
 *   byte[1..N]  = payload
 *
 * The cipher layer wraps the entire [type|payload] blob.
 */
public final class FrameCodec {
    private static final byte TYPE_MESSAGE = 0x01;
    private static final byte TYPE_BINARY  = 0x02;

    public static final FrameCodecCompanion Companion = new FrameCodecCompanion();
    public final HandshakeResult cipher;
    public final JsonFormat json;

    public FrameCodec(HandshakeResult cipher) {
        this.cipher = cipher;
        json = JsonFactory.create(new JsonConfigLambda(27));
    }

    /**
     * Decrypt a raw frame and return the inner payload.
     */
    public final DataContent decodeFrame(byte[] rawFrame) {
        byte[] plaintext;
        try {
            HandshakeResult suite = cipher;
            byte[] associatedData = TransportCipher.NO_ASSOCIATED_DATA;
            plaintext = suite.decryptor.decrypt(rawFrame, associatedData);
        } catch (Throwable t) {
            String message = t.getMessage();
            throw new FrameException("frame decrypt failed: ".concat(message == null ? "?" : message), t);
        }
        // Checked before indexing, so an empty plaintext fails with this message rather than an
        // index error.
        if (plaintext.length == 0) throw new FrameException("empty plaintext");
        byte type = plaintext[0];
        // The payload is the bytes after the type byte, so a one-byte plaintext gives an empty
        // payload.
        byte[] payload = ArraysKt.copyOfRange(plaintext, 1, plaintext.length);
        if (type == TYPE_MESSAGE) {
            TransportMessage message;
            try {
                TextFormat format = json;
                KSerializer serializer = (KSerializer) TransportMessage.Companion.serializer();
                // This is the same charset encodeMessage uses, so the text round-trips between the
                // two methods.
                Charset charset = Charsets.UTF_8;
                message = (TransportMessage) format.decode(new String(payload, charset), serializer);
            } catch (Throwable t) {
                throw new FrameException("JSON decode: " + t.getMessage());
            }
            return new MessageContent(message);
        }
        if (type == TYPE_BINARY) {
            return new BinaryData(payload);
        }
        RadixChecks.checkRadix(16);
        // Masking with 0xff shows the byte as unsigned, so a type of -1 is reported as 0xff rather
        // than 0x-1.
        String hex = Integer.toString(type & 0xff, 16);
        throw new FrameException("unknown frame type byte 0x".concat(hex), null);
    }

    /**
     * Encode an outgoing message and return an encrypted frame.
     */
    public final byte[] encodeMessage(TransportMessage message) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, CryptoException {
        KSerializer serializer = (KSerializer) TransportMessage.Companion.serializer();
        byte[] payload = json.encode(serializer, message).getBytes(Charsets.UTF_8);
        return encodeInternal(TYPE_MESSAGE, payload);
    }

    public final byte[] encodeInternal(byte type, byte[] payload) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, CryptoException {
        // One extra byte is added for the type prefix, and the cap applies to this total: a
        // 16777215-byte payload is the largest accepted, and 16777216 bytes throws.
        int totalLen = payload.length + 1;
        if (totalLen > 16777216) {
            throw new FrameException("plaintext frame too large: " + totalLen + " bytes", null);
        }
        byte[] plaintext = new byte[totalLen];
        plaintext[0] = type;
        System.arraycopy(payload, 0, plaintext, 1, payload.length);
        byte[] associatedData = TransportCipher.NO_ASSOCIATED_DATA;
        return cipher.encryptor.encrypt(plaintext, associatedData);
    }
}
