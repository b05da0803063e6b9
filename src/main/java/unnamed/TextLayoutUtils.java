/*
 * Places the start or end selection handle of a text layout and reports whether a selection point
 * lies inside the visible layout. TextSelectionHandles remembers a drag observer, an offset
 * provider and a pointer handler so they survive recomposition. It also computes the left edge of
 * the line holding the handle's offset and hands everything to the handle layout. isOffsetVisible
 * reads the holder and snapshot of the same SelectionState, and two padding helpers forward to
 * applyPadding with fixed arguments.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.ArrayList;

public abstract class TextLayoutUtils {
    public static final void TextSelectionHandles(final boolean isStart, final TextLayoutLine direction, final SelectionState state, Composer composer, final int changedFlags) {
        composer.startRestartGroup(-1344558920);
        int dirty;
        // A parameter is compared only when the caller left its bits at zero: isStart adds 4 or 2,
        // direction adds 32 or 16 by its ordinal, and state adds 256 or 128.
        if ((changedFlags & 6) == 0) {
            dirty = (composer.changed(isStart) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 0x30) == 0) {
            dirty |= composer.changed(direction.ordinal()) ? 32 : 16;
        }
        if ((changedFlags & 0x180) == 0) {
            dirty |= composer.changedInstance(state) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            final int startBits = dirty & 0xe;
            // startBits == 4 means isStart was reported changed. The non-short-circuit | keeps
            // composer.changed(state) evaluated on every pass, so the sequence of composer calls
            // stays the same each time.
            final boolean observerChanged = startBits == 4 | composer.changed(state);
            Object cachedObserver = composer.rememberedValue();
            final EmptyMarker empty = Composer.Companion.getEmpty();
            if (observerChanged || cachedObserver == empty) {
                cachedObserver = new HandleDragObserver(state, isStart);
                composer.updateRememberedValue(cachedObserver);
            }
            final DragObserver observer = (DragObserver) cachedObserver;
            final boolean providerChanged = startBits == 4 | composer.changedInstance(state);
            Object cachedProvider = composer.rememberedValue();
            if (providerChanged || cachedProvider == empty) {
                cachedProvider = new HandleOffsetProvider(state, isStart);
                composer.updateRememberedValue(cachedProvider);
            }
            final OffsetProvider offsetProvider = (OffsetProvider) cachedProvider;
            final boolean hasSelectionFlag = TextLayoutState.hasSelectionFlag(state.currentValue().selection);
            // Start handle uses the high half of the packed selection, end handle the low half
            final int offset = (int) (isStart ? state.currentValue().selection >> 32 : state.currentValue().selection & 0xffffffffL);
            final TextLayoutHolder holder = state.holder;
            // Stays 0 when there is no holder, no lines, a negative offset or empty text, or when
            // the offset lies past the end of the chosen line.
            float lineLeft = 0.0f;
            if (holder != null) {
                final LayoutLines lines = holder.getLines();
                if (lines != null) {
                    final TextLayoutLines layout = lines.layout;
                    if (offset >= 0) {
                        final TextLayoutInput input = layout.input;
                        final DrawQueue queue = layout.queue;
                        if (input.text.text.length() != 0) {
                            final int min = Math.min(queue.lineForOffset(offset), Math.min(queue.lineCount - 1, queue.visibleEnd - 1));
                            if (offset <= queue.lineEnd(min, false)) {
                                queue.select(min);
                                final ArrayList items = queue.items;
                                // The binary search finds the draw item that covers the line, and
                                // lineLeft takes the line index relative to that item's first
                                // line.
                                final DrawItem drawItem = (DrawItem) items.get(ListSearch.binarySearch(items, min));
                                lineLeft = drawItem.layout.lineLeft(min - drawItem.start);
                            }
                        }
                    }
                }
            }
            // The handler is keyed on the observer instance, so a rebuilt observer also rebuilds
            // the pointer handler.
            final boolean handlerChanged = composer.changedInstance(observer);
            Object cachedHandler = composer.rememberedValue();
            if (handlerChanged || cachedHandler == empty) {
                cachedHandler = new PointerHandlerLambda(6, observer);
                composer.updateRememberedValue(cachedHandler);
            }
            final PointerInputEventHandler handler = (PointerInputEventHandler) cachedHandler;
            // Shifting by 3 moves isStart's bits (0xe) and direction's bits (0x70) to 0x70 and
            // 0x380, the slots of Layout's second and third arguments.
            HandleLayoutKt.Layout(offsetProvider, isStart, direction, hasSelectionFlag, 0L, lineLeft, PointerInputKt.pointerInput(Modifier.Companion, observer, handler), composer, dirty << 3 & 0x3f0);
        }
        else {
            composer.skipToGroupEnd();
        }
        final ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new SelectionHandlesRestart(isStart, direction, state, changedFlags);
        }
    }
    
    /**
     * Both helpers pass zero amounts and true; withContentPadding also passes the given shape, and
     * the final mask argument differs between the two.
     */
    public static final Modifier withDefaults(final Modifier modifier) {
        return ModifierExt2.applyPadding(modifier, 0.0f, 0.0f, 0.0f, null, true, 1044479);
    }
    
    public static final Modifier withContentPadding(final Modifier modifier, final ImageShape imageShape) {
        return ModifierExt2.applyPadding(modifier, 0.0f, 0.0f, 0.0f, imageShape, true, 1042431);
    }
    
    /**
     * Unpacks the point from getOffset(b), taking x from the high 32 bits and y from the low 32,
     * each as float bits. Bounds are inclusive, so with left 0 and right 100 an x of exactly 100
     * counts as visible. A missing holder or snapshot gives false.
     */
    public static final boolean isOffsetVisible(final SelectionState selectionState, final boolean b) {
        final TextLayoutHolder holder = selectionState.holder;
        if (holder != null) {
            final LayoutSnapshot snapshot = holder.getSnapshot();
            if (snapshot != null) {
                final Rect2 rect = RectKt.toRect(snapshot);
                final long offset = selectionState.getOffset(b);
                final float left = rect.left;
                final float right = rect.right;
                final float x = Float.intBitsToFloat((int)(offset >> 32));
                if (left <= x && x <= right) {
                    final float top = rect.top;
                    final float bottom = rect.bottom;
                    final float y = Float.intBitsToFloat((int)(offset & 0xFFFFFFFFL));
                    if (top <= y && y <= bottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
