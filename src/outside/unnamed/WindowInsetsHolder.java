/*
 * Collects insets per type in ten slots, one for each type bit from 1 to 512, and pushes them to
 * abstract setters that subclasses implement. setInsets may be called any number of times before
 * applyInsets. applyInsets combines slots 0 and 1 into the system insets, and for either one that
 * is missing it falls back to the source's own insets. It forwards the slots for bits 16, 32 and
 * 64 only when they were set. Bounding rects for every type are read once, from the constructor.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class WindowInsetsHolder {
    public final InsetsSource insetsSource;
    public Insets[] insetSets;
    /**
     * Both rect tables have ten rows, matching the ten type bits that computeRects walks.
     */
    public final Rect[][] visibleRects = new Rect[10][];
    public final Rect[][] touchableRects = new Rect[10][];
    
    public WindowInsetsHolder() {
        this(new InsetsSource((InsetsSource) null));
    }
    
    public WindowInsetsHolder(final InsetsSource insetsSource) {
        this.insetsSource = insetsSource;
        // computeRects runs from the constructor, so an override executes before the subclass's
        // field initializers.
        this.computeRects(insetsSource);
    }
    
    public abstract void setSystemInsets(final Insets p0);
    
    public abstract void setMandatoryInsets(final Insets p0);
    
    public abstract InsetsSource getInsetsSource();
    
    public void setInsets(final int n, final Insets insets) {
        // The array is allocated on first use, so applyInsets does nothing until setInsets has
        // been called at least once.
        if (this.insetSets == null) {
            this.insetSets = new Insets[10];
        }
        // Store the insets in the slot of every type bit set in the mask
        for (int i = 1; i <= 512; i <<= 1) {
            if ((i & n) != 0x0) {
                this.insetSets[BitIndex.indexOf(i)] = insets;
            }
        }
    }
    
    public final void applyInsets() {
        final Insets[] insetSets = this.insetSets;
        if (insetSets != null) {
            final Insets first = insetSets[0];
            final Insets second = insetSets[1];
            final InsetsSource source = this.insetsSource;
            // A missing slot 0 or 1 is replaced by the source's insets for type 1 or type 2 before
            // the two are combined.
            final Insets secondOrDefault = second == null ? source.impl.getInsets(2) : second;
            this.setSystemInsets(Insets.combine(first == null ? source.impl.getInsets(1) : first, secondOrDefault));
            final Insets obj = this.insetSets[BitIndex.indexOf(16)];
            if (obj != null) {
                this.setTappableInsets(obj);
            }
            final Insets obj2 = this.insetSets[BitIndex.indexOf(32)];
            if (obj2 != null) {
                this.setMandatoryInsets(obj2);
            }
            final Insets obj3 = this.insetSets[BitIndex.indexOf(64)];
            if (obj3 != null) {
                this.setImeInsets(obj3);
            }
        }
    }
    
    public abstract void setTappableInsets(final Insets p0);
    
    public abstract void setCaptionInsets(final Insets p0);
    
    public abstract void setImeInsets(final Insets p0);
    
    public void computeRects(final InsetsSource insetsSource) {
        for (int i = 1; i <= 512; i <<= 1) {
            final List rects = insetsSource.impl.getBoundingRects(i);
            final int index = BitIndex.indexOf(i);
            this.visibleRects[index] = (Rect[]) rects.toArray(new Rect[rects.size()]);
            // Type bit 8 has no rects ignoring visibility
            if (i != 8) {
                final List allRects = insetsSource.impl.getBoundingRectsIgnoringVisibility(i);
                this.touchableRects[index] = (Rect[]) allRects.toArray(new Rect[allRects.size()]);
            }
        }
    }
}
