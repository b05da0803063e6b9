/*
 * Checks that every task entry is a j72. Whether that check passes or throws, it then marks
 * initialization as finished and reports the held value, together with og3.f of the coroutine
 * context, to observer. value reads that same holder.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class StateAggregator(val tasks: List<Any?>, iterator: Any?, val config: m03, state: th, val observer: fr0, host: t62) :
    wm2 {
    var isInitializing = true
    val initializing = p84.a(iterator)

    suspend fun collect() {
        try {
            val i9 = tasks
            val length = i9.size

            // Each entry has to be a j72.
            for (i in 0 until length) {
                i9[i] as j72
            }
        } finally {
            val active = og3.f(coroutineContext)
            isInitializing = false
            observer.i(o03(initializing.value, active))
        }
    }

    override val value: Any?
        get() = initializing.value
}
