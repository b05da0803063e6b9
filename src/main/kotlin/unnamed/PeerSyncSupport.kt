// The coroutine, collection and string helpers that PeerSync calls, handed on to kotlinx and the
// standard library.
package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object JobFactory {
    @JvmStatic fun create(): Job = SupervisorJob()
}

object TaskDispatchers {
    @JvmField val dispatcher = Dispatchers.IO
}

object CoroutineContexts {
    @JvmStatic fun plus(first: CoroutineContext, second: CoroutineContext): CoroutineContext = first + second
}

object KeyStore2 {
    @JvmStatic fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

object Logger2 {
    /** A failed sync run is logged; the next run tries again. */
    @JvmField val handler = CoroutineExceptionHandler { _, error -> Log.w("PeerSync", "sync failed: ${error.message}") }
}

object Launcher {
    /** launch() with its defaults for the arguments passed as null. */
    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
                          block: suspend CoroutineScope.() -> Unit, @Suppress("UNUSED_PARAMETER") defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}

/** A one-argument callback, as the Java code names it. */
interface Action : Function1<Any?, Any?>

/**
 * PeerSync's reconcile step. Kind 8 tests a queued unpair's key against the keys of the stored
 * peers (a peer paired again is no longer to be unpaired); kind 9 removes the matched keys from
 * the queue.
 */
class UnpairLambda(private val kind: Int, private val captured: Any?) : Action {
    override fun invoke(value: Any?): Any? = when (kind) {
        8 -> (captured as Set<*>).contains(value)
        else -> {
            for (key in captured as List<*>) (value as JSONObject).remove(key as String)
            Unit
        }
    }
}

/** A caught failure standing where a value was expected. */
class FailureResult(@JvmField val exception: Throwable)

class IteratorSequence(private val source: Iterator<Any?>) : Sequence<Any?> {
    /** The elements of [elements] in lists of two, the last one shorter when they run out. */
    constructor(elements: Iterator<Any?>, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(iterator {
        while (elements.hasNext()) yield(buildList { add(elements.next()); if (elements.hasNext()) add(elements.next()) })
    })

    override fun iterator() = source
}

/** The elements of [source] for which [predicate] gives [sendWhen]. */
class FilteredSequence(private val source: Sequence<Any?>, private val sendWhen: Boolean,
                       private val predicate: Function1<Any?, Any?>) : Sequence<Any?> {
    override fun iterator() = source.filter { predicate(it) == sendWhen }.iterator()
}

object SequenceUtils {
    @JvmStatic fun asSequence(iterator: Iterator<Any?>) = IteratorSequence(iterator)

}

