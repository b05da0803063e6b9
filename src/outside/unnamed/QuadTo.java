/*
 * Immutable path segment holding two points, (x1, y1) and (x2, y2), with value-based equality and
 * a readable toString.
 */
package unnamed;

public final class QuadTo extends PathSegment {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public QuadTo(float x1, float y1, float x2, float y2) {
        super(1);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuadTo)) {
            return false;
        }
        QuadTo quadTo = (QuadTo) other;
        // Float.compare is used instead of ==, so NaN matches NaN while 0.0f and -0.0f count as
        // different, in line with Float.hashCode.
        if (Float.compare(this.x1, quadTo.x1) != 0) {
            return false;
        }
        if (Float.compare(this.y1, quadTo.y1) != 0) {
            return false;
        }
        if (Float.compare(this.x2, quadTo.x2) != 0) {
            return false;
        }
        return Float.compare(this.y2, quadTo.y2) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash starts from x1's hash times 31 and folds in y1 and x2 through
        // DataClassHelpers.hashStep. y2's hash is added last without a further multiply.
        int hash = Float.hashCode(this.x1) * 31;
        int withY1 = DataClassHelpers.hashStep(this.y1, hash, 31);
        int withX2 = DataClassHelpers.hashStep(this.x2, withY1, 31);
        return Float.hashCode(this.y2) + withX2;
    }

    @Override
    public final String toString() {
        return DataClassHelpers.startToString("QuadTo(x1=", this.x1, ", y1=", this.y1, ", x2=").append(this.x2).append(", y2=").append(this.y2).append(")").toString();
    }
}
