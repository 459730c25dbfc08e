/*
 * Applies only the APPEARANCE_LIGHT_NAVIGATION_BARS bit taken from appearance, leaving other
 * bar-appearance bits unchanged.
 */
package app.currency.ui;

import android.view.WindowInsetsController;

public final class NavigationBarAppearance {
    public static void setLightNavigationBar(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
