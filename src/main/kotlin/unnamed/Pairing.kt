// The pairing introduction's pieces: the key derived from the QR's pairing secret, its AEAD, the
// verify code both screens show, and the sessions that PairingIntroSender and IntroductionListener run.
package unnamed

import com.talnevan.airbridge.PairingPayload
import com.talnevan.airbridge.PhoneIntroduction
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.generators.HKDFBytesGenerator
import org.bouncycastle.crypto.modes.ChaCha20Poly1305
import org.bouncycastle.crypto.params.HKDFParameters
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.crypto.params.ParametersWithIV
import java.net.ServerSocket
import java.security.MessageDigest

object Crypto {
    /** HKDF's info for the introduction key: both ends of a pairing use it. */
    @JvmField val salt: ByteArray = "AirBridge pairing introduction v1".toByteArray(Charsets.UTF_8)

    /** HKDF-SHA256 of [secret] with [salt] and [info], [length] bytes. */
    @JvmStatic fun deriveKey(secret: ByteArray, salt: ByteArray, info: ByteArray, length: Int): ByteArray {
        val hkdf = HKDFBytesGenerator(SHA256Digest())
        hkdf.init(HKDFParameters(secret, salt, info))
        return ByteArray(length).also { hkdf.generateBytes(it, 0, length) }
    }

    /** Opens an introduction frame: a 12-byte nonce, then ChaCha20-Poly1305 with its tag. */
    @JvmStatic fun decrypt(frame: ByteArray, key: ByteArray): ByteArray {
        val cipher = AeadCipher()
        cipher.init(false, ParametersWithIV(KeyParameter(key), frame.copyOfRange(0, 12)))
        val out = ByteArray(cipher.getOutputSize(frame.size - 12))
        val n = cipher.processBytes(frame, 12, frame.size - 12, out, 0)
        cipher.doFinal(out, n)
        return out
    }

    /**
     * The verify code both screens show: four digits from SHA-256 over the secret, the QR owner's
     * key, the phone's key and the introduction, so that a tampered exchange shows other digits.
     */
    @JvmStatic fun fingerprint(secret: ByteArray, ownerKey: ByteArray, phoneKey: ByteArray, introduction: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256")
        for (part in listOf(secret, ownerKey, phoneKey, introduction)) digest.update(part)
        val hash = digest.digest()
        val value = ((hash[0].toLong() and 0xff) shl 24) or ((hash[1].toLong() and 0xff) shl 16) or
            ((hash[2].toLong() and 0xff) shl 8) or (hash[3].toLong() and 0xff)
        return "%04d".format(value % 10000)
    }
}

/** ChaCha20-Poly1305 under the call shapes that PairingIntroSender uses. */
class AeadCipher : ChaCha20Poly1305() {
    fun processBytes(input: ByteArray, length: Int, output: ByteArray): Int = processBytes(input, 0, length, output, 0)

    fun doFinal(offset: Int, output: ByteArray): Int = doFinal(output, offset)
}

class PairingException(message: String, cause: Throwable?) : Exception(message, cause) {
    constructor(message: String, @Suppress("UNUSED_PARAMETER") marker: Int) : this(message, null)
}

/** The phone's side of a pairing: the verify code and the introduction it sent. */
class PairingResult(@JvmField val code: String, @JvmField val introduction: ByteArray)

/** What PairingIntroSender sends: the scanned payload, this phone's keys and network, its FCM token. */
class Request2(
    @JvmField val payload: PairingPayload,
    @JvmField val identity: X25519KeyPair,
    @JvmField val device: NetworkIdentity,
    @JvmField val fcmToken: String,
    @JvmField val json: JsonFormat,
) {
    companion object {
        /** A base64 field of the payload, or a PairingException naming it. */
        @JvmStatic fun decode(value: String, field: String): ByteArray = try {
            java.util.Base64.getDecoder().decode(value)
        } catch (e: IllegalArgumentException) {
            throw PairingException("$field is not base64", e)
        }
    }
}

/** What IntroductionListener waits with: the secret it showed, the JSON format, and the socket it listens on. */
class IntroductionParams(@JvmField val secret: ByteArray, @JvmField val json: JsonFormat) {
    @Volatile @JvmField var server: ServerSocket? = null
}

class IntroductionResult(@JvmField val introduction: PhoneIntroduction, @JvmField val plaintext: ByteArray)

object ByteUtils {
    /** A 4-byte big-endian length. */
    @JvmStatic fun toInt(bytes: ByteArray): Int =
        ((bytes[0].toInt() and 0xff) shl 24) or ((bytes[1].toInt() and 0xff) shl 16) or
            ((bytes[2].toInt() and 0xff) shl 8) or (bytes[3].toInt() and 0xff)
}

object ResultChecks {
    @JvmStatic fun throwOnFailure(result: Any?) = Results.throwOnFailure(result)
}
