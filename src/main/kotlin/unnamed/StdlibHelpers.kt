// Names under which the decompiled Java calls the Kotlin standard library; each hands on to it.
package unnamed

import android.util.Log

object CollectionHelpers {
    @JvmStatic fun listOf(elements: Array<Any?>): List<Any?> = elements.asList()

    /** The size of a collection, or [default] for an iterable that does not know its size. */
    @JvmStatic fun sizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default
}

object StringHelpers {
    @JvmStatic fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean =
        text.startsWith(prefix, ignoreCase)
}

object StringExtensions {
    @JvmStatic fun split(text: CharSequence, delimiters: Array<String>): List<String> = text.split(*delimiters)

    @JvmStatic fun isBlank(text: CharSequence): Boolean = text.isBlank()

    @JvmStatic fun trim(text: String): CharSequence = text.trim()
}

/** The empty list that stands in for a missing one. */
object EmptyListSource : List<Any?> by emptyList()

object DebugLog {
    @JvmStatic fun log(message: String) {
        Log.d("AirBridge", message)
    }
}
