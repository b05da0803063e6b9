// What SaveLocation and IncomingReceiver call to save a received file: the sink and its finishers,
// and the string and collection helpers, handed on to the standard library.
package unnamed

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.provider.DocumentsContract
import java.io.Closeable
import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.Method

class SaveException(message: String, cause: Throwable?) : IOException(message, cause)

/** Runs once a received file is finished, or once it failed. */
interface ReleaseCallback {
    fun release()
}

/** Where a received file is written: its uri, the stream, and what finishes or removes it. */
class DocumentSink(
    @JvmField val uri: Uri,
    @JvmField val stream: OutputStream,
    @JvmField val completer: ReleaseCallback,
    @JvmField val aborter: ReleaseCallback,
)

/**
 * Kind 1 publishes a finished MediaStore row (is_pending 0), kind 2 deletes an unfinished one, and
 * kind 0 deletes an unfinished document in the picked tree.
 */
class StreamSyncCallback(private val uri: Uri, private val resolver: ContentResolver, private val kind: Int) : ReleaseCallback {
    override fun release() {
        when (kind) {
            1 -> resolver.update(uri, ContentValues().apply { put("is_pending", 0) }, null, null)
            2 -> runCatching { resolver.delete(uri, null, null) }
            else -> runCatching { DocumentsContract.deleteDocument(resolver, uri) }
        }
    }
}

/** Nothing to finish: a document in the picked tree is complete once written (kind 23). */
class SimpleCallback(@Suppress("UNUSED_PARAMETER") kind: Int) : ReleaseCallback {
    override fun release() = Unit
}

/** A caught failure standing where a value was expected. */
class ResultFailure(@JvmField val exception: Throwable)

object ReflectionFactory {
    @JvmField var systemPropertiesClass: Class<*>? = null
    @JvmField var getBooleanMethod: Method? = null
}

object TextUtil {
    @JvmStatic fun substringBefore(text: String, delimiter: Char): String = text.substringBefore(delimiter)

    @JvmStatic fun substringAfter(text: String, delimiter: Char, missing: String): String = text.substringAfter(delimiter, missing)

    @JvmStatic fun split(text: String, delimiters: CharArray): List<String> = text.split(*delimiters)

    @JvmStatic fun lastIndexOf(text: String, char: Char): Int = text.lastIndexOf(char)
}

object CollectionUtil {
    @JvmStatic fun plus(first: Collection<Any?>, second: Iterable<Any?>): List<Any?> = first + second

    /** joinToString with [separator]; the nulls and the mask are the defaults the Java call skips. */
    @JvmStatic fun joinToString(items: Iterable<Any?>, separator: String, prefix: String?, postfix: String?,
                                transform: Any?, @Suppress("UNUSED_PARAMETER") defaults: Int): String =
        items.joinToString(separator, prefix ?: "", postfix ?: "")
}

object EmptyItems : List<Any?> by emptyList()

object StringMatch {
    @JvmStatic fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
}

