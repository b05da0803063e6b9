// The other kinds of OnboardingComposable, out of the build: the library ones (0, 2 and the default:
// a pager's prefetch, a labelled semantics node and a text field's selection) that nothing in the app
// constructs. Kinds 1 and 3, the onboarding sheet and the battery card, are in src/main/java.
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import com.talnevan.airbridge.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;

/**
 * A Function3 whose behaviour is chosen by kind. Kind 0 remembers holder and state objects, hands
 * them to yx3.b and returns Unit. Kind 2 fetches a label, passes it to pg3.a.b and returns Unit.
 * Every other kind returns a modifier. The three arguments are an input value, the composer and an
 * Integer flag word.
 */
public final class OnboardingComposable implements Function3<Object, Object, Object, Object> {
    /**
     * Each branch of invoke casts the four captured values to its own types, so they must match
     * the kind they were built with, or the cast fails with ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    /**
     * Accepts any kind, so the caller chooses which branch of invoke runs.
     */
    public OnboardingComposable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes kind at 2, and the parameter types are the ones branch 2 casts to.
     */
    public OnboardingComposable(Function2 first, c30 second, Function3 third, dr0 fourth) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        int kind = this.kind;
        // Kind 2 writes this into the flag word when the composer reports labelEntry as unchanged;
        // 4 is the value it writes when labelEntry has changed.
        int unchangedFlag = 2;
        y00 composerModel = ComposeUiNode.Companion.getConstructor();
        p12 taggedScheduler = null;
        // rememberedValue returns this sentinel for a slot that has never been written. Each
        // remember block below therefore builds its value on the first composition and reuses it
        // after that.
        pj1 empty = Composer.Companion.getEmpty();
        int changedFlag = 4;
        z13 unit = Unit.INSTANCE;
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
                    // The holder is built only when the slot is empty. It keeps the
                    // prefetchProvider and pagerState of the first call, even if later calls pass
                    // others.
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == empty) {
                        rememberedValue = new p81(prefetchProvider, new qb(pagerState, 11));
                        composer.updateRememberedValue(rememberedValue);
                    }
                    final p81 holder = (p81) rememberedValue;
                    // uiState wraps the same remembered holder, so the two stay paired for the
                    // life of this slot.
                    Object rememberedValue2 = composer.rememberedValue();
                    if (rememberedValue2 == empty) {
                        rememberedValue2 = new qo2(new v01(holder));
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    final qo2 uiState = (qo2) rememberedValue2;
                    // Each startReplaceGroup is matched by end(false) on its own path. The two
                    // branches use different keys, so their remembered slots never mix.
                    if (prefetchTarget != null) {
                        composer.startReplaceGroup(1743490539);
                        composer.startReplaceGroup(887527095);
                        String fingerprint = Build.FINGERPRINT;
                        p12 scheduler;
                        // The comparison tolerates a null fingerprint, and only an exact match
                        // with that string takes the plain q12 path.
                        if (fingerprint != null && fingerprint.equals("robolectric")) {
                            composer.startReplaceGroup(1345548711);
                            Object rememberedValue3 = composer.rememberedValue();
                            if (rememberedValue3 == empty) {
                                rememberedValue3 = new q12();
                                composer.updateRememberedValue(rememberedValue3);
                            }
                            scheduler = (q12) rememberedValue3;
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(1345729441);
                            final View view = (View) composer.consume(d8.f);
                            // The scheduler slot is refreshed when the consumed View changes, so a
                            // new View does not keep the scheduler remembered for the old one.
                            final boolean changed = composer.changed(view);
                            Object rememberedValue3 = composer.rememberedValue();
                            if (changed || rememberedValue3 == empty) {
                                // The scheduler is shared through a view tag. A p12 already stored
                                // under compose_prefetch_scheduler is reused. Otherwise a new wa
                                // is created and stored there, so later compositions on the same
                                // View find it.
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
                                composer.updateRememberedValue(rememberedValue3);
                            }
                            scheduler = (p12) rememberedValue3;
                            composer.end(false);
                        }
                        // Closes group 887527095, while group 1743490539 stays open until the end
                        // of this branch.
                        composer.end(false);

                        final Object[] array = {prefetchTarget, holder, uiState, scheduler};
                        // The bitwise | runs all four composer checks on every pass, where a
                        // short-circuit || would skip the later ones once one reported a change.
                        boolean changed = composer.changed(prefetchTarget) | composer.changedInstance(holder) | composer.changedInstance(uiState)
                                | composer.changedInstance(scheduler);
                        Object rememberedValue3 = composer.rememberedValue();
                        if (changed || rememberedValue3 == empty) {
                            final p30 action = new p30(prefetchTarget, holder, uiState, scheduler, 4);
                            composer.updateRememberedValue(action);
                            rememberedValue3 = action;
                        }
                        final fr0 predicate = (fr0) rememberedValue3;
                        // The key check covers the array length and each of the four keys. A
                        // change in any of them stores a fresh tb0 around the current predicate.
                        Object[] copy = Arrays.copyOf(array, 4);
                        boolean keysChanged = composer.changed(copy.length);
                        for (Object element : copy) {
                            keysChanged |= composer.changed(element);
                        }
                        Object element = composer.rememberedValue();
                        if (keysChanged || element == empty) {
                            composer.updateRememberedValue(new tb0(predicate));
                        }
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(1744076749);
                        composer.end(false);
                    }
                    int prefetchFlag = b91.a;
                    // The incoming modifier is replaced by its combination with kz2 only when a
                    // target exists and modifier.c returns non-null. Otherwise it passes through
                    // unchanged.
                    if (prefetchTarget != null) {
                        tj1 combined = modifier.c(new kz2(prefetchTarget));
                        if (combined != null) {
                            modifier = combined;
                        }
                    }
                    // The lambda given to yx3.b is rebuilt when holder or pagerLocation changes,
                    // and the flag 8 is passed as is.
                    boolean changed = composer.changed(holder) | composer.changed(pagerLocation);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changed || rememberedValue3 == empty) {
                        rememberedValue3 = new j(holder, 15, pagerLocation);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    yx3.b(uiState, modifier, (Function2) rememberedValue3, composer, 8);
                    return unit;
                }
            case 2:
                {
                    final Function2 labelFn = (Function2) first;
                    final c30 labelHolder = (c30) second;
                    final Function3 content = (Function3) third;
                    final dr0 onClick = (dr0) fourth;
                    final b30 labelEntry = (b30) p0;
                    final ls0 composer = (ls0) p1;
                    int changed = (Integer) p2;
                    // When the bits worth 2 and 4 are both clear, the caller gave no state for
                    // labelEntry, so the composer is asked. For example, changed 0 with a changed
                    // entry becomes 4, and otherwise becomes 2.
                    if ((changed & 6) == 0) {
                        changed |= composer.changed(labelEntry) ? 4 : unchangedFlag;
                    }
                    // Skipping is offered only when (changed & 0x13) equals 18, that is, bits 16
                    // and 2 set and bit 1 clear. For example, 18 may skip, while 4 gives 4 & 0x13
                    // = 0 and is passed as true.
                    if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                        // The label is recomputed on each executed pass by calling labelFn with
                        // this composer and 0.
                        final String label = (String) labelFn.h(composer, 0);
                        // Execution goes on to the pg3 call after n01.c returns; the check does
                        // not skip it by itself.
                        if (xn2.u(label)) {
                            n01.c("Label must not be blank");
                        }
                        // getClass here only enforces that labelHolder is not null, throwing
                        // NullPointerException otherwise.
                        labelHolder.getClass();
                        final Boolean enabled = Boolean.TRUE;
                        // Moves the bits worth 2, 4 and 8 of changed up nine places into 0x1c00.
                        // For example, changed 4 gives 0x800 and changed 6 gives 0xC00; all other
                        // bits are dropped.
                        final Integer flags = changed << 9 & 0x1c00;
                        pg3.a.b(label, enabled, labelEntry, content, onClick, composer, flags);
                    } else {
                        // Reached when the composer declines to execute, so this group's earlier
                        // output is kept.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    final qq brush = (qq) first;
                    final ia1 inputState = (ia1) second;
                    final ju2 fieldValue = (ju2) third;
                    // The packed selection value is read once and used both for the cv2.c check
                    // and for the cv2 passed to tp3.d.
                    final long selection = fieldValue.b;
                    final tn1 layoutState = (tn1) fourth;
                    final tj1 modifier = (tj1) p0;
                    final ls0 composer = (ls0) p1;
                    ((Integer) p2).getClass();
                    composer.startReplaceGroup(-84507373);
                    // animationState is rebuilt whenever the consumed Boolean changes, so it stays
                    // matched to the current value.
                    final boolean localFlag = (Boolean) composer.consume(a10.y);
                    final boolean changed = composer.changed(localFlag);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new p50(localFlag);
                        composer.updateRememberedValue(rememberedValue);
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
                    // Modifier.Companion is returned instead of the incoming modifier.
                    if (((ba1) (i73) composer.consume(a10.u)).a() && inputState.b() && cv2.c(selection) && hasBrush != 0) {
                        composer.startReplaceGroup(-707487962);
                        final fe text = fieldValue.a;
                        final cv2 selectionRange = new cv2(selection);
                        // The effect passed to tp3.d is rebuilt only when the animationState
                        // instance changes, not when the text or selection change.
                        boolean stateChanged = composer.changedInstance(animationState);
                        Object effect = composer.rememberedValue();
                        if (stateChanged || effect == empty) {
                            effect = new jp(animationState, null, 18);
                            composer.updateRememberedValue(effect);
                        }
                        tp3.d(text, selectionRange, (Function2) effect, composer);
                        // All five inputs are checked with |, so each check runs, and a change in
                        // any of them rebuilds the r9 draw action.
                        boolean inputsChanged = composer.changedInstance(animationState) | composer.changedInstance(layoutState)
                                | composer.changed(fieldValue) | composer.changedInstance(inputState) | composer.changed(brush);
                        Object drawAction = composer.rememberedValue();
                        if (inputsChanged || drawAction == empty) {
                            drawAction = new r9(animationState, layoutState, fieldValue, inputState, brush);
                            composer.updateRememberedValue(drawAction);
                        }
                        // Only this branch keeps the incoming modifier, extended by bp3.c with the
                        // remembered draw action.
                        result = bp3.c(modifier, (fr0) drawAction);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-705473241);
                        composer.end(false);
                        result = Modifier.Companion;
                    }
                    // Closes the outer group -84507373 after the inner branch group has been
                    // closed, keeping starts and ends balanced.
                    composer.end(false);
                    // Unlike kinds 0 and 2, this branch returns a modifier rather than Unit.
                    return result;
                }
        }
    }
}
