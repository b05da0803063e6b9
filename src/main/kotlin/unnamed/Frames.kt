// The framing under FrameCodec: the length-prefixed socket, the decoded frames and the JSON format.
package unnamed

import com.talnevan.airbridge.TransportMessage
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.Socket

/**
 * Every handshake and transport message travels as a 4-byte big-endian length and that many bytes.
 * A length above the largest sealed frame (16 MiB of plaintext and the 16-byte tag) is refused.
 */
class FramedSocket(@JvmField val socket: Socket) {
    private val input = DataInputStream(socket.getInputStream().buffered())
    private val output = DataOutputStream(socket.getOutputStream().buffered())

    @Synchronized
    @Throws(IOException::class)
    fun write(frame: ByteArray) {
        output.writeInt(frame.size)
        output.write(frame)
        output.flush()
    }

    @Throws(IOException::class)
    fun read(): ByteArray {
        val length = input.readInt()
        if (length < 0 || length > MAX_FRAME) throw IOException("bad frame length $length")
        return ByteArray(length).also { input.readFully(it) }
    }

    @Throws(IOException::class)
    fun writeFrame(frame: ByteArray) = write(frame)

    @Throws(IOException::class)
    fun readFrame(): ByteArray = read()

    companion object {
        const val MAX_FRAME = 16777216 + 16
    }
}

/** A decrypted transport frame: a JSON message or a binary chunk ([BinaryData]). */
abstract class DataContent

class MessageContent(@JvmField val message: TransportMessage) : DataContent() {
    override fun toString() = "Message($message)"
}

class FrameException(message: String, cause: Throwable?) : RuntimeException(message, cause) {
    constructor(message: String) : this(message, null)
}

class CryptoException(message: String?) : Exception(message)

class FrameCodecCompanion

/** kotlinx Json under the names that the codec calls. */
open class TextFormat(@JvmField val json: Json) : StringFormat by json {
    fun <T> decode(text: String, deserializer: DeserializationStrategy<T>): T = json.decodeFromString(deserializer, text)

    fun <T> encode(serializer: SerializationStrategy<T>, value: T): String = json.encodeToString(serializer, value)
}

class JsonFormat(json: Json) : TextFormat(json)

object JsonFactory {
    @JvmStatic fun create(configure: Function1<JsonBuilder, Any?>): JsonFormat = JsonFormat(Json { configure(this) })
}

/**
 * Json{} settings: kind 27 is FrameCodec's, kind 5 PeerSync's. Both read records and messages that
 * may carry fields this version does not know.
 */
class JsonConfigLambda(@JvmField val kind: Int) : Function1<JsonBuilder, Any?> {
    override fun invoke(builder: JsonBuilder): Any? {
        builder.ignoreUnknownKeys = true
        return Unit
    }
}
