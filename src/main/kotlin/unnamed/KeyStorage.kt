// The pieces that NoiseKeyStorage calls: the X25519 pair, the keystore supplier and stream helpers.
package unnamed

import android.util.Log
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream
import java.security.KeyStore
import java.security.SecureRandom

/** This phone's static Noise identity: raw 32-byte X25519 keys. */
class X25519KeyPair(@JvmField val privateKey: ByteArray, @JvmField val publicKey: ByteArray)

/** Makes or reads an X25519 private key; [privateKey] is its raw 32 bytes. */
class X25519Generator private constructor(private val key: X25519PrivateKeyParameters) {
    constructor(offset: Int, privateKey: ByteArray) : this(X25519PrivateKeyParameters(privateKey, offset))
    constructor(random: SecureRandom) : this(X25519PrivateKeyParameters(random))

    @JvmField val privateKey: ByteArray = key.encoded

    fun publicKey() = PublicKeyBytes(key.generatePublicKey().encoded)

    class PublicKeyBytes(@JvmField val bytes: ByteArray)
}

object Bytes {
    @JvmStatic fun encode(bytes: ByteArray): ByteArray = bytes.copyOf()
}

class NoiseKeyStorageCompanion

/** A value made on first use by [initializer]. */
class LazyValue(initializer: Function0<Any?>) {
    private val lazyValue = lazy(initializer)

    fun getValue(): Any? = lazyValue.value
}

/** Kind 27: the loaded AndroidKeyStore, where NoiseKeyStorage keeps its wrapping key. */
class IndexedSupplier(@JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
}

/** A byte stream whose buffer the reader takes without a copy. */
class ExposedByteArrayOutputStream(size: Int) : ByteArrayOutputStream(size) {
    fun getBuffer(): ByteArray = buf
}

object StreamUtils {
    @JvmStatic fun copy(input: InputStream, output: OutputStream): Long = input.copyTo(output)
}

