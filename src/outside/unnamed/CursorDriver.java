/*
 * Drives dragging of the cursor handle in a SelectionManager. onStart records the handle's
 * position, translated by the text layout, as the drag origin and resets the accumulated distance.
 * onDrag adds each delta, maps origin plus distance to a text offset and, when that offset differs
 * from the current selection, moves a collapsed selection there. onStop and onRelease clear the
 * dragging handle and the drag position.
 */
package unnamed;

public final class CursorDriver implements ContentRef {
    public final SelectionManager state;

    public CursorDriver(SelectionManager manager) {
        this.state = manager;
    }

    @Override // unnamed.ContentRef
    public final void onRelease() {
        this.state.setDraggingHandle(null);
        this.state.setDragPosition(null);
    }

    @Override // unnamed.ContentRef
    public final void onStart(long j, SelectionMode mode) {
        SelectionManager manager = this.state;
        long start = OffsetConversions.toOffset(manager.handlePosition(true));
        TextLayoutState textState = manager.textState;
        if (textState != null) {
            LayoutResultProxy layout = textState.layoutResult();
            // Without a text layout the drag does not start, and the fields from any earlier drag
            // stay as they were.
            if (layout != null) {
                long begin = layout.translatePosition(start);
                manager.dragBeginPosition = begin;
                manager.setDragPosition(new PackedOffset(begin));
                manager.dragTotalDistance = 0L;
                manager.setDraggingHandle(HandleKind.Cursor);
                manager.setToolbarVisible(false);
            }
        }
    }

    @Override // unnamed.ContentRef
    public final void onStop() {
        this.state.setDraggingHandle(null);
        this.state.setDragPosition(null);
    }

    @Override // unnamed.ContentRef
    public final void onPress() {
    }

    @Override // unnamed.ContentRef
    public final void onDrag(long j) {
        SelectionManager manager = this.state;
        // The delta is added before the layout check, so moves made while no layout exists still
        // count toward the next position.
        manager.dragTotalDistance = PackedOffset.plus(manager.dragTotalDistance, j);
        TextLayoutState textState = manager.textState;
        if (textState != null) {
            LayoutResultProxy layout = textState.layoutResult();
            if (layout != null) {
                // Each position is the origin plus the total distance, not the last position plus
                // the delta: origin (10,20) with deltas (3,0) and (2,1) gives (15,21).
                long position = PackedOffset.plus(manager.dragBeginPosition, manager.dragTotalDistance);
                manager.setDragPosition(new PackedOffset(position));
                OffsetTracker tracker = manager.offsetTracker;
                PackedOffset current = manager.dragPosition();
                current.getClass();
                int offset = layout.offsetForPosition(current.packed, true);
                tracker.record(offset);
                // Start and end are the same offset, so the selection is a bare cursor with no
                // range.
                long packed = BitDeque.pack(offset, offset);
                // Haptics and the value callback fire only when the offset changes, not on every
                // drag event.
                if (!BitPacking.samePacked(packed, manager.currentValue().selection)) {
                    TextLayoutState textState2 = manager.textState;
                    // Feedback plays when there is no text state or when the field is focused.
                    if (textState2 == null || (Boolean) textState2.focused.getValue()) {
                        HapticFeedback haptics = manager.haptics;
                        if (haptics != null) {
                            ((ViewHapticFeedback) haptics).perform(9);
                        }
                    }
                    manager.valueCallback.invoke(SelectionManager.copyWithSelection(manager.currentValue().text, packed));
                    manager.previousSelection = new BitPacking(packed);
                }
            }
        }
    }

    @Override // unnamed.ContentRef
    public final void onCancel() {
    }
}
