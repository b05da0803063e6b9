/*
 * Runs one of two deferred window actions for a WindowDelegate, chosen by kind.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class PopupRunnable implements Runnable
{
    public final int kind;
    public final WindowDelegate owner;
    
    public PopupRunnable(final WindowDelegate owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                // Any kind other than 0 shows the action-mode popup, first cancelling a fade
                // already running so two animators do not drive alpha at once.
                this.owner.actionModePopup.showAtLocation(this.owner.actionModeView, 55, 0, 0);
                final Animator fadeAnimator = this.owner.fadeAnimator;
                if (fadeAnimator != null) {
                    fadeAnimator.cancel();
                }
                if (this.owner.subDecorInstalled) {
                    final View subDecor = this.owner.subDecor;
                    if (subDecor != null) {
                        final WeakHashMap animators = ViewCompat.animators;
                        // A fade-in from alpha 0 starts only when the sub-decor is installed,
                        // present and laid out; otherwise the view is shown at full alpha at once.
                        if (subDecor.isLaidOut()) {
                            this.owner.actionModeView.setAlpha(0.0f);
                            final WindowDelegate owner = this.owner;
                            final Animator animator = ViewCompat.animate(owner.actionModeView);
                            animator.alpha(1.0f);
                            owner.fadeAnimator = animator;
                            owner.fadeAnimator.setListener(new Listener(0, this));
                            return;
                        }
                    }
                }
                this.owner.actionModeView.setAlpha(1.0f);
                this.owner.actionModeView.setVisibility(0);
                return;
            }
            case 0: {
                // Rebuilds panels whose feature bits were flagged: bit 0x1 for panel 0 and bit
                // 0x1000 for panel 108. It then clears the bits and the posted flag so a later
                // invalidation can post again.
                if ((this.owner.invalidatedFeatures & 0x1) != 0x0) {
                    this.owner.invalidatePanel(0);
                }
                if ((this.owner.invalidatedFeatures & 0x1000) != 0x0) {
                    this.owner.invalidatePanel(108);
                }
                final WindowDelegate owner2 = this.owner;
                owner2.invalidatePosted = false;
                owner2.invalidatedFeatures = 0;
                return;
            }
        }
    }
}
