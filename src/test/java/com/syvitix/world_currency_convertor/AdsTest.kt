/*
 * Covers the ad flow as a whole and in parts. It checks the banner and first interstitial after
 * launch, and interstitials shown after a number of curs3 clicks. Each TaskDispatcher kind is then
 * run on objects built by hand, with test listeners capturing what it emits. The runner helper
 * builds an AdSignalRunner through AdComponentProvider around a queue the test owns, and
 * UriAppender and ErrorResponse get small input and output checks.
 */
package com.syvitix.world_currency_convertor

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.JsonReader
import app.ads.AdComponentProvider
import app.ads.AdSignalRunner
import app.ads.ErrorResponse
import app.ads.TaskDispatcher
import app.ads.UriAppender
import com.google.android.gms.internal.ads.aq2
import com.google.android.gms.internal.ads.b31
import com.google.android.gms.internal.ads.c90
import com.google.android.gms.internal.ads.cu1
import com.google.android.gms.internal.ads.dh0
import com.google.android.gms.internal.ads.f52
import com.google.android.gms.internal.ads.fg0
import com.google.android.gms.internal.ads.gb0
import com.google.android.gms.internal.ads.ih0
import com.google.android.gms.internal.ads.io2
import com.google.android.gms.internal.ads.jg0
import com.google.android.gms.internal.ads.ln2
import com.google.android.gms.internal.ads.mb
import com.google.android.gms.internal.ads.od0
import com.google.android.gms.internal.ads.pq2
import com.google.android.gms.internal.ads.q01
import com.google.android.gms.internal.ads.sh0
import com.google.android.gms.internal.ads.tc0
import com.google.android.gms.internal.ads.tn2
import com.google.android.gms.internal.ads.tr2
import com.google.android.gms.internal.ads.ue
import com.google.android.gms.internal.ads.v3_2
import com.google.android.gms.internal.ads.vf0
import com.google.android.gms.internal.ads.zq1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.StringReader
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Each lambda returns the same captured object on every call, so the runner's queue is the one
     * passed in; the cast fails the test if c() builds another type.
     */
    private fun runner(queue: zq1): AdSignalRunner {
        val scheduler = Executors.newSingleThreadScheduledExecutor()
        return AdComponentProvider(
            ln2(dh0()), ih0(RuntimeEnvironment.getApplication()), tn2 { mb() }, tn2 { queue },
            tn2 { scheduler }, tn2 { b31() }, tn2 { cu1() }, sh0(gb0())
        ).c() as AdSignalRunner
    }

    @Test
    fun bannerLoadsAfterTheFirstData() {
        val activity = AppTest.launch().get()
        // The banner counts as loaded once adView has a ColorDrawable background; the interstitial
        // is already loaded at launch.
        assertTrue(activity.adView.background is ColorDrawable)
        assertNotNull(activity.interstitial)
    }

    @Test
    fun everyNthActionShowsAnInterstitialAndItsDismissalLoadsTheNext() {
        val activity = AppTest.launch().get()
        // The stand-in's line 0 is 233: every 2nd, then every 3rd action.
        val first = activity.interstitial
        // Two clicks, each settled, reach the first threshold, so the latest dialog is the
        // interstitial; its dismissal must load a new ad, distinct from first.
        repeat(2) {
            activity.self.curs3.performClick()
            AppTest.settle(activity)
        }
        val shown = ShadowDialog.getLatestDialog()
        assertTrue(shown.isShowing)
        shown.dismiss()
        AppTest.settle(activity)
        assertNotNull(activity.interstitial)
        assertNotSame(first, activity.interstitial)

        // Three more clicks reach the next threshold; a different dialog that is showing proves a
        // fresh interstitial was shown.
        repeat(3) {
            activity.self.curs3.performClick()
            AppTest.settle(activity)
        }
        assertNotSame(shown, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun providerBuildsARunnerFromItsSuppliers() {
        val queue = zq1()
        assertSame(queue, runner(queue).queue)
    }

    @Test
    fun dispatcherKindZeroPutsTheSignalFirstInTheQueue() {
        val queue = zq1()
        // An older entry queued first gives the check on first its meaning: the signal has to go
        // ahead of it, and a size of 2 shows it was added rather than swapped in.
        queue.a.add(f52("older"))
        val signal = q01()
        TaskDispatcher(runner(queue), arrayOf(signal), 0).run()
        assertSame(signal, queue.a.first.a)
        assertEquals(2, queue.a.size)
    }

    @Test
    fun dispatcherKindOneReportsTheVideoFormat() {
        val events = ArrayList<Pair<String, Map<String, String>>>()
        val player = od0()
        player.s.set(object : tc0() {
            override fun a(event: String, parameters: Map<String, String>) {
                events.add(event to parameters)
            }
        })
        val holder = v3_2().apply { i = player }
        // The expected map shows the formatting: the Float 30f is reported as 30.0, and the width
        // and height join as 1920x1080.
        val format = ue().apply { s = 30f; i = 2500000; q = 1920; r = 1080; l = "video/mp4"; m = "video/avc"; j_3 = "avc1" }
        TaskDispatcher(holder, format).run()
        // single() also fails unless exactly one event was reported.
        assertEquals("onMetadataEvent", events.single().first)
        assertEquals(
            mapOf("frameRate" to "30.0", "bitRate" to "2500000", "resolution" to "1920x1080",
                "videoMime" to "video/mp4", "videoSampleMime" to "video/avc", "videoCodec" to "avc1"),
            events.single().second
        )
    }

    @Test
    fun dispatcherKindTwoHandsTheMessageToTheClientOrLogsIt() {
        val received = ArrayList<Uri>()
        val inner = fg0().apply { t = vf0 { received.add(it) } }
        val view = jg0().apply { b = fg0().apply { i = inner } }
        TaskDispatcher(view, "gmsg://ad/open?u=1", 2).run()
        assertEquals(Uri.parse("gmsg://ad/open?u=1"), received.single())

        // With the inner handler cleared, the dispatcher logs to the Ads tag instead of
        // delivering, and the test checks the last log line there.
        inner.t = null
        TaskDispatcher(view, "gmsg://ad/close", 2).run()
        assertEquals("Unable to pass GMSG, no AdWebViewClient for AdWebView!", ShadowLog.getLogsForTag("Ads").last().msg)
    }

    @Test
    fun dispatcherOtherKindsReportEvent1012WithTheErrorCode() {
        val time = aq2()
        var reported: Triple<aq2, Int, c90>? = null
        val player = io2()
        player.h.p = object : pq2 {
            override fun I() = time
            override fun F(eventTime: aq2, eventId: Int, event: c90) {
                reported = Triple(eventTime, eventId, event)
            }
        }
        TaskDispatcher(tr2().apply { b = player }, "E42", 3).run()
        // The same time object from the listener comes back both as the reported time and inside
        // the event, whose text is the code E42 unchanged.
        assertSame(time, reported!!.first)
        assertEquals(1012, reported!!.second)
        assertEquals("E42", reported!!.third.b)
        assertSame(time, reported!!.third.a)
    }

    @Test
    fun uriAppenderAddsNasOnlyForANonEmptyKey() {
        val uri = Uri.parse("https://ads.example/track?a=1")
        // A non-empty key is appended after a=1; an empty one returns the very same Uri object,
        // which assertSame checks.
        assertEquals("https://ads.example/track?a=1&nas=k1", UriAppender(uri).apply("k1").toString())
        assertSame(uri, UriAppender(uri).apply(""))
    }

    @Test
    fun errorResponseKeepsTheLastDescriptionAndSkipsOtherNames() {
        // The repeated description and the nested object with an array force the reader to skip
        // values of any shape and let the later description win.
        val json = """{"code": 3, "description": "first", "detail": {"x": [1, 2]}, "description": "last"}"""
        assertEquals("last", ErrorResponse(JsonReader(StringReader(json))).description)
    }
}
