/*
 * Layout coordinator that hands measuring, intrinsic sizes and child placement to a
 * MeasureModifier, passing itself and the wrapped coordinator it sits on. measure stores the
 * constraints and the modifier's result; placeAt places this node and then lets that result place
 * the children. Drawing draws the wrapped coordinator and, when layout bounds are shown, a
 * one-pixel border. A lookahead delegate is made at construction if the tree node has a lookahead,
 * or later on request.
 */
package unnamed;

public final class ModifiedLayoutNode extends LayoutCoordinator {
   /**
    * Shared by all instances and set up once at class load, with a stroke width of 1.
    */
   public static final PaintHolder debugBorderPaint;
   public ModifierLookahead lookaheadDelegate;
   public MeasureModifier measureModifier;

   static {
      PaintHolder paint = Paints.create();
      int token = Colors.token;
      paint.setColor(Colors.highlight);
      paint.setStrokeWidth(1.0F);
      paint.setStyle(1);
      debugBorderPaint = paint;
   }

   public ModifiedLayoutNode(TreeNode node, MeasureModifier measureModifier) {
      super(node);
      this.measureModifier = measureModifier;
      this.lookaheadDelegate = node.lookahead != null ? new ModifierLookahead(this) : null;
      // A modifier whose node has flag bit 512 set is rejected, and construction fails instead of
      // finishing.
      if ((((ElementNode) measureModifier).node.flags & 512) != 0) {
         Errors.fail();
         throw null;
      }
   }

   @Override
   public final int minIntrinsicWidth(int height) {
      MeasureModifier modifier = this.measureModifier;
      LayoutCoordinator wrapped = this.wrapped;
      return modifier.minIntrinsicWidth(this, wrapped, height);
   }

   @Override
   public final void ensureLookaheadDelegate() {
      if (this.lookaheadDelegate == null) {
         this.lookaheadDelegate = new ModifierLookahead(this);
      }
   }

   @Override
   public final LookaheadBase getLookahead() {
      return this.lookaheadDelegate;
   }

   @Override
   public final ElementNode getTailNode() {
      return ((ElementNode) this.measureModifier).node;
   }

   @Override
   public final int minIntrinsicHeight(int width) {
      MeasureModifier modifier = this.measureModifier;
      LayoutCoordinator wrapped = this.wrapped;
      return modifier.minIntrinsicHeight(this, wrapped, width);
   }

   @Override
   public final int maxIntrinsicWidth(int height) {
      MeasureModifier modifier = this.measureModifier;
      LayoutCoordinator wrapped = this.wrapped;
      return modifier.maxIntrinsicWidth(this, wrapped, height);
   }

   @Override
   public final MeasuredItem measure(long constraints) {
      // The constraints are recorded before the modifier runs, and onMeasured runs only after the
      // result is stored.
      this.setMeasurementConstraints(constraints);
      MeasureModifier modifier = this.measureModifier;
      LayoutCoordinator wrapped = this.wrapped;
      this.setMeasureResult(modifier.measure(this, wrapped, constraints));
      this.onMeasured();
      return this;
   }

   @Override
   public final int maxIntrinsicHeight(int width) {
      MeasureModifier modifier = this.measureModifier;
      LayoutCoordinator wrapped = this.wrapped;
      return modifier.maxIntrinsicHeight(this, wrapped, width);
   }

   @Override
   public final void placeAt(long offset, float zIndex, LayerAction layerAction) {
      this.placeSelf(offset, zIndex, layerAction);
      if (!this.isShallowPlacing) {
         this.onPlaced();
         LayerScope scope = this.wrapped;
         // The wrapped coordinator takes this node's forceUseMatrixCache only while the children
         // are placed, and gets its own value back afterwards.
         boolean previous = scope.forceUseMatrixCache;
         scope.forceUseMatrixCache = this.forceUseMatrixCache;
         this.getMeasureResult().placeChildren();
         scope.forceUseMatrixCache = previous;
      }
   }

   @Override
   public final void performDraw(DrawCanvas canvas, DrawLayer layer) {
      LayoutCoordinator wrapped = this.wrapped;
      wrapped.draw(canvas, layer);
      if (((OwnerView) OwnerLookup.requireOwner(this.ownerNode)).getShowLayoutBounds()) {
         LayoutCoordinator inner = this.wrapped;
         // The border is drawn only when the wrapped coordinator differs in size from this node or
         // sits away from the origin.
         if (inner != null && (!IntSizes.equal(this.measuredSize, inner.measuredSize) || !IntOffsets.equal(inner.position, 0L))) {
            long size = this.measuredSize;
            // measuredSize packs the width in the high 32 bits and the height in the low 32. For
            // example, width 100 and height 40 give a rect from 0.5,0.5 to 99.5,39.5, which keeps
            // the 1-pixel stroke inside the bounds.
            canvas.drawRect(0.5F, 0.5F, (int) (size >> 32) - 0.5F, (int) (size & 4294967295L) - 0.5F, debugBorderPaint);
         }
      }
   }

   @Override
   public final int calculateAlignmentLine(AlignmentKey alignmentLine) {
      LookaheadBase lookahead = this.lookaheadDelegate;
      if (lookahead != null) {
         // With a lookahead, the line comes from its stored alignmentLines, and a line that is not
         // there gives Integer.MIN_VALUE instead of being computed.
         KeyIntMap lines = lookahead.alignmentLines;
         int index = lines.indexOf(alignmentLine);
         if (index >= 0) {
            return lines.values[index];
         }
         return Integer.MIN_VALUE;
      }
      return AlignmentUtils.calculate(this, alignmentLine);
   }

   public final void setMeasureModifier(MeasureModifier value) {
      // A different modifier with bit 512 set fails and the old modifier is kept, while an equal
      // modifier is stored whatever its flags.
      if (!value.equals(this.measureModifier) && (((ElementNode) value).node.flags & 512) != 0) {
         Errors.fail();
         return;
      }
      this.measureModifier = value;
   }
}
