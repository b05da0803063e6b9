/*
 * Implements b by kind. Kind 0 runs a stored suspend block against the collector wrapped in ya2.
 * Kind 1 builds a kx from an array of ml0 values and hands it to tb4.c. Any other kind passes the
 * collector, wrapped in s9, to a tm0.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class FlowTask(val kind: Int, val payload: Any?) : ml0 {
    override suspend fun b(nl: nl0) {
        val g = payload
        when (kind) {
            0 -> {
                // The collector is released whether the block finishes or fails.
                val ya = ya2(nl, coroutineContext)
                try {
                    (g as suspend (nl0) -> Unit).invoke(ya)
                } finally {
                    ya.s()
                }
            }

            1 -> {
                val mls = g as Array<ml0>
                val os = os0(1, mls)
                val o1 = o93(3, null)
                val kx1 = kx(mls, os, o1, nl, null)
                // b suspends only when tb4.c returns COROUTINE_SUSPENDED; otherwise it completes
                // at once with Unit.
                suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
                    val ol = ol0(cont, cont.context)

                    val c = tb4.c(ol, ol, kx1)
                    if (c === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                }
            }


            else -> {
                (g as tm0).b(s9(5, nl))
            }
        }
    }
}
