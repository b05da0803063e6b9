/*
 * Captures a pointer list and an optional source whose holder carries the platform MotionEvent. It
 * copies the event's classification, button state and meta state, using 0 for each when there is
 * no event. It also derives an action code into actionIndex. With an event, the code follows the
 * masked action, adjusted on API 34 and later when the classification marks a two-finger swipe or
 * pinch. Without an event, the code is inferred from the pointers.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;

import java.util.List;

public final class MotionEventInfo {
    public final List pointers;
    public final SelectionState pointerSource;
    public final int classification;
    public final int buttonState;
    public final int metaState;
    public int actionIndex;

    public MotionEventInfo(List list, SelectionState selector) {
        this.pointers = list;
        this.pointerSource = selector;
        MotionEvent currentEvent = currentEvent();
        int i = 0;
        this.classification = currentEvent != null ? currentEvent.getClassification() : 0;
        MotionEvent currentEvent2 = currentEvent();
        this.buttonState = currentEvent2 != null ? currentEvent2.getButtonState() : 0;
        MotionEvent currentEvent3 = currentEvent();
        this.metaState = currentEvent3 != null ? currentEvent3.getMetaState() : 0;
        MotionEvent currentEvent4 = currentEvent();
        if (currentEvent4 != null) {
            // Classifications 3 and 5 are two-finger swipe and pinch (API 34+)
            boolean isTwoFingerSwipe = Build.VERSION.SDK_INT >= 34 && currentEvent4.getClassification() == 3;
            boolean isPinch = Build.VERSION.SDK_INT >= 34 && currentEvent4.getClassification() == 5;
            // Codes by masked action: DOWN (0) gives 1, or 10 in a swipe, and UP (1) gives 2, or
            // 12. MOVE (2) and HOVER_MOVE (7) give 3, or 11 in a swipe, or 8 in a pinch.
            // POINTER_DOWN (5) and POINTER_UP (6) give 1 and 2, or 7 and 9 in a pinch. A swipe is
            // checked before a pinch.
            switch (currentEvent4.getActionMasked()) {
                case 0:
                    if (!isTwoFingerSwipe) {
                        i = 1;
                    } else {
                        i = 10;
                    }
                    break;
                case 1:
                    if (!isTwoFingerSwipe) {
                        i = 2;
                    } else {
                        i = 12;
                    }
                    break;
                case 2:
                case 7:
                    if (isTwoFingerSwipe) {
                        i = 11;
                    } else if (isPinch) {
                        i = 8;
                    } else {
                        i = 3;
                    }
                    break;
                case 5:
                    if (isTwoFingerSwipe) {
                        i = 10;
                    } else if (isPinch) {
                        i = 7;
                    } else {
                        i = 1;
                    }
                    break;
                case 6:
                    if (isTwoFingerSwipe) {
                        i = 12;
                    } else if (isPinch) {
                        i = 9;
                    } else {
                        i = 2;
                    }
                    break;
                // SCROLL (8) gives 6, HOVER_ENTER (9) gives 4 and HOVER_EXIT (10) gives 5,
                // whatever the classification.
                case 8:
                    i = 6;
                    break;
                case 9:
                    i = 4;
                    break;
                case 10:
                    i = 5;
                    break;
                // Other actions, such as CANCEL (3), leave the code at 0.
                default:
                    break;
            }
        } else {
            // Without an event the code defaults to 3. The first pointer passing isPrimary sets 2,
            // or passing isLifted sets 1, and the loop stops there, so pointer order decides the
            // result. An empty list keeps 3.
            i = 3;
            int size = list.size();
            for (int index = 0; index < size; index++) {
                PointerData pointerData = (PointerData) list.get(index);
                if (PointerChecks.isPrimary(pointerData)) {
                    i = 2;
                    break;
                } else if (PointerChecks.isLifted(pointerData)) {
                    i = 1;
                    break;
                }
            }
        }
        this.actionIndex = i;
    }

    /**
     * Returns null when pointerSource is null. Otherwise it casts holder to BundleSource and its
     * event to MotionEvent, which throws ClassCastException if they are other types.
     */
    public final MotionEvent currentEvent() {
        SelectionState selector = this.pointerSource;
        if (selector != null) {
            return (MotionEvent) ((BundleSource) selector.holder).event;
        }
        return null;
    }
}
