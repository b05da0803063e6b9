/*
 * Builds WindowInsetsCompat from a view's root window insets and fills in root state: the insets
 * themselves, the root view's bounds and the root view. Returns null when the view reports no root
 * insets, as when it is not attached.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    public static WindowInsetsCompat dispatchRootInsets(View view) {
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        if (rootWindowInsets == null) {
            return null;
        }
        WindowInsetsCompat insets = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets, null);
        WindowInsetsCompatImpl windowInsetsCompatImpl = insets.impl;
        windowInsetsCompatImpl.setRootWindowInsets(insets);
        View rootView = view.getRootView();
        windowInsetsCompatImpl.copyRootViewBounds(rootView);
        windowInsetsCompatImpl.attachRootView(rootView);
        windowInsetsCompatImpl.refreshRootState();
        return insets;
    }
}
