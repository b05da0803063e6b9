// The parts of the Noise XX handshake (Noise_XX_25519_ChaChaPoly_SHA256) that NoiseHandshake calls:
// X25519, the symmetric state, HKDF, and the transport cipher states that split() hands out.
package unnamed

import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.macs.HMac
import org.bouncycastle.crypto.modes.ChaCha20Poly1305
import org.bouncycastle.crypto.params.AEADParameters
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.math.ec.rfc7748.X25519
import java.security.MessageDigest

enum class HandshakeRole { INITIATOR, RESPONDER }

class HandshakeCompanion {
    companion object {
        @JvmStatic
        fun derivePublicKey(privateKey: ByteArray): ByteArray =
            ByteArray(X25519.POINT_SIZE).also { X25519.scalarMultBase(privateKey, 0, it, 0) }

        /** X25519(privateKey, publicKey); an all-zero result (a low-order point) is refused. */
        @JvmStatic
        fun sharedSecret(privateKey: ByteArray, publicKey: ByteArray): ByteArray {
            val shared = ByteArray(X25519.POINT_SIZE)
            if (!X25519.calculateAgreement(privateKey, 0, publicKey, 0, shared, 0)) {
                throw HandshakeException("X25519 agreement gave a zero secret")
            }
            return shared
        }
    }
}

object KeyDerivation {
    /** HKDF's info for a paired phone's wake key: both phones derive it when they pair. */
    @JvmField val INFO: ByteArray = "AirBridge wake key v1".toByteArray(Charsets.UTF_8)

    /** HKDF-SHA256 of [secret] with [salt] and [info], [length] bytes. */
    @JvmStatic fun derive(secret: ByteArray, salt: ByteArray, info: ByteArray, length: Int): ByteArray = Crypto.deriveKey(secret, salt, info, length)

    private fun hmac(key: ByteArray, vararg parts: ByteArray): ByteArray {
        val mac = HMac(SHA256Digest())
        mac.init(KeyParameter(key))
        for (part in parts) mac.update(part, 0, part.size)
        return ByteArray(mac.macSize).also { mac.doFinal(it, 0) }
    }

    /** Noise's HKDF with two outputs: the new chaining key and a cipher key. */
    @JvmStatic
    fun split(chainingKey: ByteArray, inputKeyMaterial: ByteArray): ArrayList<ByteArray> {
        val tempKey = hmac(chainingKey, inputKeyMaterial)
        val first = hmac(tempKey, byteArrayOf(1))
        val second = hmac(tempKey, first, byteArrayOf(2))
        return arrayListOf(first, second)
    }
}

/** A Noise CipherState: ChaCha20-Poly1305 under [key], nonce = 4 zero bytes and a 64-bit little-endian counter. */
class TransportCipher(private val key: ByteArray) {
    private var counter = 0L

    /** Seals or opens [input] under the next nonce; opening fails on a wrong tag. */
    @Synchronized
    private fun process(forEncryption: Boolean, input: ByteArray, associatedData: ByteArray): ByteArray {
        val nonce = ByteArray(12)
        for (i in 0 until 8) nonce[4 + i] = (counter ushr (8 * i)).toByte()
        counter++
        val aead = ChaCha20Poly1305().apply { init(forEncryption, AEADParameters(KeyParameter(key), 128, nonce, associatedData)) }
        val out = ByteArray(aead.getOutputSize(input.size))
        val written = aead.processBytes(input, 0, input.size, out, 0)
        aead.doFinal(out, written)
        return out
    }

    fun encrypt(plaintext: ByteArray, associatedData: ByteArray): ByteArray = process(true, plaintext, associatedData)

    fun decrypt(ciphertext: ByteArray, associatedData: ByteArray): ByteArray = process(false, ciphertext, associatedData)

    companion object {
        /** Transport messages carry no associated data. */
        @JvmField val NO_ASSOCIATED_DATA = ByteArray(0)
    }
}

/**
 * Noise's SymmetricState. [primary] is the handshake hash h and [secondary] the chaining key ck;
 * the protocol name is exactly 32 bytes, so both start as the name itself.
 */
class SymmetricState {
    @JvmField var primary: ByteArray = PROTOCOL_NAME.copyOf()
    @JvmField var secondary: ByteArray = PROTOCOL_NAME.copyOf()
    private var cipher: TransportCipher? = null

    fun mixHash(data: ByteArray) {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(primary)
        digest.update(data)
        primary = digest.digest()
    }

    fun mixKey(inputKeyMaterial: ByteArray) {
        val keys = KeyDerivation.split(secondary, inputKeyMaterial)
        secondary = keys[0]
        cipher = TransportCipher(keys[1])
    }

    fun encryptAndHash(plaintext: ByteArray): ByteArray {
        val ciphertext = cipher?.encrypt(plaintext, primary) ?: plaintext
        mixHash(ciphertext)
        return ciphertext
    }

    fun decryptAndHash(ciphertext: ByteArray): ByteArray {
        val plaintext = try {
            cipher?.decrypt(ciphertext, primary) ?: ciphertext
        } catch (e: Exception) {
            throw HandshakeException("handshake message failed to decrypt")
        }
        mixHash(ciphertext)
        return plaintext
    }

    companion object {
        val PROTOCOL_NAME = "Noise_XX_25519_ChaChaPoly_SHA256".toByteArray(Charsets.US_ASCII)
    }
}

/** What split() hands out: the two transport cipher states, the handshake hash and the peer's static key. */
class HandshakeResult(
    @JvmField val encryptor: TransportCipher,
    @JvmField val decryptor: TransportCipher,
    @JvmField val handshakeHash: ByteArray,
    @JvmField val remotePublicKey: ByteArray,
)

object NoiseConstants {
    /** Mixed into the handshake hash before the first message: both ends must use it. */
    @JvmField val PROLOGUE = "AirBridge_v1".toByteArray(Charsets.UTF_8)
}

class HandshakeException(message: String) : RuntimeException(message) {
    constructor(role: HandshakeRole, messageIndex: Int, operation: String) :
        this("$operation out of order: $role at message $messageIndex")

    constructor(expected: Int, actual: Int) : this("handshake message too short: need $expected bytes, got $actual")
}

/** Declared by writeMessage; a failure of the handshake's own crypto. */
class HandshakeCryptoException(message: String) : Exception(message)

object HandshakeAlreadyComplete : IllegalStateException("handshake already complete")

object InvalidHandshakeState : IllegalStateException("handshake state incomplete")
