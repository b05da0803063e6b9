/*
 * Mutable set of graphics-layer properties that records which ones changed. Each setter compares
 * the new value with the stored one; only on a change does it store the value and OR a
 * property-specific bit into dirtyFlags. Density and font scale come from densityDelegate. reset
 * puts the properties back to their starting values and then clears dirtyFlags.
 */
package unnamed;

public final class GraphicsLayerState implements DensityScope {
   public float scaleX;
   public float scaleY;
   public float alpha;
   public float rotationZ;
   public float cameraDistance;
   public boolean clip;
   public int compositingStrategy;
   public OutlineShape shape;
   public long pivotOffset;
   public long layerSize;
   public long transformOrigin;
   public float translationX;
   public float translationY;
   public LayerEffect renderEffect;
   /**
    * One bit per property, as set by the setters and reset: scaleX 1, scaleY 2, alpha 4,
    * translationX 8, translationY 32, layerSize 64, pivotOffset 128, rotationZ 1024,
    * cameraDistance 2048, transformOrigin 4096, shape 8192, clip 16384, compositingStrategy
    * 524288, colorFilter 1048576.
    */
   public int dirtyFlags;
   public long spotShadowColor;
   public TintFilter colorFilter;
   public DensityScope densityDelegate;
   public LayoutDirection2 layoutDirection;

   /**
    * reset restores these same values for every property it touches; densityDelegate and
    * layoutDirection are set only here and reset leaves them alone.
    */
   public GraphicsLayerState() {
      this.scaleX = 1.0F;
      this.scaleY = 1.0F;
      this.alpha = 1.0F;
      long initial = SizeDefaults.initial;
      this.layerSize = initial;
      this.pivotOffset = initial;
      this.cameraDistance = 8.0F;
      this.transformOrigin = TransformOrigins.defaultOrigin;
      this.shape = RectangleShapes.rectangle;
      this.spotShadowColor = 9205357640488583168L;
      this.colorFilter = TintFilter.none;
      this.densityDelegate = Densities.standard();
      this.layoutDirection = LayoutDirection2.Ltr;
      this.compositingStrategy = 3;
   }

   @Override
   public final float getDensity() {
      return this.densityDelegate.getDensity();
   }

   @Override
   public final float getFontScale() {
      return this.densityDelegate.getFontScale();
   }

   public final void reset() {
      this.setScaleX(1.0F);
      this.setScaleY(1.0F);
      this.setAlpha(1.0F);
      this.setTranslationX(0.0F);
      this.setTranslationY(0.0F);
      long initial = SizeDefaults.initial;
      this.setLayerSize(initial);
      this.setPivotOffset(initial);
      this.setRotationZ(0.0F);
      // cameraDistance and compositingStrategy have no setter in this class, so reset checks and
      // flags them inline.
      float distance = this.cameraDistance;
      if (distance != 8.0F) {
         this.dirtyFlags |= 2048;
         this.cameraDistance = 8.0F;
      }

      this.setTransformOrigin(TransformOrigins.defaultOrigin);
      this.setShape(RectangleShapes.rectangle);
      this.setClip(false);
      int strategy = this.compositingStrategy;
      if (strategy != 3) {
         this.dirtyFlags |= 524288;
         this.compositingStrategy = 3;
      }

      TintFilter defaultFilter = TintFilter.none;
      TintFilter currentFilter = this.colorFilter;
      if (!ValueEquals.equal(currentFilter, defaultFilter)) {
         this.dirtyFlags |= 1048576;
         this.colorFilter = defaultFilter;
      }

      this.spotShadowColor = 9205357640488583168L;
      this.renderEffect = null;
      // Clearing the flags last discards every bit that the setter calls above just set, so after
      // reset no property reads as changed.
      this.dirtyFlags = 0;
   }

   public final void setAlpha(float value) {
      boolean changed = true;
      // Float == treats 0.0 and -0.0 as equal and NaN as unequal to itself, so assigning NaN again
      // marks alpha dirty each time; the other float setters behave the same way.
      if (this.alpha == value) {
         changed = false;
      }

      // Example: changing alpha from 1.0 to 0.5 ORs in 4, and setting 0.5 a second time leaves
      // dirtyFlags unchanged.
      if (changed) {
         this.dirtyFlags |= 4;
         this.alpha = value;
      }

   }

   public final void setClip(boolean value) {
      if (this.clip != value) {
         this.dirtyFlags |= 16384;
         this.clip = value;
      }

   }

   public final void setLayerSize(long value) {
      int token = Colors.token;
      boolean same = true;
      // layerSize is a packed long, compared through PackedEquality rather than with ==.
      if (!PackedEquality.equal(this.layerSize, value)) {
         same = false;
      }

      if (!same) {
         this.dirtyFlags |= 64;
         this.layerSize = value;
      }

   }

   public final void setPivotOffset(long value) {
      int token = Colors.token;
      boolean same = true;
      if (!PackedEquality.equal(this.pivotOffset, value)) {
         same = false;
      }

      if (!same) {
         this.dirtyFlags |= 128;
         this.pivotOffset = value;
      }

   }

   public final void setRotationZ(float value) {
      boolean changed = true;
      if (this.rotationZ == value) {
         changed = false;
      }

      if (changed) {
         this.dirtyFlags |= 1024;
         this.rotationZ = value;
      }

   }

   public final void setScaleX(float value) {
      boolean changed = true;
      if (this.scaleX == value) {
         changed = false;
      }

      if (changed) {
         this.dirtyFlags |= 1;
         this.scaleX = value;
      }

   }

   public final void setScaleY(float value) {
      boolean changed = true;
      if (this.scaleY == value) {
         changed = false;
      }

      if (changed) {
         this.dirtyFlags |= 2;
         this.scaleY = value;
      }

   }

   public final void setShape(OutlineShape value) {
      boolean changed = true;
      if (ValueEquals.equal(this.shape, value)) {
         changed = false;
      }

      if (changed) {
         this.dirtyFlags |= 8192;
         this.shape = value;
      }

   }

   public final void setTransformOrigin(long value) {
      int token = TransformOrigins.token;
      // transformOrigin is compared as a raw long.
      if (this.transformOrigin != value) {
         this.dirtyFlags |= 4096;
         this.transformOrigin = value;
      }

   }

   public final void setTranslationX(float value) {
      boolean changed = true;
      if (this.translationX == value) {
         changed = false;
      }

      if (changed) {
         this.dirtyFlags |= 8;
         this.translationX = value;
      }

   }

   public final void setTranslationY(float value) {
      boolean changed = true;
      if (this.translationY == value) {
         changed = false;
      }

      if (changed) {
         this.dirtyFlags |= 32;
         this.translationY = value;
      }

   }
}
