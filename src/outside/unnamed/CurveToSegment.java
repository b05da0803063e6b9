/*
 * An immutable path segment holding three coordinate pairs, with value-based equality, hashing and
 * a readable toString. Two segments are equal only when all six floats match.
 */
package unnamed;

public final class CurveToSegment extends jx1 {

    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;
    public final float x3;
    public final float y3;


    public CurveToSegment(float x1, float y1, float x2, float y2, float x3, float y3) {
        // Passes 2 to the jx1 constructor for this segment kind.
        super(2);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }

    @Override
    public final String toString() {
        return "CurveTo(x1=" + this.x1 + ", y1=" + this.y1 + ", x2=" + this.x2 + ", y2=" + this.y2 + ", x3=" + this.x3 + ", y3=" + this.y3 + ")";
    }

    @Override
    public final int hashCode() {
        // Float.hashCode uses the same bit view as Float.compare, so NaN fields hash alike and 0.0
        // and -0.0 hash differently, which keeps hashing consistent with equals.
        int result = Float.hashCode(this.x1);
        result = result * 31 + Float.hashCode(this.y1);
        result = result * 31 + Float.hashCode(this.x2);
        result = result * 31 + Float.hashCode(this.y2);
        result = result * 31 + Float.hashCode(this.x3);
        result = result * 31 + Float.hashCode(this.y3);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof CurveToSegment == false) return false;
        CurveToSegment segment = (CurveToSegment) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as not equal to -0.0, unlike ==.
        if (Float.compare(this.x1, segment.x1) != 0) return false;
        if (Float.compare(this.y1, segment.y1) != 0) return false;
        if (Float.compare(this.x2, segment.x2) != 0) return false;
        if (Float.compare(this.y2, segment.y2) != 0) return false;
        if (Float.compare(this.x3, segment.x3) != 0) return false;
        if (Float.compare(this.y3, segment.y3) != 0) return false;
        return true;
    }
}
