/*
 * Turns a paragraph layout's selection offsets into points, draws queued selection painters, and
 * adjusts a selection endpoint as it moves. An OffsetMapper packs two offsets into one long, and
 * createOffsetPoint picks one half. createSelectionPair uses it for both ends with a shared
 * crossed flag. coerceSelection keeps the current point, snaps to the target offset, or takes a
 * lazily computed OffsetFinder result.
 */
package unnamed;

import java.util.ArrayList;

public abstract class SelectionLayouts {
    public static final OffsetPoint createOffsetPoint(ParagraphLayout layout, boolean handlesCrossed, boolean isStart, OffsetMapper offsetMapper) {
        long packedId = offsetMapper.map(layout, isStart ? layout.startOffset : layout.endOffset);
        long selected;
        // The mapped value packs two offsets into the high and low 32 bits
        if (handlesCrossed ^ isStart) {
            int packingShift = BitPacking.shift;
            selected = packedId >> 32;
        } else {
            int packingShift = BitPacking.shift;
            selected = 4294967295L & packedId;
        }
        return layout.pointAt((int) selected);
    }

    public static final SelectionPair createSelectionPair(SelectionState selectionLayout, OffsetMapper offsetMapper) {
        CrossedState handlesCrossed = selectionLayout.crossedState();
        ParagraphLayout layout = (ParagraphLayout) selectionLayout.layout;
        boolean crossed = handlesCrossed == CrossedState.CROSSED;
        return new SelectionPair(createOffsetPoint(layout, crossed, true, offsetMapper), createOffsetPoint(layout, crossed, false, offsetMapper), crossed);
    }

    public static final void drawSelection(DrawQueue drawQueue, CanvasScope scope, DrawOptions overlay, float space, PaintSettings left, FlowDirection top, DrawFlags right) {
        ArrayList items = drawQueue.items;
        int i = 0;
        int size = items.size();
        // Each painter draws at the current origin, then the scope moves down by its height so
        // items stack. The translation is left in place after the loop.
        while (i < size) {
            DrawItem c = (DrawItem) items.get(i);
            c.painter.draw(scope, overlay, space, left, top, right);
            scope.translate(0.0f, c.painter.height);
            i++;
        }
    }

    public static final OffsetPoint withOffset(OffsetPoint offsetPoint, ParagraphLayout paragraphLayout, int textOffset) {
        // Keeps the old point's flags while taking the line direction at the new offset.
        LineDirection direction = ((LayoutLines) paragraphLayout.lines).lineAt(textOffset);
        long flags = offsetPoint.flags;
        return new OffsetPoint(direction, textOffset, flags);
    }

    public static final OffsetPoint coerceSelection(SelectionState selectionLayout, ParagraphLayout paragraphLayout, OffsetPoint currentOffsetPair) {
        int lastOffset = paragraphLayout.endOffset;
        int firstOffset = paragraphLayout.startOffset;
        boolean z = selectionLayout.ltr;
        // The target end is the start when ltr is set and the end otherwise; the other end is the
        // opposite one.
        int targetOffset = z ? firstOffset : lastOffset;
        LayoutLines layoutLines = (LayoutLines) paragraphLayout.lines;
        int currentCursorOffset = paragraphLayout.cursorOffset;
        LazyMode mode = LazyMode.NONE;
        // Both values are lazy, so the line lookup and OffsetFinder run only on the paths that
        // read them.
        LazyValue targetLineNumber = Lazies.lazyOf(mode, new OffsetLookup(paragraphLayout, targetOffset));
        int otherOffset = z ? lastOffset : firstOffset;
        LazyValue pair = Lazies.lazyOf(mode, new OffsetFinder(paragraphLayout, targetOffset, otherOffset, selectionLayout, targetLineNumber));
        // Flags other than 1 always defer to OffsetFinder, and a target equal to the cursor
        // returns the current point unchanged.
        if (1L != currentOffsetPair.flags) {
            return (OffsetPoint) pair.getValue();
        }
        if (targetOffset == currentCursorOffset) {
            return currentOffsetPair;
        }
        int currentLineNumber = layoutLines.lineIndex.lineOf(currentCursorOffset);
        if (((Number) targetLineNumber.getValue()).intValue() != currentLineNumber) {
            return (OffsetPoint) pair.getValue();
        }
        int pairOffset = currentOffsetPair.offset;
        long lineRange = layoutLines.lineRange(pairOffset);
        if (currentCursorOffset != -1) {
            if (targetOffset == currentCursorOffset) {
                return paragraphLayout.pointAt(targetOffset);
            }
            CrossedState sl = CrossedState.CROSSED;
            // Start before end means not crossed, start after end means crossed, and equal means
            // collapsed. When crossed differs from ltr the test is target >= cursor, for example
            // not crossed with ltr set; otherwise it is target <= cursor.
            CrossedState status = firstOffset < lastOffset ? CrossedState.NOT_CROSSED : firstOffset > lastOffset ? sl : CrossedState.COLLAPSED;
            if (((status == sl) ^ z) ? targetOffset >= currentCursorOffset : targetOffset <= currentCursorOffset) {
                return paragraphLayout.pointAt(targetOffset);
            }
        }
        int packingShift = BitPacking.shift;
        // An offset strictly inside its line, at neither packed end of the line range, snaps to
        // the target; offsets at line edges defer to OffsetFinder.
        if (pairOffset != (int) (lineRange >> 32) && pairOffset != (int) (4294967295L & lineRange)) {
            return paragraphLayout.pointAt(targetOffset);
        }
        return (OffsetPoint) pair.getValue();
    }
}
