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

object SharedUtils {
    /** [prefix] followed by [value], as the string concatenation puts them. */
    @JvmStatic fun concat(value: Int, prefix: String): String = prefix + value
}

object StringUtils {
    @JvmStatic fun join(prefix: String, value: String?, suffix: String): String = prefix + value + suffix

}

object MessageBuilder {
    @JvmStatic fun build(prefix: String, suffix: String, value: Int): String = prefix + value + suffix
}

object ReflectionHelper {
    /** The scanner's usage log ([kind] 1: in the background), written where it runs. */
    @JvmStatic fun execute(@Suppress("UNUSED_PARAMETER") kind: Int, task: Runnable) = task.run()
    @JvmStatic fun concat(prefix: String, suffix: String, value: Int): String = MessageBuilder.build(prefix, suffix, value)
}

object RadixChecks {
    @JvmStatic fun checkRadix(radix: Int): Int {
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) throw IllegalArgumentException("radix $radix is not in 2..36")
        return radix
    }
}

/** Two values, as the code pairs them. */
class ValuePair(@JvmField val first: Any?, @JvmField val second: Any?)

/** The steps of a data class's generated equals, hashCode and toString, as the Java classes call them. */
object Checks {
    @JvmStatic fun checkArgument(message: String, condition: Boolean) = require(condition) { message }

    /** The singular for one, the plural otherwise. */
    @JvmStatic fun pluralize(singular: String, plural: String, count: Int): String = if (count == 1) singular else plural
}

object CharSequences {
    /** [text] cut to [limit] characters, the cut marked with an ellipsis. */
    @JvmStatic fun truncate(limit: Int, text: String): String = if (text.length <= limit) text else text.take(limit - 1) + "\u2026"
}

object StaticHelpers {
    @JvmStatic fun mixHash(value: String?, accumulated: Int, multiplier: Int): Int = (accumulated + value.hashCode()) * multiplier
}

object DataClassUtils {
    @JvmStatic fun hashWithLong(value: Long, accumulated: Int, multiplier: Int): Int = (accumulated + value.hashCode()) * multiplier

    @JvmStatic fun appendAll(builder: StringBuilder, a: String?, b: String?, c: String?, d: String?) {
        builder.append(a).append(b).append(c).append(d)
    }

    @JvmStatic fun finish(builder: StringBuilder, value: String?, suffix: String): String = builder.append(value).append(suffix).toString()
}

object DataClassHelpers {
    @JvmStatic fun concat(a: String, b: String?, c: String, d: String?, e: String): String = a + b + c + d + e
}

object ComposeHelpers {
    @JvmStatic fun beginBuilder(a: String, b: String?, c: String, d: String?, e: String): StringBuilder =
        StringBuilder(a).append(b).append(c).append(d).append(e)

    @JvmStatic fun endBuilder(builder: StringBuilder, value: String?, suffix: String): String = builder.append(value).append(suffix).toString()

    @JvmStatic fun concat(prefix: String, value: String?): String = prefix + value

    @JvmStatic fun builder(a: String, b: String, c: String, d: String, e: String): StringBuilder = StringBuilder(a).append(b).append(c).append(d).append(e)

    @JvmStatic fun finish(builder: StringBuilder, value: String, suffix: String): String = builder.append(value).append(suffix).toString()

    @JvmStatic fun concat(prefix: String, value: String, suffix: String): String = prefix + value + suffix

}
