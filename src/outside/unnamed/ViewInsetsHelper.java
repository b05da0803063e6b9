/*
 * Helpers that link Android window insets to listeners kept in view tags.
 * dispatchApplyWindowInsets forwards insets to the listener stored under
 * tag_window_insets_animation_callback and does nothing when that tag is empty.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.talnevan.airbridge.R;

public abstract class ViewInsetsHelper {
    public static void dispatchApplyWindowInsets(WindowInsets windowInsets, View view) {
        View.OnApplyWindowInsetsListener onApplyWindowInsetsListener = (View.OnApplyWindowInsetsListener)view.getTag(R.id.tag_window_insets_animation_callback);
        if (onApplyWindowInsetsListener != null) {
            onApplyWindowInsetsListener.onApplyWindowInsets(view, windowInsets);
        }
    }

    public static h93 consumeSystemInsets(View view, h93 insetsCompat, Rect rect) {
        WindowInsets windowInsets = insetsCompat.b();
        // When there are no platform insets, the rect is emptied and the input is returned
        // unchanged. Otherwise the view fills rect with the consumed part, and the rest is wrapped
        // again.
        if (windowInsets == null) {
            rect.setEmpty();
            return insetsCompat;
        }
        return h93.c(view.computeSystemWindowInsets(windowInsets, rect), view);
    }

    public static void setOnApplyWindowInsetsCompat(View view, lr1 insetsListener) {
        g63 onApplyInsetsListener = insetsListener != null ? new g63(view, insetsListener) : null;
        // Below API 30 the wrapper is also kept in a tag, where null clears it. When
        // tag_compat_insets_dispatch is set, the platform listener is left alone. A null listener
        // restores the one stored under the animation-callback tag.
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_on_apply_window_listener, onApplyInsetsListener);
        }
        if (view.getTag(R.id.tag_compat_insets_dispatch) != null) {
            return;
        }
        if (onApplyInsetsListener != null) {
            view.setOnApplyWindowInsetsListener(onApplyInsetsListener);
            return;
        }
        view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener)view.getTag(R.id.tag_window_insets_animation_callback));
    }
}
