/*
 * Watches touches on a source view and, once a drag leaves the view, shows a popup and forwards
 * the rest of the gesture to the popup's list. A down event posts tap and long-press runnables,
 * and up, cancel or leaving the view removes them. While forwarding, each event is translated into
 * the list's coordinates. Forwarding ends when the list stops handling events or the gesture ends,
 * and then the popup is dismissed. Subclasses supply getPopup and showPopup.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final float touchSlop;

    public final int longPressTimeout;

    public final View sourceView;

    /**
     * Created on the first down event and reused afterwards, so removeCallbacks can find it.
     */
    public ForwardingRunnable tapRunnable;

    public final int tapTimeout;

    /**
     * The pointer id captured on down and used to follow that pointer on move. It is reset to -1
     * on detach.
     */
    public int activePointerId;

    public ForwardingRunnable longPressRunnable;

    /**
     * True while the current gesture is being sent to the popup list.
     */
    public boolean forwarding;

    /**
     * A scratch buffer for screen locations, reused for each event.
     */
    public final int[] tmpLocation;

    public ForwardingTouchListener(View sourceView) {
        this.tmpLocation = new int[2];
        this.sourceView = sourceView;
        this.sourceView.setLongClickable(true);
        // Registering for attach events lets detaching reset the gesture state.
        this.sourceView.addOnAttachStateChangeListener((View.OnAttachStateChangeListener) this);
        this.touchSlop = ViewConfiguration.get(sourceView.getContext()).getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        // The midpoint of the system long-press and tap timeouts. For example, 500 and 100 would
        // give 300 ms.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + this.tapTimeout) / 2;
    }

    public abstract PopupHandle getPopup();

    public abstract boolean showPopup();

    public final void cancelPending() {
        ForwardingRunnable longPress = this.longPressRunnable;
        if (longPress != null) {
            this.sourceView.removeCallbacks((Runnable) longPress);
        }

        ForwardingRunnable tapRun = this.tapRunnable;
        if (tapRun != null) {
            this.sourceView.removeCallbacks((Runnable) tapRun);
        }

    }

    /**
     * Dismisses the popup if it is showing and returns true. onTouch negates the result, so the
     * default ends forwarding; an override that returns false keeps it going.
     */
    public boolean dismissPopup() {
        PopupHandle popup = this.getPopup();
        if (popup != null && popup.isShowing()) {
            PopupHandle popupRef = popup;

            popupRef.dismiss();
        }

        return true;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returns true if this event either continues forwarding or was the one that ended it, so
        // the event that ends forwarding is still consumed.
        boolean wasForwarding = this.forwarding;
        View source = this.sourceView;
        boolean forwarding;
        forwardCheck:
        {
            if (wasForwarding) {
                PopupHandle popup = this.getPopup();
                if (popup != null && popup.isShowing()) {
                    ForwardingListView popupView = popup.getListView();
                    if (popupView != null && popupView.isShown()) {
                        // Translate the event from this view's coordinates into the popup list's.
                        MotionEvent forwardedEvent = MotionEvent.obtainNoHistory(event);
                        source.getLocationOnScreen(this.tmpLocation);
                        forwardedEvent.offsetLocation(this.tmpLocation[0], this.tmpLocation[1]);
                        popupView.getLocationOnScreen(this.tmpLocation);
                        forwardedEvent.offsetLocation(-this.tmpLocation[0], -this.tmpLocation[1]);
                        boolean handled = popupView.onForwardedEvent(forwardedEvent, this.activePointerId);
                        forwardedEvent.recycle();
                        int action = event.getActionMasked();
                        // Action 1 is up and 3 is cancel. Either one ends forwarding even when the
                        // list handled the event.
                        if (handled && action != 1 && action != 3) {
                            forwarding = true;
                            break forwardCheck;
                        }
                    }
                }
                // Reached when the popup or list is not showing, the list did not handle the
                // event, or the gesture ended.
                forwarding = !this.dismissPopup();
            } else {
                startCheck:
                {
                    if (source.isEnabled()) {
                        int action = event.getActionMasked();
                        // 0 is down and 2 is move. The tap and long-press runnables are posted
                        // with their own delays.
                        if (action == 0) {
                            this.activePointerId = event.getPointerId(0);
                            ForwardingRunnable tap = this.tapRunnable;
                            if (tap == null) {
                                tap = new ForwardingRunnable(this, 0);
                                this.tapRunnable = tap;
                            }

                            source.postDelayed(((Runnable) tap), (long) this.tapTimeout);
                            ForwardingRunnable longPress = this.longPressRunnable;
                            if (longPress == null) {
                                longPress = new ForwardingRunnable(this, 1);
                                this.longPressRunnable = longPress;
                            }

                            source.postDelayed(((Runnable) longPress), (long) this.longPressTimeout);
                        } else if (action == 1) {
                            this.cancelPending();
                        } else if (action == 2) {
                            int pointerIndex = event.findPointerIndex(this.activePointerId);
                            // A negative index means the tracked pointer is not in this event, and
                            // the move is ignored.
                            if (pointerIndex >= 0) {
                                float x = event.getX(pointerIndex);
                                float y = event.getY(pointerIndex);
                                float slop = this.touchSlop;
                                float minBound = -slop;
                                // Start forwarding once the pointer leaves the view's bounds plus the touch slop.
                                if (!(x >= minBound) || !(y >= minBound)
                                        || !(x < (float) (source.getRight() - source.getLeft()) + slop)
                                        || !(y < (float) (source.getBottom() - source.getTop()) + slop)) {
                                    this.cancelPending();
                                    // Stops ancestors from taking over the gesture once it heads
                                    // for the popup.
                                    source.getParent().requestDisallowInterceptTouchEvent(true);
                                    if (this.showPopup()) {
                                        forwarding = true;
                                        break startCheck;
                                    }
                                }
                            }
                        } else if (action == 3) {
                            this.cancelPending();
                        }
                    }
                    // Every path that does not start forwarding ends here, including a disabled
                    // source view.
                    forwarding = false;
                }

                // When forwarding begins, a synthetic cancel is sent to the source view so it
                // drops its own press handling.
                if (forwarding) {
                    long now = SystemClock.uptimeMillis();
                    MotionEvent cancelEvent = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                    source.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
            }
        }

        this.forwarding = forwarding;
        return forwarding || wasForwarding;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Resets the gesture state so the next touch starts fresh, and removes the pending tap
        // runnable.
        this.forwarding = false;
        this.activePointerId = -1;
        ForwardingRunnable tapRun = this.tapRunnable;
        if (tapRun != null) {
            this.sourceView.removeCallbacks((Runnable) tapRun);
        }

    }
}
