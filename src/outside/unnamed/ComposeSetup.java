/*
 * Attaches composable content to a host view. On the first call in the process, it launches a task
 * on the main context with an event channel and registers an apply observer that writes to that
 * channel. It then reuses or creates one ComposeContentView child. Next it reuses the
 * CompositionWrapper cached in that child's tag, or builds one over the child's layout root under
 * the parent composition. Finally it sets the content and installs a frame-end handler.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.talnevan.airbridge.R;

public abstract class ComposeSetup {

    /**
     * -2 is WRAP_CONTENT for both width and height.
     */
    public static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(-2, -2);

    public static final CompositionWrapper setComposeContent(ComposeHostView view, ViewCompositionContext parent,
            ComposableContent content) {
        // compareAndSet lets exactly one caller, even across threads, do the one-time observer
        // setup.
        boolean firstCall = SnapshotFlags.started.compareAndSet(false, true);
        CompositionWrapper composition = null;
        if (firstCall) {
            EventChannel channel = EventChannels.create(1, 6, null);
            TaskLauncher.launch(ScopeFactory.create((TaskContext) UiContexts.mainContext.getValue()), null, null,
                    new ApplyObserverTask(channel, null), 3);
            IndexedCallback observer = new IndexedCallback(24, channel);
            synchronized (SnapshotRegistry.lock) {
                SnapshotRegistry.applyObservers = ListOps.plus(SnapshotRegistry.applyObservers, observer);
            }
            SnapshotRegistry.refresh();
        }
        ComposeContentView wrappedView;
        // When the first child is of another type, it is kept and a new content view is added
        // beside it; an empty host is cleared anyway.
        if (view.getChildCount() > 0) {
            View child = view.getChildAt(0);
            if (child instanceof ComposeContentView) {
                wrappedView = (ComposeContentView) child;
            } else {
                wrappedView = null;
            }
        } else {
            view.removeAllViews();
            wrappedView = null;
        }
        if (wrappedView == null) {
            wrappedView = new ComposeContentView(view.getContext(), parent);
            view.addView(wrappedView.getView(), wrapContentParams);
        }
        if (wrappedView.getComposeViewContext() != parent) {
            view.attachContext(parent);
        }
        if (view.getComposeViewContext$ui() != null) {
            parent.retain();
            wrappedView.setComposeViewContextIncrementedDuringInit$ui(true);
        }
        // Caching the wrapper in the tag makes repeated calls on the same view reuse one
        // composition instead of creating another.
        Object tag = wrappedView.getTag(R.id.wrapped_composition_tag);
        if (tag instanceof CompositionWrapper) {
            composition = (CompositionWrapper) tag;
        }
        if (composition == null) {
            LayoutTreeNode root = wrappedView.getRoot();
            NodeApplier applier = new NodeApplier(root);
            parent.ensureCreated();
            ParentComposition reference = parent.parentComposition;
            CompositionInstance instance = new CompositionInstance(reference, applier);
            composition = new CompositionWrapper(wrappedView, instance);
            wrappedView.setTag(R.id.wrapped_composition_tag, composition);
        }
        composition.setContent(content);
        parent.ensureCreated();
        ParentComposition reference = parent.parentComposition;
        wrappedView.setFrameEndScheduler$ui(new FrameEndHandler(reference));
        return composition;
    }
}
