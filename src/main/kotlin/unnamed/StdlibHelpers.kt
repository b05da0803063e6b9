// Names under which the Java code calls the Kotlin standard library; each hands on to it.
package unnamed

import android.util.Log

object StringExtensions {
    @JvmStatic fun split(text: CharSequence, delimiters: Array<String>): List<String> = text.split(*delimiters)

}

/** The empty list that stands in for a missing one. */
object EmptyListSource : List<Any?> by emptyList()

object DebugLog {
    @JvmStatic fun log(message: String) {
        Log.d("AirBridge", message)
    }
}

object ErrorReporter {
    @JvmStatic fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic fun error(message: String) {
        Log.e("AirBridge", message)
    }

    @JvmStatic fun warning(message: String) {
        Log.w("AirBridge", message)
    }

    @JvmStatic fun log(message: String) {
        Log.w("AirBridge", message)
    }
}

object ErrorKt {
    @JvmStatic fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
}

object RadixChecks {
    @JvmStatic fun checkRadix(radix: Int): Int {
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) throw IllegalArgumentException("radix $radix is not in 2..36")
        return radix
    }
}

/** Two values, as the code pairs them. */
class ValuePair(@JvmField val first: Any?, @JvmField val second: Any?)

/** An argument check, and the singular or plural of a word. */
object Checks {
    @JvmStatic fun checkArgument(message: String, condition: Boolean) = require(condition) { message }

    /** The singular for one, the plural otherwise. */
    @JvmStatic fun pluralize(singular: String, plural: String, count: Int): String = if (count == 1) singular else plural
}

object CharSequences {
    /** [text] cut to [limit] characters, the cut marked with an ellipsis. */
    @JvmStatic fun truncate(limit: Int, text: String): String = if (text.length <= limit) text else text.take(limit - 1) + "\u2026"
}
