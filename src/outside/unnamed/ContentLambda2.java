/*
 * Captures every argument of one Content.draw call so the same draw can be replayed later with a
 * new composer. invoke casts the first argument to the composer and forces the lowest bit of the
 * captured changed flags. It then passes those flags through ChangedFlags.update and redraws with
 * the captured state, slots, shape and four colors.
 */
package unnamed;
import kotlin.Unit;


public final class ContentLambda2 implements Callback2 {
   public final ContentState state;
   public final ContentOptions options;
   public final ContentModifier modifier;
   public final Callback2 firstSlot;
   public final Callback2 secondSlot;
   public final Callback2 thirdSlot;
   public final ContentShape shape;
   public final long firstColor;
   public final long secondColor;
   public final long thirdColor;
   public final long fourthColor;
   public final ContentExtras extras;
   public final int changed;

   public ContentLambda2(ContentState state, ContentOptions options, ContentModifier modifier, Callback2 firstSlot, Callback2 secondSlot, Callback2 thirdSlot, ContentShape shape, long firstColor, long secondColor, long thirdColor, long fourthColor, ContentExtras extras, int changed) {
      this.state = state;
      this.options = options;
      this.modifier = modifier;
      this.firstSlot = firstSlot;
      this.secondSlot = secondSlot;
      this.thirdSlot = thirdSlot;
      this.shape = shape;
      this.firstColor = firstColor;
      this.secondColor = secondColor;
      this.thirdColor = thirdColor;
      this.fourthColor = fourthColor;
      this.extras = extras;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      ComposerHandle composer = (ComposerHandle)composerArg;
      ((Integer)changedArg).getClass();
      // OR with 1 always sets the lowest bit, for example changed = 6 becomes 7 before update.
      int updatedFlags = ChangedFlags.update(this.changed | 1);
      Content.draw(this.state, this.options, this.modifier, this.firstSlot, this.secondSlot, this.thirdSlot, this.shape, this.firstColor, this.secondColor, this.thirdColor, this.fourthColor, this.extras, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
