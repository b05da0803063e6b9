/*
 * A one-argument callback that sends gesture events to the selectable items held by the owner.
 * Kind 0 starts a gesture: it makes the last enabled item current, cancels any previous current
 * item first, and notifies the new one. Any other kind reports progress to the current item, or to
 * the last enabled item when none is current.
 */
package unnamed;

import java.util.ListIterator;

public final class ActiveItemLambda extends LambdaBase implements Action {
    /**
     * 0 handles a gesture start; any other value handles progress.
     */
    public final int kind;

    public final ActiveItemHolder owner;

    public ActiveItemLambda(ActiveItemHolder holder, int kind) {
        super(1);
        this.kind = kind;
        this.owner = holder;
    }

    @Override
    public final Object invoke(Object variable) {
        int kind = this.kind;
        // Both branches return this same unit value whatever happens.
        UnitResult selection = UnitResult.INSTANCE;
        Object lastItem = null;
        ActiveItemHolder holder = this.owner;

        switch (kind) {
            case 0: {
                GestureEvent pointerEvent = (GestureEvent) variable;
                ItemList itemList = holder.items;
                ListIterator iterator = itemList.listIterator(itemList.getSize());
                // Find the last enabled item.
                while (iterator.hasPrevious()) {
                    Object item = iterator.previous();
                    if (((SelectableItem) item).enabled) {
                        lastItem = item;
                        break;
                    }
                }
                SelectableItem started = (SelectableItem) lastItem;
                // The previous item is cancelled before it is replaced. If no item is enabled,
                // current becomes null and nobody is notified.
                if (holder.current != null) {
                    holder.cancelCurrent();
                }
                holder.current = started;
                if (started != null) {
                    started.onStarted(pointerEvent);
                }
                return selection;
            }
            default: {
                GestureEvent pointerEvent = (GestureEvent) variable;
                SelectableItem current = holder.current;
                // The fallback item is not stored in holder.current, so every progress event
                // repeats the backward search until a start event sets current.
                if (current == null) {
                    ItemList itemList = holder.items;
                    ListIterator iterator = itemList.listIterator(itemList.getSize());
                    while (iterator.hasPrevious()) {
                        Object item = iterator.previous();
                        if (((SelectableItem) item).enabled) {
                            lastItem = item;
                            break;
                        }
                    }
                    current = (SelectableItem) lastItem;
                }
                if (current != null) {
                    current.onProgressed(pointerEvent);
                }
                return selection;
            }
        }
    }
}
