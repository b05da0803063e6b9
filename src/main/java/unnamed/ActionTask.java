/*
 * Holds a receiver, four argument slots and a kind, so that one later run() call can perform one
 * of two deferred actions. Kind 0 forwards the slots to ActionDispatcher.dispatch. Any other kind
 * resets two StateValues and launches a SearchTask over the given context and list.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import kotlin.Unit;

public final class ActionTask implements DownloadSource {
    /**
     * Selects the branch in run(): 0 dispatches and every other value launches a search, so the
     * expected type of each Object slot depends on it.
     */
    public final int kind;
    public final Object receiver;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * run casts each slot by position, so slots that do not match the kind fail with
     * ClassCastException in run(), not in this constructor.
     */
    public ActionTask(Object receiver, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object run() {
        int kind = this.kind;
        UnitValue unit = Unit.INSTANCE;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                ((ActionDispatcher) receiver).dispatch((DownloadSource) second, (ActionRequest) third, (String) fourth,
                        (ActionOptions) fifth);
                return unit;
            default: {
                TaskScope scope = (TaskScope) receiver;
                StateValue pendingState = (StateValue) second;
                StateValue listState = (StateValue) third;
                Context context = (Context) fourth;
                List list = (List) fifth;
                // Both states are cleared before the launch call, so the pending value and the old
                // list are already reset when the search task is handed off.
                pendingState.setValue(null);
                listState.setValue(EmptyListValue.INSTANCE);
                // reading the registry makes sure it is initialized first
                BackgroundDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
                TaskLauncher.launch(scope, SchedulerHolder.INSTANCE, null, new SearchTask(context, list, null, 19), 2);
                return unit;
            }
        }
    }
}
