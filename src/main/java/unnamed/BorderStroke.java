/*
 * Value type pairing a float width with a brush; equality, hash and text form all come from both
 * fields.
 */
package unnamed;

/**
 * A border of the given width, drawn with the given brush.
 */
public final class BorderStroke {
    public final float width;
    public final BrushStyle brush;

    public BorderStroke(float width, BrushStyle brushStyle) {
        this.width = width;
        this.brush = brushStyle;
    }

    @Override
    public String toString() {
        return "BorderStroke(width=" + FloatFormatter.format(this.width) + ", brush=" + this.brush + ")";
    }

    @Override
    public int hashCode() {
        // The result is the width's hash times 31 plus the brush's hash. A null brush throws
        // NullPointerException here.
        return this.brush.hashCode() + Float.hashCode(width) * 31;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BorderStroke) {
                BorderStroke other = (BorderStroke) obj;
                float thisWidth = width;
                float otherWidth = other.width;
                // The widths are compared through FloatFormatter.areEqual rather than ==, and the
                // brushes through equals; both must match.
                if (FloatFormatter.areEqual(thisWidth, otherWidth) && this.brush.equals(other.brush)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
