/*
 * Checks the main screen's controls: swap, the amount dialog, the theme toggle, the share and
 * store intents, hiding the no-ads icon once that app is installed, and back handling. Helpers
 * find the dialog's EditText by walking its view tree, and a package manager shadow makes
 * getPackageGids fail for a missing package as it does on a device.
 */
package com.syvitix.world_currency_convertor

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreenTest {
    /**
     * Searches depth-first, returning the first EditText in child order, or null when the tree has
     * none.
     */
    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    /** Opens the amount dialog, types the text and presses OK. */
    private fun enterAmount(activity: MainActivity, text: String) {
        activity.self.curs1.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editText(dialog.window!!.decorView)!!.setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppTest.settle(activity)
    }

    @Test
    fun swapExchangesTheCodesShown() {
        val activity = AppTest.launch().get()
        activity.self.reverse.performClick()
        AppTest.settle(activity)
        assertEquals("USD =  ", activity.self.curs2.text.toString())
        assertEquals("  EUR", activity.self.curs4.text.toString())
        assertEquals("US dollar", activity.self.label1.text.toString())
    }

    @Test
    fun amountDialogConvertsANumberAndRejectsOtherText() {
        val activity = AppTest.launch().get()
        enterAmount(activity, "2.5")
        assertEquals(" 2.5   ", activity.self.curs1.text.toString())
        // 2.5 times the table's 1.169.
        assertEquals("2.9225", activity.self.curs3.text.toString())

        enterAmount(activity, "abc")
        // Text that is not a number is answered with the toast from bareNames[14].
        assertEquals(activity.bareNames[14], ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun themeToggleSwitchesThemeLabelAndStatusBar() {
        val activity = AppTest.launch().get()
        val wasDark = activity.darkTheme
        activity.self.iconDark.performClick()
        assertEquals(!wasDark, activity.darkTheme)
        // The label names the theme the next click switches to: in the dark theme it reads
        // lightLabel.
        assertEquals(if (activity.darkTheme) activity.lightLabel else activity.darkLabel, activity.self.iconDark.text.toString())
        // The light status-bar bit must be set exactly when the theme is light.
        val light = activity.window.insetsController!!.systemBarsAppearance and WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        assertEquals(!activity.darkTheme, light != 0)
    }

    @Test
    fun shareRateAndNoAdsStartTheirIntents() {
        val activity = AppTest.launch().get()
        val shadow = shadowOf(activity)
        activity.self.iconShare.performClick()
        val chooser = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real share intent in EXTRA_INTENT; its text is the marketUrl
        // string followed by the package name.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.getString(R.string.marketUrl) + activity.packageName, shared.getStringExtra(Intent.EXTRA_TEXT))

        activity.self.iconLike.performClick()
        assertEquals("market://details?id=" + activity.packageName, shadow.nextStartedActivity.data.toString())
        // After one tap, the like icon is hidden.
        assertEquals(View.GONE, activity.self.iconLike.visibility)

        activity.self.iconNoAds.performClick()
        assertEquals("market://details?id=" + activity.getString(R.string.noAdsApp), shadow.nextStartedActivity.data.toString())
    }

    /** Like a device, getPackageGids throws for a package that is not installed. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    class InstalledPackagesShadow : ShadowApplicationPackageManager() {
        @Implementation
        override fun getPackageGids(packageName: String): IntArray {
            // getPackageInfo throws NameNotFoundException for a package not installed in the
            // shadow manager, so this call fails the same way and returns an empty array only once
            // the package is found.
            getPackageInfo(packageName, 0)
            return IntArray(0)
        }
    }

    @Test
    @Config(shadows = [InstalledPackagesShadow::class])
    fun noAdsIconHidesWhenTheNoAdsAppIsInstalled() {
        val controller = AppTest.launch()
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.self.iconNoAds.visibility)
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = activity.getString(R.string.noAdsApp) })
        // Pausing and resuming reruns the installed check, whose result arrives from another
        // thread, hence waitFor rather than settle.
        controller.pause().resume()
        AppTest.waitFor { activity.self.iconNoAds.visibility == View.GONE }
        assertEquals(View.GONE, activity.self.iconNoAds.visibility)
    }

    @Test
    fun backClosesTheListAndTwoPressesFinish() {
        val activity = AppTest.launch().get()
        activity.self.image1.performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, activity.self.list.visibility)
        // The first back only closes the list; the second shows the exit toast and the third
        // finishes, so leaving takes two presses once the list is shut.
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.bareNames[15], ShadowToast.getTextOfLatestToast())
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
