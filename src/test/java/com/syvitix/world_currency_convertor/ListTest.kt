/*
 * Drives the currency list through clicks: flags open it, rows pick or swap, the search field
 * filters, and the favourite, fiat and crypto toggles narrow what the adapter holds. The row
 * helper scrolls first because the layout manager has views only for laid-out positions.
 */
package com.syvitix.world_currency_convertor

import android.view.View
import app.currency.ui.CurrencyState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ListTest {
    /** The list row of a currency, scrolled into view as a user would. */
    private fun row(activity: MainActivity, code: String): View {
        val index = activity.adapter.indexOfCode(code)
        activity.self.list.scrollToPosition(index)
        AppTest.frame()
        // findViewByPosition gives null for a position without a laid-out view, so the scroll and
        // one frame must come first; !! turns a missing row into a test failure.
        return activity.layoutManager.findViewByPosition(index)!!
    }

    @Test
    fun flagTapOpensTheListAtItsCurrencyAndARowTapPicksOrSwaps() {
        val activity = AppTest.launch().get()
        activity.self.image1.performClick()
        AppTest.frame()
        assertEquals(View.VISIBLE, activity.self.list.visibility)
        assertTrue(activity.layoutManager.findViewByPosition(activity.adapter.indexOfCode("EUR")) != null)

        row(activity, "JPY").performClick()
        AppTest.settle(activity)
        assertEquals("JPY", CurrencyState.fromCurrency)
        assertEquals("Japanese yen", activity.self.label1.text.toString())

        activity.lastTime = 0
        activity.self.image2.performClick()
        row(activity, "JPY").performClick()
        AppTest.settle(activity)
        // JPY is already the from currency, so picking it for the to side swaps the pair, and from
        // becomes the previous to currency, USD.
        assertEquals("USD", CurrencyState.fromCurrency)
        assertEquals("JPY", CurrencyState.toCurrency)
    }

    @Test
    fun typingInTheSearchFieldFiltersTheRows() {
        val activity = AppTest.launch().get()
        activity.self.image1.performClick()
        activity.self.iconSearch.performClick()
        assertEquals(View.VISIBLE, activity.self.filterText.visibility)
        activity.self.filterText.setText("yen")
        // The filter matches the name Japanese yen, leaving one row; turning search off below
        // restores every name.
        assertEquals(1, activity.adapter.itemCount)
        assertEquals(0, activity.adapter.indexOfCode("JPY"))

        activity.self.iconSearch.performClick()
        assertEquals(View.GONE, activity.self.filterText.visibility)
        assertEquals(CurrencyState.countryNames.size, activity.adapter.itemCount)
    }

    @Test
    fun starAddsFavouritesAndTheToggleShowsOnlyThem() {
        val activity = AppTest.launch().get()
        activity.self.image1.performClick()
        activity.self.iconFavorite.performClick()
        assertEquals(activity.bareNames[18], ShadowToast.getTextOfLatestToast())
        activity.self.iconFavorite.performClick()

        row(activity, "JPY").findViewById<View>(R.id.favorite)!!.performClick()
        row(activity, "GBP").findViewById<View>(R.id.favorite)!!.performClick()
        // JPY was starred first, yet the list reads GBP then JPY, so in the favourites view JPY
        // sits at index 1.
        assertEquals(listOf("GBP", "JPY"), CurrencyState.favorites)
        activity.self.iconFavorite.performClick()
        assertEquals(2, activity.adapter.itemCount)
        assertEquals(1, activity.adapter.indexOfCode("JPY"))
    }

    @Test
    fun fiatToggleLeavesCryptoAndBothAreNeverHidden() {
        val activity = AppTest.launch().get()
        activity.self.image1.performClick()
        activity.self.iconFiat.performClick()
        // With fiat hidden, the adapter holds exactly the crypto codes, so BTC is found and EUR
        // gives -1, the not-found result.
        assertEquals(CurrencyState.cryptoCodes.size, activity.adapter.itemCount)
        assertTrue(activity.adapter.indexOfCode("BTC") >= 0)
        assertEquals(-1, activity.adapter.indexOfCode("EUR"))

        // Hiding crypto as well would empty the list, so fiat comes back instead: its label
        // returns to fiatLabel and BTC disappears.
        activity.self.iconCrypto.performClick()
        assertTrue(CurrencyState.topPanelVisible)
        assertFalse(CurrencyState.bottomPanelVisible)
        assertEquals(activity.fiatLabel, activity.self.iconFiat.text.toString())
        assertEquals(-1, activity.adapter.indexOfCode("BTC"))
    }
}
