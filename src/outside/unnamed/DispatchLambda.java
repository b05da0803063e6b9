// The other cases of DispatchLambda, out of the build: the library ones (error reporting, text
// selection, pointer and drag handling, a coroutine handle, a deferred call) that nothing in the app
// constructs, and one of the app's own that waits for its screen: 8 (a labelled text header). Case 3,
// the update download's progress, is in src/main/java.
public final class DispatchLambda {
    /**
     * This constructor always sets kind 6 and keeps bn as the captured value, so e() takes its
     * case 6 branch for instances built this way.
     */
    public DispatchLambda(bn1 bn, an1 owner) {
        this.kind = 6;
        this.captured = bn;
    }

    public final Object e(Object arg1, Object arg2, Object arg3) {
        // The kind picks how obj and the three arguments are read. Each case casts them to its own
        // types and returns unit, a Boolean or the built value.
        switch (this.kind) {
            case 1: {
                v81 reporter = (v81) obj;
                // Case 1 passes the first argument on, as a Throwable, to the reporter.
                reporter.i((Throwable) arg1);
                return unit;
            }
            case 2: {
                d40 selectionState = (d40) obj;
                int intValue = (Integer) arg1;
                int intValue2 = (Integer) arg2;
                boolean booleanValue = (Boolean) arg3;
                if (!booleanValue) {
                    selectionState.z.b(intValue);
                }
                if (!booleanValue) {
                    selectionState.z.b(intValue2);
                }
                if (selectionState.y) {
                    // The current selection is packed into a long with the start in the high 32
                    // bits and the end in the low 32. For start 3 and end 7 it is (3 << 32) | 7,
                    // so a request for 3 and 7 matches and returns FALSE without changing
                    // anything.
                    long selection = selectionState.w.b;
                    int rangeConstant = cv2.c;
                    if (intValue == ((int) (selection >> 32)) && intValue2 == ((int) (4294967295L & selection))) {
                        return Boolean.FALSE;
                    }
                    // Both ends have to lie within 0 and the text length. With length 10, a
                    // request for 2 and 12 fails, clears the manager below and returns FALSE.
                    if (Math.min(intValue, intValue2) >= 0 && Math.max(intValue, intValue2) <= selectionState.w.a.g.length()) {
                        // When the flag is set or both ends are equal, the manager is switched off
                        // and set to None; otherwise it gets e(true). Either way the new range is
                        // pushed and TRUE is returned.
                        if (booleanValue || intValue == intValue2) {
                            bu2 selectionManager = selectionState.A;
                            selectionManager.u(false);
                            selectionManager.r(nu0.None);
                        } else {
                            selectionState.A.e(true);
                        }
                        selectionState.x.v.i(new ju2(selectionState.w.a, oa4.a(intValue, intValue2), null));
                        return Boolean.TRUE;
                    }
                    bu2 selectionManager = selectionState.A;
                    selectionManager.u(false);
                    selectionManager.r(nu0.None);
                    return Boolean.FALSE;
                }
                return Boolean.FALSE;
            }
            case 4: {
                qe1 qe = (qe1) obj;
                zz1 change = (zz1) arg2;
                long position = change.c;
                // Case 4 takes the position from the second argument and passes it on with qf0.l,
                // ignoring the first argument.
                qe.g.b(position, qf0.l);
                return unit;
            }
            case 6: {
                bn1 bn = (bn1) obj;
                // Case 6 clears the value held for bn through bn1.n before calling b(null).
                bn1.n.set(bn, null);
                bn.b(null);
                return unit;
            }
            case 7: {
                ag2 ag = (ag2) obj;
                ag.c();
                return unit;
            }
            case 8: {
                String item = (String) obj;
                TextEntry c3 = (TextEntry) arg1;
                ls0 composer4 = (ls0) arg2;
                int intValue3 = (Integer) arg3;
                // When bits 1–2 of the flags are zero, they are filled in: 4 if c3 changed and 2
                // if not, with bit 8 choosing changedInstance over changed. Flags 0 with a changed
                // c3 become 4.
                if ((intValue3 & 6) == 0) {
                    intValue3 |= ((intValue3 & 8) == 0 ? composer4.changed(c3) : composer4.changedInstance(c3)) ? 4 : 2;
                }
                // The second argument is false only when flags & 19 is exactly 18, as with flags
                // 18 or 50. When the composer says not to execute, the group is skipped.
                if (composer4.shouldExecute(1 & intValue3, (intValue3 & 19) != 18)) {
                    TextStyles.Label(c3, item, null, 0.0f, null, 0L, 0L, ComposableLambdas.remember(660974002, new TextHeader(item, 3), composer4), composer4, intValue3 & 14);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                mt2 mt = (mt2) obj;
                ls0 composer5 = (ls0) arg2;
                composer5.startReplaceGroup(-102778667);
                // A stored value equal to composer means nothing has been saved yet, so a new
                // value is made and saved. Later calls reuse it.
                Object b7 = composer5.rememberedValue();
                if (b7 == composer) {
                    b7 = tp3.f(composer5);
                    composer5.updateRememberedValue(b7);
                }
                r40 r = (r40) b7;
                Object b8 = composer5.rememberedValue();
                if (b8 == composer) {
                    b8 = StateFactory.mutableStateOf(null);
                    composer5.updateRememberedValue(b8);
                }
                lm1 lm = (lm1) b8;
                lm1 lm2 = p84.b(mt, composer5);
                boolean keyChanged = composer5.changed(null);
                Object b9 = composer5.rememberedValue();
                if (keyChanged || b9 == composer) {
                    b9 = new StateLambda(lm, 12);
                    composer5.updateRememberedValue(b9);
                }
                tp3.a(null, (fr0) b9, composer5);
                // The non-short-circuit | makes every changed() call run. PointerLambda is rebuilt
                // when any of its inputs changed.
                boolean c4 = composer5.changedInstance(r) | composer5.changed(null) | composer5.changed(lm2);
                Object b10 = composer5.rememberedValue();
                if (c4 || b10 == composer) {
                    b10 = new PointerLambda(r, lm, lm2);
                    composer5.updateRememberedValue(b10);
                }
                tj1 tj3 = hq2.a(chooserIntent, null, (PointerInputEventHandler) b10);
                // Closes the group opened by startReplaceGroup before the built value is returned.
                composer5.end(false);
                return tj3;
            }
            default: {
                bu2 bu = (bu2) obj;
                tj1 tj4 = (tj1) arg1;
                ls0 composer6 = (ls0) arg2;
                composer6.startReplaceGroup(1980580247);
                v90 v3 = (v90) composer6.consume(a10.h);
                Object b11 = composer6.rememberedValue();
                if (b11 == composer) {
                    // The state starts at f21(0L) and is saved once. ClickLambda and DragLambda
                    // both get this same lm3, so each sees what the other writes.
                    b11 = StateFactory.mutableStateOf(new f21(0L));
                    composer6.updateRememberedValue(b11);
                }
                lm1 lm3 = (lm1) b11;
                // ClickLambda is rebuilt only when bu changes, and DragLambda only when v3
                // changes.
                boolean h = composer6.changedInstance(bu);
                Object b12 = composer6.rememberedValue();
                if (h || b12 == composer) {
                    b12 = new ClickLambda(bu, 6, lm3);
                    composer6.updateRememberedValue(b12);
                }
                dr0 dr = (dr0) b12;
                boolean f3 = composer6.changed(v3);
                Object b13 = composer6.rememberedValue();
                if (f3 || b13 == composer) {
                    b13 = new DragLambda(v3, lm3, 0);
                    composer6.updateRememberedValue(b13);
                }
                fr0 fr = (fr0) b13;
                wd unusedDefault = if2.a;
                // Both lambdas are combined into a ComposeContentLambda of kind 7, and tj4 is
                // wrapped with it through kb4.a.
                tj1 drawBehind = kb4.a(tj4, new ComposeContentLambda(7, dr, fr, false));
                composer6.end(false);
                return drawBehind;
            }
        }
    }
}
