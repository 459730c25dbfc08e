/*
 * Checks, on a Robolectric activity's real insets controller, that the status and navigation
 * helpers each touch only their own light-bar bit and never the whole appearance mask.
 */
package app.currency.ui

import android.app.Activity
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BarAppearanceTest {
    @Test
    fun helpersSetAndClearOnlyTheirLightBarFlag() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup().get().window.insetsController!!
        StatusBarAppearance.setLightStatusBar(controller, APPEARANCE_LIGHT_STATUS_BARS)
        NavigationBarAppearance.setLightNavigationBar(controller, APPEARANCE_LIGHT_NAVIGATION_BARS)
        assertEquals(APPEARANCE_LIGHT_STATUS_BARS or APPEARANCE_LIGHT_NAVIGATION_BARS, controller.systemBarsAppearance)

        // Clearing the status bit first must leave the navigation bit, so a helper that wrote the
        // whole mask would already fail here; the second clear then brings the mask to 0.
        StatusBarAppearance.setLightStatusBar(controller, 0)
        assertEquals(APPEARANCE_LIGHT_NAVIGATION_BARS, controller.systemBarsAppearance)
        NavigationBarAppearance.setLightNavigationBar(controller, 0)
        assertEquals(0, controller.systemBarsAppearance)
    }
}
