/*
 * Wraps platform WindowInsets, passing consumption and the consumed check through to them, and
 * caches the stable insets once they are computed.
 */
package unnamed;

import android.view.WindowInsets;

public class ConsumingWindowInsets extends WindowInsetsBase {
   public EdgeInsets stableInsets = null;

   /**
    * Copies the other instance's cached stable insets so they are not computed again.
    */
   public ConsumingWindowInsets(InsetsSnapshot snapshot, ConsumingWindowInsets other) {
      super(snapshot, other);
      this.stableInsets = other.stableInsets;
   }

   @Override
   public InsetsSnapshot consumeStableInsets() {
      return InsetsSnapshot.toSnapshot(this.platformInsets.consumeStableInsets(), null);
   }

   @Override
   public InsetsSnapshot consumeSystemWindowInsets() {
      return InsetsSnapshot.toSnapshot(this.platformInsets.consumeSystemWindowInsets(), null);
   }

   @Override
   public final EdgeInsets getStableInsets() {
      // On the first call this is built from the platform's four stable inset values and then
      // kept. The WindowInsets constructor leaves the cache null, so the first call reads from the
      // platform.
      EdgeInsets insets = this.stableInsets;
      if (insets == null) {
         WindowInsets platform = this.platformInsets;
         insets = EdgeInsets.of(platform.getStableInsetLeft(), platform.getStableInsetTop(), platform.getStableInsetRight(), platform.getStableInsetBottom());
         this.stableInsets = insets;
      }

      return insets;
   }

   @Override
   public boolean isConsumed() {
      return this.platformInsets.isConsumed();
   }

   public ConsumingWindowInsets(InsetsSnapshot snapshot, WindowInsets insets) {
      super(snapshot, insets);
   }
}
