// The other kinds of OnboardingComposable, out of the build: the library ones (0, 2 and the default:
// a pager's prefetch, a labelled semantics node and a text field's selection) that nothing in the app
// constructs, and the app's kind 1, the onboarding sheet, which waits for its screen. Kind 3, the
// battery card, is in src/main/java.
package unnamed;

import android.os.Build;
import android.view.View;

import com.talnevan.airbridge.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One class carries five different bodies, and kind picks which one runs. The four fields are cast
 * to different types in each branch, so the objects passed in must match the casts of that kind,
 * or invoking e throws ClassCastException.
 */
public final class OnboardingComposable implements ur0 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    /**
     * Kind 0, 1, 2 and 3 pick their own branch in e. Any other value falls through to the default
     * branch.
     */
    public OnboardingComposable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes kind at 2, so the typed parameters line up with the casts in that branch.
     */
    public OnboardingComposable(tr0 first, c30 second, ur0 third, dr0 fourth) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The meaning of p0 and p1 depends on kind. p2 is always unboxed or null-checked as an
     * Integer, so a null p2 throws NullPointerException. Every branch returns unit except the
     * default one, which returns a modifier.
     */
    @Override
    public final Object e(Object p0, Object p1, Object p2) {
        int kind = this.kind;
        // Used only in kind 2. It goes into the changed mask when composer.f reports no difference
        // for the argument.
        int unchangedFlag = 2;
        y00 composerModel = k71.X;
        p12 taggedScheduler = null;
        pj1 empty = f00.a;
        // Used only in kind 1. It goes into the changed mask when composer.f reports a difference
        // for the argument.
        int changedFlag = 4;
        z13 unit = z13.a;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                {
                    final a91 prefetchTarget = (a91) first;
                    tj1 modifier = (tj1) second;
                    final o91 pagerLocation = (o91) third;
                    final lm1 pagerState = (lm1) fourth;
                    final nb2 prefetchProvider = (nb2) p0;
                    final ls0 composer = (ls0) p1;
                    ((Integer) p2).getClass();
                    // Each value is created only while the slot read by K still holds the empty
                    // marker, then stored with g0. Later passes get the same instance back. Reads
                    // happen in a fixed order, so adding or moving a K between them changes which
                    // stored value each one receives.
                    Object rememberedValue = composer.K();
                    if (rememberedValue == empty) {
                        rememberedValue = new p81(prefetchProvider, new qb(pagerState, 11));
                        composer.g0(rememberedValue);
                    }
                    final p81 holder = (p81) rememberedValue;
                    Object rememberedValue2 = composer.K();
                    if (rememberedValue2 == empty) {
                        rememberedValue2 = new qo2(new v01(holder));
                        composer.g0(rememberedValue2);
                    }
                    final qo2 uiState = (qo2) rememberedValue2;
                    // Both paths open a group with a different key. This keeps values remembered
                    // inside one path from being read by the other.
                    if (prefetchTarget != null) {
                        composer.V(1743490539);
                        composer.V(887527095);
                        String fingerprint = Build.FINGERPRINT;
                        p12 scheduler;
                        // Under a Robolectric run, no view-based scheduler is built. A plain q12
                        // is remembered once instead.
                        if (fingerprint != null && fingerprint.equals("robolectric")) {
                            composer.V(1345548711);
                            Object rememberedValue3 = composer.K();
                            if (rememberedValue3 == empty) {
                                rememberedValue3 = new q12();
                                composer.g0(rememberedValue3);
                            }
                            scheduler = (q12) rememberedValue3;
                            composer.p(false);
                        } else {
                            composer.V(1345729441);
                            final View view = (View) composer.j(d8.f);
                            // The scheduler is stored as a tag on the view, so every caller under
                            // the same view shares one instance. It is looked up again only when
                            // the view itself changes. A tag that is not a p12 is replaced by a
                            // new wa.
                            final boolean changed = composer.f(view);
                            Object rememberedValue3 = composer.K();
                            if (changed || rememberedValue3 == empty) {
                                Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                                if (tag instanceof p12) {
                                    taggedScheduler = (p12) tag;
                                }
                                if (taggedScheduler == null) {
                                    rememberedValue3 = new wa(view);
                                    view.setTag(R.id.compose_prefetch_scheduler, rememberedValue3);
                                } else {
                                    rememberedValue3 = taggedScheduler;
                                }
                                composer.g0(rememberedValue3);
                            }
                            scheduler = (p12) rememberedValue3;
                            composer.p(false);
                        }
                        // Closes the group opened at 73. Each V must be matched by exactly one
                        // p(false) on every path.
                        composer.p(false);

                        final Object[] array = {prefetchTarget, holder, uiState, scheduler};
                        // The non-short-circuit | makes every f and h call run on each pass, even
                        // once an earlier one has already reported a change.
                        boolean changed = composer.f(prefetchTarget) | composer.h(holder) | composer.h(uiState)
                                | composer.h(scheduler);
                        Object rememberedValue3 = composer.K();
                        if (changed || rememberedValue3 == empty) {
                            final p30 action = new p30(prefetchTarget, holder, uiState, scheduler, 4);
                            composer.g0(action);
                            rememberedValue3 = action;
                        }
                        final fr0 predicate = (fr0) rememberedValue3;
                        Object[] copy = Arrays.copyOf(array, 4);
                        // The key count is compared before the keys, so a different number of keys
                        // also counts as a change.
                        boolean keysChanged = composer.d(copy.length);
                        for (Object element : copy) {
                            keysChanged |= composer.f(element);
                        }
                        Object element = composer.K();
                        if (keysChanged || element == empty) {
                            composer.g0(new tb0(predicate));
                        }
                        composer.p(false);
                    } else {
                        composer.V(1744076749);
                        composer.p(false);
                    }
                    int prefetchFlag = b91.a;
                    if (prefetchTarget != null) {
                        tj1 combined = modifier.c(new kz2(prefetchTarget));
                        if (combined != null) {
                            modifier = combined;
                        }
                    }
                    // The lambda is rebuilt whenever holder or pagerLocation differs from the
                    // previous pass.
                    boolean changed = composer.f(holder) | composer.f(pagerLocation);
                    Object rememberedValue3 = composer.K();
                    if (changed || rememberedValue3 == empty) {
                        rememberedValue3 = new j(holder, 15, pagerLocation);
                        composer.g0(rememberedValue3);
                    }
                    yx3.b(uiState, modifier, (tr0) rememberedValue3, composer, 8);
                    return unit;
                }
            case 1:
                {
                    final AppColors colors = (AppColors) first;
                    final long background = colors.background;
                    final dr0 onScan = (dr0) second;
                    final dr0 onShowCode = (dr0) third;
                    final dr0 onDismiss = (dr0) fourth;
                    final yp sizeInfo = (yp) p0;
                    final ls0 composer = (ls0) p1;
                    int changed = (Integer) p2;
                    sizeInfo.getClass();
                    final long maxConstraints = sizeInfo.b;
                    final v90 density = sizeInfo.a;
                    // Bits 1–2 are zero when the caller did not state whether sizeInfo changed, so
                    // it is checked here: 4 if changed, 2 if not.
                    if ((changed & 6) == 0) {
                        changed |= !composer.f(sizeInfo) ? 2 : changedFlag;
                    }
                    // When N returns false, the whole layout is skipped through composer.Q() and
                    // nothing below is emitted.
                    if (composer.N(changed & 1, (changed & 0x13) != 18)) {
                        // compact is set when the available width is under 720
                        int compact;
                        // When e20.c is false, the width is taken as infinite, so the layout is
                        // never compact.
                        if (nc0.a(e20.c(maxConstraints) ? density.w0(e20.g(maxConstraints)) : Float.POSITIVE_INFINITY,
                                720.0F) < 0) {
                            compact = 1;
                        } else {
                            compact = 0;
                        }
                        float maxWidth = e20.c(maxConstraints) ? density.w0(e20.g(maxConstraints))
                                : Float.POSITIVE_INFINITY;
                        // 28 percent of the width, with 150 and 240 passed as the limits. A
                        // 600-wide layout gives 168. An infinite width ends at 240.
                        float heroSize = ((nc0) bz3.e(new nc0(maxWidth * 0.28F), new nc0(150.0F), new nc0(240.0F))).f;
                        zj0 fillWidth = kk2.c;
                        tj1 columnModifier = qt3.i(qt3.g(fillWidth, 24.0F, 0.0F, 2), 0.0F, compact != 0 ? 12.0F : 32.0F,
                                0.0F, compact != 0 ? 12.0F : 24.0F, 5);
                        yn horizontalStart = aw.r;
                        hi verticalTop = hf3.b;
                        // Every node below follows the same order: Z opens it, then k creates it
                        // on the first pass (S true) or j0 reuses it, then the measure policy,
                        // locals, composite key and modifier are set. Each Z is closed by one
                        // p(true).
                        fx columnPolicy = dx.a(verticalTop, horizontalStart, composer, 0);
                        int hashCode = Long.hashCode(composer.T);
                        xx1 locals = composer.l();
                        tj1 materialized = kb4.c(composer, columnModifier);
                        zz.d.getClass();
                        composer.Z();
                        if (composer.S) {
                            composer.k(composerModel);
                        } else {
                            composer.j0();
                        }
                        pc setMeasurePolicy = wk1.k;
                        wb4.b(setMeasurePolicy, composer, columnPolicy);
                        pc setLocals = wk1.j;
                        wb4.b(setLocals, composer, locals);
                        Integer compositeKey = hashCode;
                        pc setCompositeKey = wk1.l;
                        wb4.b(setCompositeKey, composer, compositeKey);
                        wb4.a(composer);
                        pc setModifier = wk1.i;
                        wb4.b(setModifier, composer, materialized);
                        // The scroll state is created before the box and applies only to the inner
                        // column, so the buttons further down never scroll.
                        ld2 scrollState = rv3.c(composer);
                        a81 weight = new a81(1.0F, true);
                        ch1 boxPolicy = up.c(aw.g, false);
                        int hashCode1 = Long.hashCode(composer.T);
                        xx1 locals1 = composer.l();
                        tj1 materialized1 = kb4.c(composer, weight);
                        composer.Z();
                        if (composer.S) {
                            composer.k(composerModel);
                        } else {
                            composer.j0();
                        }
                        wb4.b(setMeasurePolicy, composer, boxPolicy);
                        wb4.b(setLocals, composer, locals1);
                        hs.s(hashCode1, composer, setCompositeKey, composer);
                        wb4.b(setModifier, composer, materialized1);
                        wu0 boxScope = wu0.g;
                        tj1 scrollModifier = rv3.d(fillWidth, scrollState, true);
                        fx innerColumnPolicy = dx.a(verticalTop, horizontalStart, composer, 0);
                        int hashCode2 = Long.hashCode(composer.T);
                        xx1 locals2 = composer.l();
                        tj1 materialized2 = kb4.c(composer, scrollModifier);
                        composer.Z();
                        if (composer.S) {
                            composer.k(composerModel);
                        } else {
                            composer.j0();
                        }
                        wb4.b(setMeasurePolicy, composer, innerColumnPolicy);
                        wb4.b(setLocals, composer, locals2);
                        hs.s(hashCode2, composer, setCompositeKey, composer);
                        wb4.b(setModifier, composer, materialized2);
                        qj1 modifierCompanion = qj1.a;
                        ComposeComponents.HeroIllustration(kk2.c(kk2.b(modifierCompanion, 1.0F), heroSize),
                                heroSize / 240.0F, composer, 0);
                        jv2 titleStyle;
                        if (compact != 0) {
                            composer.V(-337709326);
                            titleStyle = jv2.a(s72.b(t4.a, composer), 0L, qa4.f(26), null, null, 0L, qa4.f(31), null,
                                    16646141);
                        } else {
                            composer.V(-337707569);
                            titleStyle = s72.b(t4.a, composer);
                        }
                        // Closes whichever title-style group was opened above.
                        composer.p(false);
                        long textPrimary = colors.textPrimary;
                        su2.b("Your devices, one tap apart",
                                qt3.i(modifierCompanion, 0.0F, compact != 0 ? 8.0F : 12.0F, 0.0F, 0.0F, 13), textPrimary,
                                null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131064);
                        jv2 bodyStyle = t4.j;
                        long textSecondary = colors.textSecondary;
                        su2.b("Share files and text with your Mac or another phone, straight over your Wi-Fi, encrypted end to end.",
                                qt3.i(modifierCompanion, 0.0F, compact != 0 ? 10.0F : 14.0F, 0.0F, 0.0F, 13),
                                textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0,
                                131064);
                        tj1 featuresModifier = qt3.i(modifierCompanion, 0.0F, compact != 0 ? 20.0F : 28.0F, 0.0F, 0.0F,
                                13);
                        float featureSpacing = compact == 0 ? 18.0F : 14.0F;
                        fx featuresPolicy = dx.a(new ji(featureSpacing, new fi(0)), horizontalStart, composer, 0);
                        int hashCode3 = Long.hashCode(composer.T);
                        xx1 locals3 = composer.l();
                        tj1 materialized3 = kb4.c(composer, featuresModifier);
                        composer.Z();
                        if (composer.S) {
                            composer.k(composerModel);
                        } else {
                            composer.j0();
                        }
                        wb4.b(setMeasurePolicy, composer, featuresPolicy);
                        wb4.b(setLocals, composer, locals3);
                        hs.s(hashCode3, composer, setCompositeKey, composer);
                        wb4.b(setModifier, composer, materialized3);
                        // The vector is built on first use and kept in fr3.e, so later passes and
                        // other callers reuse the same instance.
                        hy0 lockIcon = fr3.e;
                        if (lockIcon == null) {
                            // The icon is 24 by 24 with a 24 by 24 viewport, so path coordinates
                            // are in icon units.
                            gy0 builder = new gy0("Lock", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
                            zl2 fill = new zl2(pa4.c(4278190080L));
                            t62 path = new t62(22);
                            path.w(5.0F, 11.0F);
                            path.r(19.0F);
                            path.h(2.0F, 2.0F, 21.0F, 13.0F, true);
                            path.C(20.0F);
                            path.h(2.0F, 2.0F, 19.0F, 22.0F, true);
                            path.r(5.0F);
                            path.h(2.0F, 2.0F, 3.0F, 20.0F, true);
                            path.C(13.0F);
                            path.h(2.0F, 2.0F, 5.0F, 11.0F, true);
                            path.j();
                            gy0.a(builder, (ArrayList) path.g, fill, 14336);
                            zl2 fill1 = new zl2(pa4.c(4278190080L));
                            ArrayList nodes = new ArrayList<>(32);
                            nodes.add(new vw1(7.0F, 11.0F));
                            nodes.add(new ix1(7.0F));
                            nodes.add(new zw1(5.0F, 5.0F, 0.0F, false, true, 10.0F, 0.0F));
                            nodes.add(new hx1(4.0F));
                            gy0.a(builder, nodes, fill1, 14336);
                            lockIcon = builder.b();
                            fr3.e = lockIcon;
                        }
                        ComposeComponents.FeatureRow(lockIcon, "No account. Your files never touch a server.", composer,
                                48);
                        // Built once and cached in o04.a, the same way as the lock icon.
                        hy0 rotateIcon = o04.a;
                        if (rotateIcon == null) {
                            gy0 builder = new gy0("RotateCw", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
                            zl2 fill = new zl2(pa4.c(4278190080L));
                            ArrayList nodes = new ArrayList<>(32);
                            nodes.add(new vw1(21.0F, 12.0F));
                            nodes.add(new zw1(9.0F, 9.0F, 0.0F, true, true, -9.0F, -9.0F));
                            nodes.add(new ax1(2.52F, 0.0F, 4.93F, 1.0F, 6.74F, 2.74F));
                            nodes.add(new uw1(21.0F, 8.0F));
                            gy0.a(builder, nodes, fill, 14336);
                            zl2 fill1 = new zl2(pa4.c(4278190080L));
                            ArrayList nodes1 = new ArrayList<>(32);
                            nodes1.add(new vw1(21.0F, 3.0F));
                            nodes1.add(new hx1(5.0F));
                            nodes1.add(new bx1(-5.0F));
                            gy0.a(builder, nodes1, fill1, 14336);
                            rotateIcon = builder.b();
                            o04.a = rotateIcon;
                        }
                        ComposeComponents.FeatureRow(rotateIcon, "Picks up where it left off if Wi-Fi drops.", composer,
                                48);
                        // Closes the features column.
                        composer.p(true);
                        // Closes the scrolling inner column. Anything emitted after this sits in
                        // the box, outside the scroll.
                        composer.p(true);
                        // The overlay is emitted only while scrollState.c() is true. It is 36
                        // tall, spans the full width and is placed with aw.n inside the box.
                        if (scrollState.c()) {
                            composer.V(-1456287225);
                            tj1 fadeModifier = kk2.c(kk2.b(boxScope.c(modifierCompanion, aw.n), 1.0F), 36.0F);
                            pw[] colorStops = new pw[2];
                            long transparent = pw.b(0.0F, background);
                            colorStops[0] = new pw(transparent);
                            colorStops[1] = new pw(background);
                            List stops = kw.g(colorStops);
                            // Each offset packs two floats into one long: the first in the high 32
                            // bits, the second in the low 32. Start is (0, 0) and end is (0,
                            // infinity), so only the second component changes along the gradient.
                            long startOffset = (long) Float.floatToRawIntBits(0.0F) << 32
                                    | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
                            long endOffset = (long) Float.floatToRawIntBits(0.0F) << 32
                                    | Float.floatToRawIntBits(Float.POSITIVE_INFINITY) & 0xffffffffL;
                            xb1 gradient = new xb1(stops, startOffset, endOffset);
                            up.a(fadeModifier.c(new dm(0L, gradient, yu3.a, 1)), composer, 0);
                            composer.p(false);
                        } else {
                            composer.V(-1456013340);
                            composer.p(false);
                        }
                        // Closes the weighted box.
                        composer.p(true);
                        tj1 buttonsModifier = qt3.i(modifierCompanion, 0.0F, 12.0F, 0.0F, 0.0F, 13);
                        float buttonSpacing = compact != 0 ? 6.0F : 10.0F;
                        fx buttonsPolicy = dx.a(new ji(buttonSpacing, new fi(0)), horizontalStart, composer, 0);
                        int hashCode4 = Long.hashCode(composer.T);
                        xx1 locals4 = composer.l();
                        tj1 materialized4 = kb4.c(composer, buttonsModifier);
                        composer.Z();
                        if (composer.S) {
                            composer.k(composerModel);
                        } else {
                            composer.j0();
                        }
                        wb4.b(setMeasurePolicy, composer, buttonsPolicy);
                        wb4.b(setLocals, composer, locals4);
                        hs.s(hashCode4, composer, setCompositeKey, composer);
                        wb4.b(setModifier, composer, materialized4);
                        ButtonFactory.ActionButton("Scan a code", onScan, kk2.b(modifierCompanion, 1.0F), null, false,
                                0.0F, null, composer, 390, 248);
                        float defaultHeight = 48.0F;
                        // In compact mode, "Show my code" uses 48, matching the default height.
                        // Otherwise it uses 54.
                        float showCodeHeight = compact != 0 ? 48.0F : 54.0F;
                        tj1 fullWidth = kk2.b(modifierCompanion, 1.0F);
                        ButtonStyle plain = ButtonStyle.Plain;
                        ButtonFactory.ActionButton("Show my code", onShowCode, fullWidth, plain, false, showCodeHeight,
                                null, composer, 3462, 176);
                        // The dismiss button appears only when a callback is given. Both paths
                        // open a group, and 377 closes either one.
                        if (onDismiss != null) {
                            composer.V(-1497414936);
                            // 44 in compact mode, otherwise the 48 default.
                            float dismissHeight = compact != 0 ? 44.0F : defaultHeight;
                            ButtonFactory.ActionButton("Not now", onDismiss, kk2.b(modifierCompanion, 1.0F), plain,
                                    false, dismissHeight, null, composer, 3462, 176);
                        } else {
                            composer.V(-1497280396);
                        }
                        composer.p(false);
                        // Closes the buttons column, then 379 closes the outer column. Together
                        // with 323, 324 and 344, this matches the five Z calls.
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.Q();
                    }
                    return unit;
                }
            case 2:
                {
                    final tr0 labelFn = (tr0) first;
                    final c30 labelHolder = (c30) second;
                    final ur0 content = (ur0) third;
                    final dr0 onClick = (dr0) fourth;
                    final b30 labelEntry = (b30) p0;
                    final ls0 composer = (ls0) p1;
                    int changed = (Integer) p2;
                    // If bits 1–2 are zero, the state of labelEntry is worked out here: 4 when f
                    // reports a change, 2 otherwise.
                    if ((changed & 6) == 0) {
                        changed |= composer.f(labelEntry) ? 4 : unchangedFlag;
                    }
                    if (composer.N(changed & 1, (changed & 0x13) != 18)) {
                        final String label = (String) labelFn.h(composer, 0);
                        // A blank label is reported through n01.c before the label is handed on.
                        if (xn2.u(label)) {
                            n01.c("Label must not be blank");
                        }
                        labelHolder.getClass();
                        final Boolean enabled = Boolean.TRUE;
                        // Moves the labelEntry bits 1–3 of changed to bits 10–12 for the call
                        // below. A mask of 4 becomes 2048.
                        final Integer flags = changed << 9 & 0x1c00;
                        pg3.a.b(label, enabled, labelEntry, content, onClick, composer, flags);
                    } else {
                        composer.Q();
                    }
                    return unit;
                }
            default:
                {
                    final qq brush = (qq) first;
                    final ia1 inputState = (ia1) second;
                    final ju2 fieldValue = (ju2) third;
                    final long selection = fieldValue.b;
                    final tn1 layoutState = (tn1) fourth;
                    final tj1 modifier = (tj1) p0;
                    final ls0 composer = (ls0) p1;
                    ((Integer) p2).getClass();
                    composer.V(-84507373);
                    // animationState is rebuilt whenever this local value flips, which drops any
                    // state held by the previous instance.
                    final boolean localFlag = (Boolean) composer.j(a10.y);
                    final boolean changed = composer.g(localFlag);
                    Object rememberedValue = composer.K();
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new p50(localFlag);
                        composer.g0(rememberedValue);
                    }
                    final p50 animationState = (p50) rememberedValue;
                    // zero when the brush is a solid fill with the value 16
                    int hasBrush;
                    if (brush instanceof zl2 && ((zl2) brush).a == 16L) {
                        hasBrush = 0;
                    } else {
                        hasBrush = 1;
                    }
                    tj1 result;
                    // Drawing is added only when all four conditions hold. In every other case
                    // qj1.a is returned instead of the incoming modifier.
                    if (((ba1) (i73) composer.j(a10.u)).a() && inputState.b() && cv2.c(selection) && hasBrush != 0) {
                        composer.V(-707487962);
                        final fe text = fieldValue.a;
                        final cv2 selectionRange = new cv2(selection);
                        boolean stateChanged = composer.h(animationState);
                        Object effect = composer.K();
                        // The effect lambda is rebuilt only when animationState is a different
                        // instance.
                        if (stateChanged || effect == empty) {
                            effect = new jp(animationState, null, 18);
                            composer.g0(effect);
                        }
                        tp3.d(text, selectionRange, (tr0) effect, composer);
                        // Any change to these five inputs rebuilds the draw action, so the drawing
                        // always reflects the current value and brush.
                        boolean inputsChanged = composer.h(animationState) | composer.h(layoutState)
                                | composer.f(fieldValue) | composer.h(inputState) | composer.f(brush);
                        Object drawAction = composer.K();
                        if (inputsChanged || drawAction == empty) {
                            drawAction = new r9(animationState, layoutState, fieldValue, inputState, brush);
                            composer.g0(drawAction);
                        }
                        result = bp3.c(modifier, (fr0) drawAction);
                        composer.p(false);
                    } else {
                        composer.V(-705473241);
                        composer.p(false);
                        result = qj1.a;
                    }
                    // Closes the outer group opened at 493, after the inner branch group is
                    // closed.
                    composer.p(false);
                    return result;
                }
        }
    }
}
