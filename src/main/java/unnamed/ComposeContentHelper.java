/*
 * Sets a Compose content lambda as an activity's content. If the first child of the content frame
 * is already a ComposeView, its content is replaced in place. Otherwise a new ComposeView is
 * created and the activity is made the decor view's lifecycle, ViewModel store and saved-state
 * registry owner wherever none is set. The new view is then installed at wrap-content size.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import com.talnevan.airbridge.R;

import kotlin.jvm.functions.Function2;

public abstract class ComposeContentHelper {
    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
     */
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(-2, -2);

    public static void setComposeContent(ComponentActivity activity, Function2 content) {
        // Only child 0 is checked; on an empty frame getChildAt returns null, and the instanceof
        // test then leads to the creation path.
        View childAt = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView composeView2 = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        if (composeView2 != null) {
            composeView2.setParentCompositionContext(null);
            composeView2.setContent(content);
            return;
        }
        ComposeView composeView3 = new ComposeView(activity);
        composeView3.setParentCompositionContext(null);
        composeView3.setContent(content);
        View decorView = activity.getWindow().getDecorView();
        // The owners are attached before setContentView so the new ComposeView can find them on
        // the decor view; owners already present are left unchanged.
        if (ViewTreeLifecycleOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, activity);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, activity);
        }
        if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, activity);
        }
        activity.setContentView(composeView3, WRAP_CONTENT_PARAMS);
    }
}
