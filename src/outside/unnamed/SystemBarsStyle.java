/*
 * Applies edge-to-edge system bar styling to a window, leaving other window styling to subclasses
 * through applyWindowStyle.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public abstract class SystemBarsStyle {
    public void applySystemBars(Colors statusBarColors, Colors navigationBarColors, Window window, View view, boolean darkStatusBar, boolean darkNavigationBar) {

        // The getClass calls throw on any null argument before the window is changed.
        statusBarColors.getClass();
        navigationBarColors.getClass();
        window.getClass();
        view.getClass();

        WindowCompat.setDecorFitsSystemWindows(window, false);

        window.setStatusBarColor(darkStatusBar ? statusBarColors.darkScrim : statusBarColors.lightScrim);

        window.setNavigationBarColor(darkNavigationBar ? navigationBarColors.darkScrim : navigationBarColors.lightScrim);

        final Controller2 controller;
        // Picks the inset controller by API level: 35 and above, 30 to 34, or older.
        if (Build.VERSION.SDK_INT >= 35) {
            controller = new Insets35(window);
        } else if (Build.VERSION.SDK_INT >= 30) {
            controller = new Insets30(window);
        } else {
            controller = new InsetsLegacy(window);
        }

        // Light bar appearance is requested exactly when the matching bar is not dark.
        controller.setLightStatusBars(!darkStatusBar);
        controller.setLightNavigationBars(!darkNavigationBar);
    }

    public abstract void applyWindowStyle(Window window);

}
