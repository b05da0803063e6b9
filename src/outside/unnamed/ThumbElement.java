/*
 * A NodeElement that builds and refreshes a ThumbNode from three values: interactionSource,
 * checked and animationSpec. create copies them into fields t, u and v and sets z and A to NaN.
 * update copies them again into an existing node and, when checked differs from u, calls ThumbKt.a
 * on the node first. equals and hashCode both use all three fields.
 */
package unnamed;
import kotlin.jvm.internal.Intrinsics;


final class ThumbElement extends NodeElement {
    public final Border interactionSource;
    public final boolean checked;
    public final AnimationSpec animationSpec;

    public ThumbElement(Border interactionSource, boolean checked, AnimationSpec animationSpec) {
        this.interactionSource = interactionSource;
        this.checked = checked;
        this.animationSpec = animationSpec;
    }

    @Override
    public final Node2 create() {
        var thumbNode = new ThumbNode();
        thumbNode.t = interactionSource;
        thumbNode.u = checked;
        thumbNode.v = animationSpec;
        thumbNode.z = Float.NaN;
        thumbNode.A = Float.NaN;
        return thumbNode;
    }

    @Override
    public final void update(Node2 externalNode) {
        ThumbNode internalNode = (ThumbNode) externalNode;
        internalNode.t = this.interactionSource;
        // The comparison runs before u is overwritten, so ThumbKt.a sees the node while it still
        // holds its old value.
        if (internalNode.u != checked) {
            ThumbKt.a(internalNode);
        }
        internalNode.u = checked;
        internalNode.v = this.animationSpec;
        // y and x are built through AnimatableFactory.a only while they are still null and their
        // source A or z is no longer NaN; while both still hold the NaN set by create, nothing is
        // built.
        if (internalNode.y == null && !Float.isNaN(internalNode.A)) {
            internalNode.y = AnimatableFactory.a(internalNode.A);
        }
        if (internalNode.x == null && !Float.isNaN(internalNode.z)) {
            internalNode.x = AnimatableFactory.a(internalNode.z);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThumbElement)) {
            return false;
        }
        ThumbElement e = (ThumbElement) other;
        return Intrinsics.areEqual(this.interactionSource, e.interactionSource) && this.checked == e.checked && animationSpec.equals(e.animationSpec);
    }

    @Override
    public final int hashCode() {
        return this.animationSpec.hashCode() + Hashing.d(this.interactionSource.hashCode() * 31, 31, this.checked);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ThumbElement(interactionSource=");
        sb.append(this.interactionSource);
        sb.append(", checked=");
        sb.append(this.checked);
        sb.append(", animationSpec=");
        sb.append(this.animationSpec);
        sb.append(')');
        return sb.toString();
    }
}
