/*
 * Describes a node that converts positions between local, root and window coordinates, reports its
 * size and parent, and fills transform matrices. Positions and sizes travel packed into single
 * long values.
 */
package unnamed;

public interface PositionTracker {
    boolean isAttached();
    PositionTracker getParent();
    long localToRoot(long packedOffset);
    long rootToLocal(long packedOffset);
    long localToWindow(long packedOffset);
    long windowToLocal(long packedOffset);
    long rootToWindow(long packedOffset);
    long getPackedSize();
    void fillTransform(float[] result);
    void fillTransformRelativeTo(PositionTracker other, float[] result);
    long positionInOther(PositionTracker other, long packedOffset);
    long offsetFromOther(PositionTracker other, long packedOffset);
    /**
     * clipBounds selects whether the bounds returned in the other node's space are clipped.
     */
    t62 boundsInOther(PositionTracker other, boolean clipBounds);
}
