// The other kinds of UiAction, out of the build: the library ones (content capture, focus
// events, a coroutine handle, a closed transport) that nothing in the app constructs with those
// kinds. The app's kinds are in src/main/java.
class UiAction {
    /**
     * Kinds 2, 4, 6, 7 and 12 return a; kinds 3 and 5 return the value of their call; kind 1
     * returns a v01 or result.
     */
    fun a(): Any? {
        when (kind) {
            1 -> {
                val view = g as View
                // y1.g is called only from API 30 up, but the session is read at every level, and
                // a null session gives result.
                if (Build.VERSION.SDK_INT >= 30) {
                    y1.g(view)
                }
                val contentCaptureSession = view.contentCaptureSession
                return if (contentCaptureSession != null) v01(contentCaptureSession, 11, view) else result
            }

            2 -> {
                (g as Runnable).run()
                return a
            }

            3 -> {
                return (g as os2).x0()
            }

            4 -> {
                val fn = g as fn0

                val c1 = fn.c
                var i1 = 0
                val d = fn.d
                val a1 = fn.a

                val xn = a1.f()
                val sn = sn0.Inactive
                // When a1.f() gives no node, every node held in d is set to Inactive.
                if (xn == null) {
                    clearAll(d, sn)
                } else if (xn.s) {
                    if (c1.c(xn)) {
                        xn.T0()
                    }
                    val sn1 = xn.S0()
                    if (!xn.f.s) {
                        k01.b("visitAncestors called on an unattached node")
                    }
                    var f: sj1? = xn.f
                    var k: k71? = vc4.h(xn)

                    // Walks the ancestors and updates every focus event node still waiting in the set.
                    while (k != null) {
                        // An ancestor's chain is scanned only when the i bits of its K.g value
                        // meet the mask, and each f in that chain must meet the mask too before it
                        // is counted or updated.
                        if ((k.K.g as sj1).i and 5120 != 0) {
                            while (f != null) {
                                val h = f.h
                                if (h and 5120 != 0) {
                                    // i1 counts the nodes with bit 1024 met so far on the way up.
                                    // An event node reached while i1 is 1 or less gets xn's state
                                    // sn1, and later ones get ActiveParent; for example, after two
                                    // such nodes i1 is 2, so the next event node becomes
                                    // ActiveParent.
                                    if (h and 1024 != 0) i1++
                                    if (f is xm0 && d.c(f)) {
                                        if (i1 <= 1) {
                                            f.Z(sn1)
                                        } else {
                                            f.Z(sn0.ActiveParent)
                                        }
                                        d.l(f)
                                    }
                                }
                                f = f.j
                            }
                        }
                        k = k.u()
                        val o = k?.K
                        f = if (o != null) o.f as ir2 else null
                    }
                    clearAll(d, sn)
                }

                if (a1.f() == null || a1.c.S0() == sn) a1.c()

                c1.b()
                d.b()
                fn.e = false
                return a
            }

            5 -> {
                return xn0.W0((g as co0).A)
            }

            6, 7 -> {
                (g as yq1).e()
                return a
            }

            12 -> {
                val q = g as BridgeController

                // The scope goes to hc4.c before stop. The transport is then closed before the
                // session, and the session is closed only when present.
                hc4.c(q.coroutineScope, null)
                q.stop()
                val e = q.connectionManager

                val c1 = (e.transport as k10)
                c1.close()
                val g1 = e.session as mp2?
                g1?.close()

                return a
            }


        }
    }

    // Sets every node still in the set to the given state.
    private fun clearAll(d: gm1, sn: sn0) {
        val b = d.b
        val a2 = d.a

        // a2 holds one 64-bit word per eight slots of b. last is the final word index the loop
        // visits; with fewer than two words it is negative and nothing runs.
        val last = a2.size - 2

        if (last >= 0) {
            var index = 0
            while (true) {
                var l = a2[index]
                if ((l.inv() shl 7) and (l) and -0x7f7f7f7f7f7f7f80L != -9187201950435737472L) {
                    // i3 is 8 for every word before last and 7 for last itself: at index == last,
                    // (0).inv() ushr 31 is 1.
                    val i3 = 8 - ((index - last).inv() ushr 31)
                    for (i in 0..<i3) {
                        // A low byte under 128 selects a slot, whose element is b[index * 8 + i];
                        // for example, byte 2 of word 1 is b[10].
                        if ((l and 255L) < 128L) {
                            val il = (index shl 3) + i
                            (b[il] as xm0).Z(sn)
                        }
                        l = l shr 8
                    }
                    // Only the last word is scanned partially, so it ends the loop.
                    if (i3 != 8) {
                        break
                    }
                }
                if (index == last) break
                index++
            }
        }
    }
}
