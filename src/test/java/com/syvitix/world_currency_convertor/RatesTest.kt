/*
 * Checks rates and the chart against the local server that AppTest launches. It covers the
 * conversion line after launch, the period refetch, a swap reading the cached series inverted, and
 * the touch bubble. It also covers refetch on tap and at countdown end, fallback to the backup
 * address, and the error state when both addresses fail.
 */
package com.syvitix.world_currency_convertor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.currency.ui.CurrencyState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RatesTest {
    /** The texts the chart draws. */
    private fun drawnTexts(graph: MainActivity.GraphView): List<String> {
        val texts = ArrayList<String>()
        // Overriding drawText records each string instead of painting it; the chart must already
        // be laid out, since createBitmap throws for a zero width or height.
        val canvas = object : Canvas(Bitmap.createBitmap(graph.width, graph.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                texts.add(text)
            }
        }
        graph.draw(canvas)
        return texts
    }

    /** Makes the cached series of the current period older than a minute. */
    private fun ageCache(activity: MainActivity): Long {
        // Going back 61 seconds puts the time outside the one-minute window, so the next trigger
        // must fetch; callers then check that the new time is over 60000 ms later.
        activity.updateTimes[activity.chartPeriod] -= 61000
        return activity.updateTimes[activity.chartPeriod]
    }

    @Test
    fun pairShowsAmountCodesAndConvertedValueFromTheTable() {
        val activity = AppTest.launch().get()
        assertEquals(" 1   ", activity.self.curs1.text.toString())
        assertEquals("EUR =  ", activity.self.curs2.text.toString())
        // rates.csv: 1.169 USD to the euro in its newest row.
        assertEquals("1.169", activity.self.curs3.text.toString())
        assertEquals("  USD", activity.self.curs4.text.toString())
        assertEquals(60, CurrencyState.rateHistory.size)
    }

    @Test
    fun periodButtonRefetchesWithItsPeriodAndSwapReusesTheInvertedSeries() {
        val activity = AppTest.launch().get()
        activity.buttons[2].performClick()
        AppTest.settle(activity)
        assertEquals(2, activity.chartPeriod)
        assertEquals("EUR", activity.baseCodes[2])
        assertEquals(60, activity.ratesLists[2].size)

        val series = ArrayList(activity.ratesLists[2])
        activity.lastTime = 0
        activity.self.reverse.performClick()
        AppTest.settle(activity)
        // Within the minute the swapped pair is not fetched: the cache is read inverted.
        assertEquals("EUR", activity.baseCodes[2])
        // Each swapped point is the reciprocal of the cached one, and baseCodes still reading EUR
        // shows that no fetch for the USD side happened.
        assertEquals(1 / series[0], CurrencyState.rateHistory[0], 1e-6f)
    }

    @Test
    fun chartTouchSetsTheBubbleRate() {
        val activity = AppTest.launch().get()
        val graph = activity.graph
        drawnTexts(graph)
        val now = SystemClock.uptimeMillis()
        graph.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, graph.width / 2f, graph.height / 2f, 0))
        // The centre touch may pick any point, so only the pattern is fixed: 1 EUR, then a value
        // starting with 1.1, in USD.
        assertTrue(graph.rateText, graph.rateText.matches(Regex("1 EUR = 1\\.1\\d* USD")))
    }

    @Test
    fun tapOnTheRateValueRefetches() {
        val activity = AppTest.launch().get()
        val aged = ageCache(activity)
        activity.self.curs3.performClick()
        AppTest.settle(activity)
        // Being strictly over aged plus 60000 proves that a fetch renewed the time rather than
        // leaving it as it was.
        assertTrue(activity.updateTimes[activity.chartPeriod] > aged + 60000)
    }

    @Test
    fun unreachablePrimaryHandsOverToTheBackup() {
        val activity = AppTest.launch(first = AppTest.UNREACHABLE).get()
        assertNotEquals("error", activity.status)
        assertEquals("1.169", activity.self.curs3.text.toString())
    }

    @Test
    fun unreachableServerTurnsRedShowsUpdateAndTapOnChartRetries() {
        val activity = AppTest.launch(AppTest.UNREACHABLE, AppTest.UNREACHABLE).get()
        assertEquals("error", activity.status)
        assertEquals(activity.redColor, activity.self.curs1.currentTextColor)
        // With no data, the chart draws a single text, the update prompt.
        assertEquals(listOf(activity.getString(R.string.update)), drawnTexts(activity.graph))

        activity.self.reverse.performClick()
        AppTest.settle(activity)
        // In the error state, a swap answers with the toast from bareNames[0].
        assertEquals(activity.bareNames[0], ShadowToast.getTextOfLatestToast())

        // Both addresses point back at the server before the chart click, so the retry can
        // succeed.
        AppTest.useServer()
        activity.graph.performClick()
        AppTest.settle(activity)
        assertNotEquals("error", activity.status)
    }

    @Test
    fun endOfTheCountdownRefetches() {
        val activity = AppTest.launch().get()
        val aged = ageCache(activity)
        // The countdown counts from its first frame, which can still be a frame away after settle.
        AppTest.frame()
        // On the paused choreographer clock, the animator's duration plus 100 ms lets the
        // countdown end and start the fetch that settle then waits for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.cursRefreshAn.duration + 100))
        AppTest.settle(activity)
        assertTrue(activity.updateTimes[activity.chartPeriod] > aged + 60000)
    }
}
