/*
 * Launches MainActivity through AppTest and checks the period buttons and currency labels in the
 * default and French locales, then the round trip of settings through active.txt in the app's
 * files directory. Currencies and favourites live in the shared CurrencyState object, so the
 * persistence tests overwrite its fields before relaunching, and the asserts pass only if the
 * values came back from the file.
 */
package com.syvitix.world_currency_convertor

import app.currency.ui.CurrencyState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun paramsFile() = File(RuntimeEnvironment.getApplication().filesDir, "active.txt")

    @Test
    fun launchShowsPeriodButtonsAndBothCurrencies() {
        val activity = AppTest.launch().get()
        assertEquals(listOf("1H", "6H", "1D", "1W", "1M", "3M", "6M", "1Y", "2Y", "5Y"), activity.buttons.map { it.text.toString() })
        assertEquals("Euro", activity.self.label1.text.toString())
        assertEquals("US dollar", activity.self.label2.text.toString())
    }

    @Test
    @Config(qualifiers = "fr")
    fun frenchLocaleShowsFrenchTexts() {
        val activity = AppTest.launch().get()
        // Index 2 is the "1D" button and index 9 the "5Y" one in English.
        assertEquals("1 j", activity.buttons[2].text.toString())
        assertEquals("5 ans", activity.buttons[9].text.toString())
        assertEquals("Dollar américain", activity.self.label2.text.toString())
    }

    @Test
    fun stopWritesActiveTxtAndTheNextLaunchRestoresIt() {
        val controller = AppTest.launch()
        val activity = controller.get()
        // Each saved value is moved off its launch value, and the theme is toggled so it differs
        // whatever the default was.
        activity.chartPeriod = 2
        activity.darkTheme = !activity.darkTheme
        CurrencyState.fromCurrency = "GBP"
        CurrencyState.toCurrency = "JPY"
        CurrencyState.favorites = arrayListOf("CHF", "BTC")
        CurrencyState.favoritesOnly = true
        CurrencyState.topPanelVisible = false
        controller.pause().stop()
        val file = paramsFile()
        // Polls rather than reading right after stop, and waits for all 14 comma-separated fields
        // so a partly written file is not taken.
        AppTest.waitFor { file.exists() && file.readText().split(",").size == 14 }

        CurrencyState.fromCurrency = "EUR"
        CurrencyState.favorites = ArrayList()
        CurrencyState.topPanelVisible = true
        val restored = AppTest.launch().get()
        assertEquals("GBP", CurrencyState.fromCurrency)
        assertEquals("JPY", CurrencyState.toCurrency)
        assertEquals(2, restored.chartPeriod)
        assertEquals(activity.darkTheme, restored.darkTheme)
        assertEquals(listOf("CHF", "BTC"), CurrencyState.favorites)
        assertTrue(CurrencyState.favoritesOnly)
        assertFalse(CurrencyState.topPanelVisible)
    }

    @Test
    fun fileTooShortForTheFavouritesFallsBackToDefaults() {
        // The file has only six fields, and the launch drops all of them, not just the missing
        // tail, so the period is 4 rather than the 3 written here.
        paramsFile().writeText("[GBP, JPY, 3, false, en, true]")
        val activity = AppTest.launch().get()
        assertEquals("EUR", CurrencyState.fromCurrency)
        assertEquals("USD", CurrencyState.toCurrency)
        assertEquals(4, activity.chartPeriod)
        assertTrue(activity.showLike)
    }
}
