package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.talnevan.airbridge.R;

public abstract class ComposeContentHelper {
    /**
     * -2 is WRAP_CONTENT for both width and height.
     */
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(-2, -2);

    public static void setComposeContent(ry activity, DownloadSink content) {
        View childAt = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // An existing view is reused and only gets new content; the steps below run only for a
        // fresh view.
        a00 composeView2 = childAt instanceof a00 ? (a00) childAt : null;
        if (composeView2 != null) {
            composeView2.setParentCompositionContext(null);
            composeView2.setContent(content);
            return;
        }
        a00 composeView3 = new a00(activity);
        composeView3.setParentCompositionContext(null);
        composeView3.setContent(content);
        View decorView = activity.getWindow().getDecorView();
        // Each owner is tagged only when absent, so existing ones stay, and before setContentView
        // attaches the view.
        if (LifecycleOwners.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, activity);
        }
        if (ViewModelStoreOwners.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, activity);
        }
        if (SavedStateRegistryOwners.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, activity);
        }
        activity.setContentView(composeView3, WRAP_CONTENT_PARAMS);
    }
}
