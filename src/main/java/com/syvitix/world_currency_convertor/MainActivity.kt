/*
 * Runs the converter's main screen: onCreate restores settings from the active.txt params file (or
 * calls loadDefaults), loads the translation asset, sets the theme, binds the views and builds the
 * list, the period buttons and the rate graph. Rates arrive through fetchRates, which posts a form
 * to a primary or backup address and splits the reply into settings digits, the data date, the
 * code;rate pairs behind CurrencyState.rates, and the chart values that become
 * CurrencyState.rateHistory. Listener and task classes receive this activity and share its public
 * fields and CurrencyState, while status and ratesData use the string error as their no-data
 * state. Call order matters: translations before the adapter, setTheme before super.onCreate,
 * initColors before setupLayout, and setupLayout before refreshGraph, because each later step
 * reads what the earlier one set. GraphView reads the same fields to draw the history and a touch
 * bubble, and onPause and onResume time the refresh countdown animator.
 */
package com.syvitix.world_currency_convertor

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.currency.ui.AnimationColorUpdater
import app.currency.ui.BottomPanelToggleListener
import app.currency.ui.ButtonClickListener
import app.currency.ui.CurrencyListAdapter
import app.currency.ui.CountryNameComparator
import app.currency.ui.CurrencyState
import app.currency.ui.EditDialogOpener
import app.currency.ui.FavoritesToggleListener
import app.currency.ui.FirstFlagClickListener
import app.currency.ui.FirstFlagPickListener
import app.currency.ui.FirstFlagTapListener
import app.currency.ui.LoadFlagsTask
import app.currency.ui.ListItemClickHandler
import app.currency.ui.LoadRatesTask
import app.currency.ui.NoAdsListener
import app.currency.ui.OptionsClickListener
import app.currency.ui.RateListener
import app.currency.ui.ReloadRatesListener
import app.currency.ui.ReloadRatesTapListener
import app.currency.ui.SaveParamsTask
import app.currency.ui.SearchToggleListener
import app.currency.ui.SecondFlagClickListener
import app.currency.ui.SecondFlagPickListener
import app.currency.ui.SecondFlagTapListener
import app.currency.ui.ShareListener
import app.currency.ui.ShowControlsListener
import app.currency.ui.SwapCurrenciesListener
import app.currency.ui.ThemeToggleListener
import app.currency.ui.TopPanelToggleListener
import databinding.ActivityViews

import com.google.android.gms.internal.ads.gb
import com.google.android.gms.internal.ads.mr1

import java.io.File
import java.io.OutputStreamWriter
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import javax.net.ssl.HttpsURLConnection

import kotlin.concurrent.thread

class MainActivity : AppCompatActivity() {
    /**
     * The views found in onCreate, bundled once; every method that touches the UI reads them here,
     * so none of those methods may run before the assignment in onCreate.
     */
    lateinit var self: ActivityViews

    @JvmField var thirdColor = 0

    /**
     * Lines of the last successful reply: index 0 holds settings digits, 1 the data date, 2 the
     * code;rate pairs and 3 the semicolon-separated chart values, as fetchRates reads them.
     */
    lateinit var allRates: List<String>
    @JvmField var redColor                = 0
    @JvmField var greenActiveColor        = 0
    @JvmField var listsColor              = 0
    /**
     * Wall-clock ms saved by onPause; 0 means the activity has not paused yet, which makes
     * onResume skip its elapsed-time check.
     */
    var pendingSince            = 0L
    /**
     * Full locale string such as en_US; the date patterns compare it exactly to choose month-first
     * order.
     */
    lateinit var dLan: String
    /**
     * Two-letter language from the locale, narrowed in onCreate to uk, ru, es, pt, fr or en; it
     * selects the translation asset.
     */
    lateinit var lang: String
    /**
     * Filled by the load callback in loadInterstitial and read by advanceAd; null while nothing
     * has loaded or after a load failure.
     */
    var interstitial: h2.a_2? = null
    lateinit var lastDate: String
    /**
     * Parses lastDate; assigned in onCreate before any caller of isOutdated, updateCursTime or
     * GraphView needs it.
     */
    lateinit var dateFormat: SimpleDateFormat
    /**
     * Set by GraphView touches so computeLayout and onDraw build the selection bubble; only a
     * failed draw clears it.
     */
    @JvmField var touched                 = false
    lateinit var adSize: y1.f
    /**
     * Set by onCurrencyPicked to image1 or image2, depending on which side was tapped.
     */
    lateinit var selectedFlag: ImageView
    lateinit var adView: y1.g_2

    lateinit var graph: GraphView
    /**
     * The ten chart-period buttons built in setupLayout; a button's index equals the chartPeriod
     * it stands for.
     */
    @JvmField val buttons                 = ArrayList<TextView>()
    /**
     * The button whose index matched chartPeriod when setupLayout ran; it carries the active
     * colours.
     */
    lateinit var selectedButton: TextView
    lateinit var imm            : InputMethodManager
    lateinit var adapter        : CurrencyListAdapter
    lateinit var layoutManager  : LinearLayoutManager
    /**
     * The last refresh thread started by startDataRefresh; it is unset until the first call, which
     * is why that call's isAlive check sits in a try.
     */
    lateinit var dataThread: Thread
    /**
     * Set when a refresh starts while the previous thread is still alive; fetchRates then drops
     * its own reply after the request, and nothing in fetchRates clears it.
     */
    @JvmField var refreshPending          = false
    /**
     * advanceAd counts calls in adCounter against adPeriods[adIndex], with adIndex switching
     * between 0 and 1.
     */
    var adCounter               = 0
    var adIndex                 = 0
    /**
     * Pixel offset from the list top used by jumpToCurrency; computed in setupLayout from
     * usableHeight.
     */
    var scrollOffset            = 0
    /**
     * Display size in pixels from setupLayout; many view and text sizes are fractions of these.
     */
    @JvmField var screenWidth             = 0
    var screenHeight            = 0
    lateinit var paramsFile: String
    /**
     * Incremented on each refreshGraph; onDraw draws nothing at 0 and nothing at 1 while status is
     * error, and the cached-status swap in refreshGraph happens only when it reaches 2.
     */
    @JvmField var launchCount             = 0
    lateinit var toast: Toast
    var zoneOffset              = 0
    /**
     * Time of the last back press that showed the exit toast; onBack finishes on a second press
     * within 2000 ms of it.
     */
    var lastBackTime            = 0L
    @JvmField var lastTime                = 0L
    /**
     * Countdown animator from 0 to 60 000 whatever its duration, so with its linear interpolator
     * animatedValue / 60 000 is the elapsed fraction that onResume relies on.
     */
    lateinit var cursRefreshAn: ValueAnimator
    /**
     * Single-field lines of the translation asset, by position: 4 to 13 label the period buttons,
     * 15 is the exit toast and 17 the search hint.
     */
    @JvmField var bareNames: List<String> = emptyList()
    /**
     * Either error or the chart values as a semicolon list; fetchRates briefly stores success here
     * between the request and the parse.
     */
    @JvmField var status                  = "error"
    /**
     * Fallback chart values; refreshGraph copies them into status on its second call when status
     * is still error and the data is not older than 30 minutes.
     */
    @JvmField var cachedStatus            = "error"
    /**
     * Either error or the code;rate pairs that fill CurrencyState.rates; setupLayout shows the
     * conversion row only when it is not error.
     */
    @JvmField var ratesData               = "error"
    var refreshMinutes          = 30
    @JvmField var language                = "en"
    /**
     * Zero-based index 0..9 into periodMinutes, buttons and the per-period arrays; the params file
     * stores it one-based.
     */
    @JvmField var chartPeriod             = 4
    /**
     * Gates the like icon in setupLayout and showControls; saved as params field 3.
     */
    @JvmField var showLike                = true
    /**
     * darkTheme picks the style in onCreate; defaultTheme records whether the system was dark when
     * settings were saved, so a later system change resets darkTheme.
     */
    @JvmField var darkTheme               = true
    @JvmField var defaultTheme            = true
    var firstFetch              = true
    /**
     * Stays true unless onResume finds the package named by R.string.noAdsApp installed.
     */
    var showNoAds               = true

    // Minutes covered by each chart period
    val periodMinutes   = arrayOf(60, 360, 1440, 168, 720, 90, 180, 366, 732, 1830)
    var adPeriods       = arrayOf(2, 3)

    @JvmField var startColor              = Color.parseColor("#4169E1")
    var textColor               = Color.parseColor("#FFFFFF")
    /**
     * Heights in dp subtracted from the screen height in setupLayout to get usableHeight.
     */
    val toolbarDp               = 90
    val bottomPanelDp           = 25

    // Paint variables
    val path            = Path()
    /**
     * textPaint, labelPaint and updatePaint get their sizes in setupLayout; all paints get their
     * colours from the current theme in initColors.
     */
    val textPaint       = Paint(Paint.ANTI_ALIAS_FLAG)
    val gridPaint       = Paint(Paint.ANTI_ALIAS_FLAG)
    val dashPaint       = Paint(Paint.ANTI_ALIAS_FLAG)
    val labelPaint      = Paint(Paint.ANTI_ALIAS_FLAG)
    val bubblePaint     = Paint(Paint.ANTI_ALIAS_FLAG)
    val linePaint       = Paint(Paint.ANTI_ALIAS_FLAG)
    val updatePaint     = Paint(Paint.ANTI_ALIAS_FLAG)

    //Language labels
    @JvmField var darkLabel       = ""
    /**
     * Panel labels read from string resources in setupLayout; each icon shows the label for its
     * current state.
     */
    @JvmField var lightLabel      = ""
    @JvmField var fiatLabel       = ""
    @JvmField var noFiatLabel     = ""
    @JvmField var cryptoLabel     = ""
    @JvmField var noCryptoLabel   = ""

    // Data storage arrays
    @JvmField val updateTimes                     = LongArray(10)
    /**
     * One slot per chart period, all written together by fetchRates for the requested period:
     * date, values, currency pair and the fetch time in updateTimes.
     */
    @JvmField val lastDates                       = Array(10){ "" }
    @JvmField val ratesLists                      = Array(10){ ArrayList<Float>() }
    @JvmField val baseCodes                       = Array(10){ "" }
    @JvmField val quoteCodes                      = Array(10){ "" }

    companion object {
        /**
         * Posts a form with from, to, p and pwd and returns every reply line; setting doOutput
         * makes HttpsURLConnection send a POST. The whole body has ALL replaced by AL, so from=ALL
         * becomes from=AL, and fetchRates maps ;AL; back to ;ALL; in the reply pairs. Connect and
         * read each have 2000 ms timeouts, and any failure propagates to the caller.
         */
        @JvmStatic
        fun requestRates(url: String, from: String, to: String, period: Int): List<String> {
            // A non-https URL fails this cast and throws, which fetchRates handles like a network
            // failure.
            val con = URL(url).openConnection() as HttpsURLConnection
            try {
                // A timeout or an unreachable host throws on, so fetchRates tries the backup.
                return run {
                    con.readTimeout = 2000
                    con.connectTimeout = 2000
                    con.doOutput = true
                    val writer = OutputStreamWriter(con.outputStream)
                    writer.write("from=$from&to=$to&p=$period&pwd=YOUR_API_PASSWORD".replace("ALL", "AL"))
                    writer.close()
                    val lines = ArrayList<String>()
                    // useLines closes the reader once the last line is read.
                    con.inputStream.bufferedReader().useLines { sequence ->
                        sequence.forEach { lines.add(it) }
                    }
                    lines
                }
            } finally {
                // Runs on success and on failure, releasing the connection either way.
                con.disconnect()
            }
        }
    }

    /**
     * Sizes and builds the dynamic parts of the screen from the display metrics: the adView and
     * its holder, guidelines, text sizes, the refresh animator, ten period buttons, the graph and
     * the click handlers. It needs self, the colours from initColors and at least 14 entries in
     * bareNames, since the button labels read indexes 4 to 13 with no try around them.
     */
    private fun setupLayout() {
        val dm = resources.displayMetrics
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels

        // ---- Ad setup ----
        adView = y1.g_2(this)
        self.main.addView(adView)

        // Anchor the ad to the bottom
        (adView.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID")
        // Screen width in dp, the unit the banner height table below uses.
        val width = (screenWidth / dm.density).toInt()

        // Anchored adaptive banner size for the current orientation
        val appResources = (applicationContext ?: this).resources
        val appMetrics = appResources?.displayMetrics
        val heightDp =
            if (appResources != null && appMetrics != null && appResources.configuration != null)
                Math.round(appMetrics.heightPixels / appMetrics.density)
            else
                -1
        val adSz = if (heightDp == -1) {
            y1.f.k
        } else {
            // Height is capped at 15% of screen height and at 90 dp, then raised to at least 50
            // dp. Example: width 360 dp falls to the last branch, round(360 / 320 * 50) = 56; with
            // an 800 dp screen the cap is min(90, 120) = 90, so the size is 360 by 56.
            val maxHeight = Math.min(90, Math.round(heightDp * 0.15f))
            val bannerHeight =
                if (width > 655) Math.round(width / 728.0f * 90.0f)
                else if (width > 632) 81
                else if (width > 526) Math.round(width / 468.0f * 60.0f)
                else if (width > 432) 68
                else Math.round(width / 320.0f * 50.0f)
            y1.f(width, Math.max(Math.min(bannerHeight, maxHeight), 50))
        }
        adSz.d = true
        adSize = adSz

        val params = self.adHolder.layoutParams as ConstraintLayout.LayoutParams
        params.height = (adSize.b * dm.density).toInt()
        adView.setAdSize(adSize)    // apply to ad view

        // ---- Calculate sizes ----
        val screenH = screenHeight.toFloat()
        // Height left for content after the toolbar and bottom panel. Example: 2400 px at density
        // 3 gives 2400 - 115 * 3 = 2055 px.
        val usableHeight = screenH - (bottomPanelDp + toolbarDp) * dm.density
        val gap = screenH * 0.0105f

        // Calculate button width and height
        val buttonWidth = (screenWidth * 0.187).toInt()
        val buttonHeight = (0.045 * usableHeight).toInt()
        val margin = (screenWidth - buttonWidth * 5) / 6

        //Bottom padding after button
        val btDpad = (buttonHeight * 1.25).toInt()

        // Example: usableHeight 2055 and gap 25.2 give 0.5 * 2055 - 171.36, truncated to 856 px.
        scrollOffset = (0.5 * usableHeight - gap * 6.8).toInt()

        val scaledDensity = dm.scaledDensity
        textPaint.textSize = 9.0f * scaledDensity
        labelPaint.textSize = 9.0f * scaledDensity
        // Far larger than the other texts because it draws the update message centred in the
        // graph.
        updatePaint.textSize = scaledDensity * 112.5f

        darkLabel = getString(R.string.dark)
        lightLabel = getString(R.string.light)
        CurrencyState.favoriteOnText = getString(R.string.favorite)
        CurrencyState.favoriteOffText = getString(R.string.noFavorite)
        fiatLabel = getString(R.string.fiat)
        noFiatLabel = getString(R.string.noFiat)
        cryptoLabel = getString(R.string.crypto)
        noCryptoLabel = getString(R.string.noCrypto)

        // The theme icon shows the label of the other theme, so the light label appears while dark
        // is on.
        self.iconDark.text = if (!darkTheme) darkLabel else lightLabel
        self.iconFavorite.text = if (CurrencyState.favoritesOnly) CurrencyState.favoriteOnText else CurrencyState.favoriteOffText
        self.iconFiat.text = if (CurrencyState.topPanelVisible) fiatLabel else noFiatLabel
        self.iconCrypto.text = if (CurrencyState.bottomPanelVisible) cryptoLabel else noCryptoLabel
        self.iconLike.visibility = if (showLike) View.VISIBLE else View.GONE

        self.flagsTop.setGuidelineBegin((usableHeight * 0.01625).toInt())

        //Image height and rates texts top padding
        val screenW = screenWidth.toFloat()
        // Vertical offset below the flags row: 24.8% of screen width plus the 1.625% of
        // usableHeight used for flagsTop; the label, rate and graph guidelines sit below it at
        // growing shares of usableHeight.
        val graphTop = 0.248f * screenW + usableHeight * 0.01625f
        self.reverse.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenW * 0.0778f)
        self.labelTop.setGuidelineBegin((0.01953 * usableHeight + graphTop).toInt())
        self.cursTop.setGuidelineBegin((0.0917 * usableHeight + graphTop).toInt())
        self.graphTop.setGuidelineBegin((usableHeight * 0.18 + graphTop).toInt())

        // The animator always runs from 0 to 60 000; only its duration changes, which fetchRates
        // resets from refreshMinutes.
        val endValue = 60 * 1000
        cursRefreshAn = ValueAnimator.ofInt(0, endValue)
        cursRefreshAn.duration = refreshMinutes * 1000L
        cursRefreshAn.addUpdateListener(AnimationColorUpdater(this))
        cursRefreshAn.interpolator = LinearInterpolator()
        cursRefreshAn.addListener(ShowControlsListener(this))

        // Create buttons 1-10 dynamically
        repeat(10) {
            buttons.add(TextView(this@MainActivity))
        }
        for (i in 0..9) {
            val button = buttons[i]
            // Set LayoutParams
            button.layoutParams = ConstraintLayout.LayoutParams(
                buttonWidth,
                buttonHeight
            )

            // Assign unique ID
            button.id = View.generateViewId()

            // Layout constraints
            val buttonParams = button.layoutParams as ConstraintLayout.LayoutParams
            // The first button of a row starts at the parent and the others follow their left
            // neighbour; the last ends at the parent and the others end before their right
            // neighbour.
            if(i != 0 && i != 5) buttonParams.startToEnd = buttons[i - 1].id
            else buttonParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            if(i != 4 && i != 9) buttonParams.endToStart = buttons[i + 1].id
            else buttonParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            // Both rows align to mainRect's bottom; the upper row's bottom margin adds one button
            // height plus a margin, lifting it above the lower row.
            if(i < 5) {
                buttonParams.bottomToBottom = self.mainRect.id
                buttonParams.setMargins(
                    margin, margin, margin,
                    btDpad + buttonHeight + margin
                )
            } else {
                buttonParams.bottomToBottom = self.mainRect.id
                buttonParams.setMargins(
                    margin, margin, margin,
                    btDpad
                )
            }
            // Bias 0 pulls each button towards the start side of its constraints.
            buttonParams.horizontalBias = 0f
            button.layoutParams = buttonParams

            // View properties
            button.gravity = Gravity.CENTER
            // Scales with both button height and aspect ratio. Example: height 92 px on 1080 by
            // 2400 gives 92 * 0.84 * 1080 / 2400 = 34.8 px.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonHeight * 0.84f * screenWidth / screenHeight)
            // Labels come from bareNames 4 to 13 in button order.
            button.text = bareNames[i + 4]
            val backgroundButton = GradientDrawable()

            // Highlight selected button
            if (chartPeriod == i) {
                backgroundButton.setColor(greenActiveColor)
                button.setTextColor(if (darkTheme) CurrencyState.secondColor else CurrencyState.firstColor)
                selectedButton = button
            } else {
                backgroundButton.setColor(CurrencyState.firstColor)
                button.setTextColor(CurrencyState.secondColor)
            }
            backgroundButton.cornerRadius = (buttonHeight * 0.23).toFloat()
            backgroundButton.setStroke(buttonWidth / 80, greenActiveColor)
            button.background = backgroundButton

            // Tag with index
            button.tag = i
            // Set click listener
            button.setOnClickListener(ButtonClickListener(this, i))

            // Add to layout
            self.mainRect.addView(button)
        }

        // A restricted context gets the default typeface instead of the icons font.
        updatePaint.typeface =
            if (isRestricted) null else ResourcesCompat.getFont(this, R.font.icons)

        // The graph spans the width between the graphTop guideline and the top of the upper button
        // row, ending half a button height above it.
        graph = GraphView(this)
        graph.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )
        val graphParams = graph.layoutParams as ConstraintLayout.LayoutParams
        graphParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        graphParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        graphParams.bottomToTop = buttons[1].id
        graphParams.topToTop = self.graphTop.id
        graphParams.setMargins(0, 0, 0, buttonHeight / 2)
        graph.layoutParams = graphParams
        graph.contentDescription = getString(R.string.graphContent)
        self.mainRect.addView(graph)
        // Keeps the currency list drawn above the graph that was just added.
        self.list.bringToFront()

        // One drawable serves as the border of both images.
        val border = GradientDrawable()
        border.setStroke(buttonWidth / 80, CurrencyState.secondColor)

        self.image1.background = border
        self.image2.background = border

        // The padding spaces are part of the texts, so resizeTexts counts them in the total
        // length.
        self.curs1.text = " ${CurrencyState.amount}" + "   "
        self.curs2.text = "${CurrencyState.fromCurrency} =  "
        self.curs4.text = "  ${CurrencyState.toCurrency}"
        // The converted value is shown only when rate pairs were restored.
        if(ratesData != "error") {
            self.curs3.text = CurrencyState.convert(CurrencyState.fromCurrency, CurrencyState.toCurrency)
            self.currs.visibility = View.VISIBLE
        }

        // A short bareNames makes this index throw; the hint then stays unset.
        try {
            self.filterText.hint = bareNames[17]
        } catch (_: Exception) {}

        // Currency panel click handlers
        self.reverse.setOnClickListener(SwapCurrenciesListener(this))
        self.image1.setOnClickListener(FirstFlagClickListener(this))
        self.image2.setOnClickListener(SecondFlagClickListener(this))
        self.label1.setOnClickListener(FirstFlagTapListener(this))
        self.label2.setOnClickListener(SecondFlagTapListener(this))
        self.curs2.setOnClickListener(FirstFlagPickListener(this))
        self.curs4.setOnClickListener(SecondFlagPickListener(this))
    }

    /**
     * Resets the settings when the params file is missing or unreadable; it leaves rateHistory and
     * CurrencyState.rates as they are.
     */
    fun loadDefaults() {
        // language must be set first because it selects the translation file.
        language = lang
        loadTranslations()
        CurrencyState.fromCurrency = "EUR"
        CurrencyState.toCurrency = "USD"
        chartPeriod = 4
        showLike = true
        // Dark unless the system reports a light (not night) mode
        val systemDark = try {
            !(Build.VERSION.SDK_INT >= 29 &&
                    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO)
        } catch (_: Exception) {
            true
        }
        defaultTheme = systemDark
        darkTheme = systemDark
        // An empty lastDate makes isOutdated return false and makes updateCursTime skip its
        // update.
        lastDate = ""
        status = "error"
        ratesData = "error"
        CurrencyState.favorites = ArrayList()
        CurrencyState.favoritesOnly = false
        CurrencyState.topPanelVisible = true
        CurrencyState.bottomPanelVisible = true
    }

    /**
     * Requests the chart values for a currency pair and period and, when refreshPending is false,
     * parses the reply into the per-period arrays, status, ratesData and CurrencyState. Both
     * requests block the calling thread, each up to its connect and read timeouts. On any failure
     * status becomes error, which computeLayout and onDraw read as no data.
     */
    fun fetchRates(period: Int, from: String, to: String) {
        val lists = ratesLists
        status = try {
            // The rates.primary and rates.backup system properties, when set, replace the built-in
            // addresses.
            allRates = requestRates(System.getProperty("rates.primary", "https://rates-primary.example/apps/worldcurrency/getrates_75.php"), from, to, period)
            "success"
        } catch (_: Exception) {
            try {
                allRates = requestRates(System.getProperty("rates.backup", "https://rates-backup.example/apps/worldcurrency/getrates_75.php"), from, to, period)
                "success"
            } catch (_: Exception) {
                "error"
            }
        }

        // Either a newer refresh has started or both requests failed: the reply is not parsed and
        // the old data stays.
        if(refreshPending || status == "error") return
        try {
            ratesData = allRates[2].trim().replace(";AL;", ";ALL;")
            status = allRates[3].trim()

            if(firstFetch) {
                firstFetch = false
                adPeriods = try {
                    arrayOf(allRates[0][0].digitToInt(), allRates[0][1].digitToInt())
                } catch(_: Exception) {
                    arrayOf(2, 3)
                }
                refreshMinutes = try {
                    allRates[0][2].digitToInt() * 10
                } catch(_: Exception) {
                    30
                }
                cursRefreshAn.duration = refreshMinutes * 1000L
            }
            val splitList = status.split(";")

            lastDate = allRates[1]
            lastDates[period] = lastDate
            CurrencyState.rateHistory.clear()
            lists[period].clear()

            // Values are stored in reverse of reply order, so 1.1;1.2;1.3 becomes 1.3, 1.2, 1.1 in
            // both rateHistory and the period's list. A non-number throws and the outer catch sets
            // status to error.
            for(i in splitList.lastIndex downTo 0) {
                CurrencyState.rateHistory.add(splitList[i].toFloat())
                lists[period].add(CurrencyState.rateHistory[CurrencyState.rateHistory.lastIndex])
            }
            // Records which pair the period's cached values belong to and when they were fetched.
            baseCodes[period] = from
            quoteCodes[period] = to
            updateTimes[period] = System.currentTimeMillis()

            // Example: EUR;1;USD;1.08 gives EUR mapped to 1.0 and USD to 1.08.
            try {
                // Pairs become a map. An odd count or a non-numeric rate throws and marks
                // ratesData as error, while rates keeps its previous map. A repeated code
                // keeps its last rate.
                CurrencyState.rates = ratesData.split(";").chunked(2).associate { it[0] to it[1].toDouble() }
            } catch(_: Exception) {
                ratesData = "error"
            }
        } catch (_: Exception) {
            // A reply with fewer than four lines also ends here.
            status = "error"
        }
    }

    /**
     * Starts loading one object with a new request; the callback's j stores the loaded object in
     * interstitial and registers InterstitialCallback on it, and f clears the field. A throw while
     * starting the load leaves interstitial as it was.
     */
    fun loadInterstitial() {
        try {
            val adRequest = y1.e_2(y1.e_2.a_2())
            h2.a_2.b(
                applicationContext,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                object : h2.b_2() {
                    override fun j(ad: Any) {
                        val loaded = ad as h2.a_2
                        try {
                            interstitial = loaded
                            loaded.c(InterstitialCallback(this@MainActivity))
                        } catch (_: Exception) {
                            interstitial = null
                        }
                    }

                    override fun f(error: y1.j_2) {
                        interstitial = null
                    }
                }
            )
        } catch (_: Exception) {}
    }

    // Translations
    fun loadTranslations()
    {
        // Reads the asset nl_<language>.txt line by line, splitting on |. A one-field line is an
        // interface text appended to bareNames in order; otherwise field 0 is the name and field 1
        // the code, with exactly two fields marking fiat and exactly three crypto. Example:
        // Euro|EUR names EUR and adds it to fiat. A repeated code keeps its last name.
        // CurrencyState and bareNames are assigned only after the whole file is read, so a missing
        // asset or read error leaves the previous values in place.
        val names       = mutableMapOf<String,String>()
        val fiatCodes   = ArrayList<String>()
        val cryptoCodes = ArrayList<String>()
        val texts       = ArrayList<String>()

        try {
            applicationContext.assets.open("nl_$language.txt").bufferedReader().useLines { lines ->
                lines.forEach {
                    val splitLine = it.split("|")

                    if(splitLine.size == 1) {
                        texts += splitLine[0]
                    }
                    else {
                        val splitKey = splitLine[1]
                        names[splitKey] = splitLine[0]
                        when(splitLine.size) {
                            2 -> fiatCodes += splitKey
                            3 -> cryptoCodes += splitKey
                        }
                    }
                }
            }

            CurrencyState.countryNames = names.toMap()

            CurrencyState.fiatCodes = fiatCodes.toSet()
            CurrencyState.cryptoCodes = cryptoCodes.toSet()

            //Single-field lines are the plain interface texts
            bareNames = texts.toList()

        } catch (_: Exception) {}
    }

    //Jumps to another currency position in the currency list
    fun jumpToCurrency(code: String) {
        // Scrolls so the row of code sits scrollOffset pixels below the list top; failures, such
        // as an unset adapter, are ignored.
        try {
            val manager = layoutManager
            val jumpPosition = adapter.indexOfCode(code)
            manager.scrollToPositionWithOffset(jumpPosition, scrollOffset)
        }
        catch (_: Exception) {}
    }

    /**
     * Returns the data of the theme attribute; with resolveRefs true a reference is followed, so a
     * colour attribute yields its ARGB value. An attribute the theme lacks leaves the TypedValue
     * data at 0.
     */
    fun resolveColor(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    /**
     * Reads the palette from the current theme into CurrencyState and this activity, then styles
     * the paints; it must follow setTheme in onCreate to see the chosen theme.
     */
    fun initColors() {
        CurrencyState.firstColor = resolveColor(this, R.attr.colorFirst)
        CurrencyState.secondColor = resolveColor(this, R.attr.colorSecond)
        thirdColor = resolveColor(this, R.attr.colorThird)
        listsColor = resolveColor(this, R.attr.colorLists)
        redColor = resolveColor(this, R.attr.colorRed)
        greenActiveColor = resolveColor(this, R.attr.colorGActive)
        CurrencyState.listActiveColor = resolveColor(this, R.attr.colorListActive)
        CurrencyState.fourthColor = resolveColor(this, R.attr.colorForth)
        resolveColor(this, R.attr.colorRed)
        resolveColor(this, R.attr.colorDarkRed)

        textPaint.apply {
            color = CurrencyState.secondColor
            textAlign = Paint.Align.LEFT
        }

        gridPaint.apply {
            color = CurrencyState.listActiveColor
            // Alpha is set after the colour because setting the colour replaces the alpha as well.
            alpha = 100
            style = Paint.Style.STROKE
        }

        dashPaint.apply {
            color = CurrencyState.secondColor
            alpha = 128
            style = Paint.Style.FILL_AND_STROKE
            pathEffect = DashPathEffect(floatArrayOf(20F, 10F), 0f)
            strokeWidth = 3F
        }

        labelPaint.apply {
            color = CurrencyState.firstColor
            textAlign = Paint.Align.LEFT
        }

        bubblePaint.apply {
            color = CurrencyState.secondColor
            alpha = 200
            style = Paint.Style.FILL_AND_STROKE
        }

        linePaint.color = greenActiveColor
        updatePaint.color = redColor
        textColor = CurrencyState.secondColor
    }

    //Load everything necessary
    override fun onCreate(savedState: Bundle?) {
        // Get parameters file
        paramsFile = filesDir.toString() + "/active.txt"
        // Rates are formatted with up to 20 digits on each side of the point.
        CurrencyState.rateFormat.maximumFractionDigits = 20
        CurrencyState.rateFormat.maximumIntegerDigits = 20
        val currentTime = System.currentTimeMillis()
        val config = resources.configuration

        // API 24 moved locales into a list; its first entry is the primary one.
        val locale = if (Build.VERSION.SDK_INT >= 24) config.locales.get(0) else config.locale
        CurrencyState.locale = locale!!

        // Difference between the device timezone and the rates server timezone
        zoneOffset = TimeZone.getDefault().getOffset(currentTime) -
                TimeZone.getTimeZone("Europe/Kiev").getOffset(currentTime)

        // Same pattern as the date in the second reply line. It parses in the device zone, which
        // isOutdated and updateCursTime correct with zoneOffset.
        dateFormat   = SimpleDateFormat("yy/MM/dd_HH:mm", CurrencyState.locale)
        // Read language ISO code
        dLan = CurrencyState.locale.toString()
        // Example: uk_UA gives uk; de_DE gives de, which the next line turns into en.
        lang = dLan.take(2).lowercase()

        if(lang !in arrayOf("uk", "ru", "es", "pt", "fr")) lang = "en"

        // Read data from file
        if (File(paramsFile).exists()) {
            try{
                val paramsList = ArrayList<String>()

                // Only the first line is used below.
                File(paramsFile).forEachLine { paramsList.add(it) }
                try {
                    // The first line is a bracketed list in List.toString form. Spaces are removed
                    // before splitting on commas, so stored values must hold neither commas nor
                    // spaces and use ; inside lists. Fields read: 0 from, 1 to, 2 chart period
                    // 1..10, 3 showLike, 5 dark theme, 6 lastDate, 7 chart values, 8 code;rate
                    // pairs, 9 favorites, 10 favoritesOnly, 11 top panel, 12 bottom panel, 13 saved
                    // system theme.
                    val params = ArrayList(paramsList[0].replace("[", "").replace("]", "").replace(" ", "").split(","))

                    // Translations load before the codes are checked, because a saved code is kept
                    // only when countryNames contains it.
                    language = lang
                    loadTranslations()
                    CurrencyState.fromCurrency  = try {
                        if (CurrencyState.countryNames.containsKey(params[0])) params[0] else "EUR"
                    } catch (_: Exception) {
                        "EUR"
                    }
                    CurrencyState.toCurrency = try {
                        if (CurrencyState.countryNames.containsKey(params[1])) params[1] else "USD"
                    } catch (_: Exception) {
                        "USD"
                    }
                    // Stored 1..10, held 0..9: 5 becomes 4, while 0, 11 or a non-number gives 4.
                    chartPeriod = try {
                        val checkChartPeriod = params[2].toInt()
                        if (checkChartPeriod in 1..10) checkChartPeriod - 1 else 4
                    } catch (_: Exception) {
                        4
                    }
                    // toBoolean is true only for true in any letter case and never throws; the
                    // catch covers a missing field.
                    showLike    = try {
                        params[3].toBoolean()
                    } catch (_: Exception) {
                        true
                    }
                    // The current system theme, found the same way as in loadDefaults.
                    val themeDefault = try {
                        !(Build.VERSION.SDK_INT >= 29 &&
                                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO)
                    } catch (_: Exception) {
                        true
                    }
                    defaultTheme = try {
                        params[13].toBoolean()
                    } catch (_: Exception) {
                        themeDefault
                    }
                    //Dark Theme value, reset when the system theme changed
                    darkTheme = if (defaultTheme != themeDefault) {
                        defaultTheme = themeDefault
                        themeDefault
                    } else try {
                        params[5].toBoolean()
                    } catch (_: Exception) {
                        defaultTheme
                    }
                    lastDate        =   try { params[6] } catch(_: Exception) { "" }
                    // Field 7 restores the chart values in stored order, without the reversal
                    // fetchRates applies; any bad value gives error.
                    status          =   try {
                        if(params[7] != "error") {
                            val editedString = params[7].split(";")
                            CurrencyState.rateHistory.clear()
                            for (i in editedString) {
                                CurrencyState.rateHistory.add(i.toFloat())
                            }
                            params[7]
                        }
                        else {
                            "error"
                        }
                    }
                    catch(_: Exception) {
                        "error"
                    }
                    // Field 8 rebuilds CurrencyState.rates; an odd count or a bad number gives
                    // error and leaves rates as before.
                    try {
                        if(params[8] != "error") {
                            ratesData = params[8]
                            CurrencyState.rates = ratesData.split(";").chunked(2).associate { it[0] to it[1].toDouble() }
                        }
                        else {
                            ratesData = "error"
                        }
                    }
                    catch(_: Exception) {
                        ratesData = "error"
                    }
                    // Field 9 is read outside a try, so a first line with fewer than ten fields
                    // throws to the outer catch and the whole file falls back to loadDefaults.
                    CurrencyState.favorites     = if(params[9] == "") ArrayList<String>() else try { ArrayList(params[9].split(";")) } catch(_: Exception) { ArrayList() }
                    CurrencyState.favoritesOnly = try { params[10].toBoolean() } catch(_: Exception) { false }
                    CurrencyState.topPanelVisible      = try { params[11].toBoolean() } catch(_: Exception) { true }
                    CurrencyState.bottomPanelVisible    = try { params[12].toBoolean() } catch(_: Exception) { true }
                }
                catch (_: Exception) {
                    loadDefaults()
                }
            }
            catch (_: Exception) {
                loadDefaults()
            }
        }
        else {
            loadDefaults()
        }

        // The theme must be set before super.onCreate and inflation so the views take its
        // attributes.
        setTheme(if (darkTheme) R.style.AppThemeDark else R.style.AppThemeLight)

        super.onCreate(savedState)

        // Inflated without a parent, so the root is the screen's own ConstraintLayout.
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Finds a view of the layout or fails naming the missing id
        fun <T : View> findRequiredView(id: Int): T {
            // findViewById returns null for a missing id; the error then names that id's resource.
            val found: T? = rootView.findViewById(id)
            return found ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id)
            )
        }

        val adHolder = findRequiredView<ConstraintLayout>(R.id.adHolder)
        // These guidelines are looked up only to confirm they exist; their values are not kept.
        findRequiredView<Guideline>(R.id.buttonsBottom)
        val currs = findRequiredView<ConstraintLayout>(R.id.currs)
        val curs1 = findRequiredView<TextView>(R.id.curs1)
        val curs2 = findRequiredView<TextView>(R.id.curs2)
        val curs3 = findRequiredView<TextView>(R.id.curs3)
        val curs4 = findRequiredView<TextView>(R.id.curs4)
        val cursTime = findRequiredView<TextView>(R.id.cursTime)
        val cursTop = findRequiredView<Guideline>(R.id.cursTop)
        val filterText = findRequiredView<EditText>(R.id.filterText)
        findRequiredView<Guideline>(R.id.flag1Left)
        findRequiredView<Guideline>(R.id.flag1Right)
        findRequiredView<Guideline>(R.id.flag2Left)
        findRequiredView<Guideline>(R.id.flag2Right)
        val flagsTop = findRequiredView<Guideline>(R.id.flagsTop)
        val graphTop = findRequiredView<Guideline>(R.id.graphTop)
        val iconBack = findRequiredView<TextView>(R.id.icon_back)
        val iconCrypto = findRequiredView<TextView>(R.id.icon_crypto)
        val iconDark = findRequiredView<TextView>(R.id.icon_dark)
        val iconFavorite = findRequiredView<TextView>(R.id.icon_favorite)
        val iconFiat = findRequiredView<TextView>(R.id.icon_fiat)
        val iconLike = findRequiredView<TextView>(R.id.icon_like)
        val iconNoAds = findRequiredView<TextView>(R.id.icon_noAds)
        val iconSearch = findRequiredView<TextView>(R.id.icon_search)
        val iconShare = findRequiredView<TextView>(R.id.icon_share)
        val image1 = findRequiredView<ImageView>(R.id.image1)
        val image2 = findRequiredView<ImageView>(R.id.image2)
        val label1 = findRequiredView<TextView>(R.id.label1)
        val label2 = findRequiredView<TextView>(R.id.label2)
        val labelTop = findRequiredView<Guideline>(R.id.labelTop)
        val list = findRequiredView<RecyclerView>(R.id.list)
        val main = rootView as ConstraintLayout
        val mainRect = findRequiredView<ConstraintLayout>(R.id.mainRect)
        val reverse = findRequiredView<TextView>(R.id.reverse)
        findRequiredView<Guideline>(R.id.reverseLeft)
        findRequiredView<Guideline>(R.id.reverseRight)
        val top = findRequiredView<ConstraintLayout>(R.id.top)

        // Arguments are positional and must follow ActivityViews' parameter order; the root view
        // appears both first and as main.
        self = ActivityViews(
            main, adHolder, currs, curs1, curs2, curs3, curs4, cursTime, cursTop,
            filterText, flagsTop, graphTop, iconBack, iconCrypto, iconDark,
            iconFavorite, iconFiat, iconLike, iconNoAds, iconSearch, iconShare,
            image1, image2, label1, label2, labelTop, list, main, mainRect,
            reverse, top
        )

        setContentView(main)
        // Build currency list
        adapter = CurrencyListAdapter(ArrayList(CurrencyState.countryNames.keys.sortedWith(CountryNameComparator<String>())), ListItemClickHandler(this))
        self.list.adapter = adapter
        layoutManager = LinearLayoutManager(this)
        self.list.layoutManager = layoutManager
        // initColors must precede setupLayout, which colours the buttons, and setupLayout must
        // precede refreshGraph, which uses the graph it creates.
        initColors()
        setupLayout()
        refreshCurrencyViews()
        refreshGraph()
        // The first refresh starts on a new thread right away, and flags load on another.
        startDataRefresh(smartStartup = true, fullRefresh = true)
        thread(block = LoadFlagsTask(this))
        // Until this line closeSearch would fail at imm, which its try absorbs.
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })

        // Panel click handlers
        self.iconBack.setOnClickListener(OptionsClickListener(this))
        self.iconDark.setOnClickListener(ThemeToggleListener(this))
        self.iconShare.setOnClickListener(ShareListener(this))
        self.iconLike.setOnClickListener(RateListener(this))
        self.iconNoAds.setOnClickListener(NoAdsListener(this))
        self.iconSearch.setOnClickListener(SearchToggleListener(this))
        self.iconFavorite.setOnClickListener(FavoritesToggleListener(this))
        self.iconFiat.setOnClickListener(TopPanelToggleListener(this))
        self.iconCrypto.setOnClickListener(BottomPanelToggleListener(this))
        self.curs3.setOnClickListener(ReloadRatesListener(this))
        self.cursTime.setOnClickListener(ReloadRatesTapListener(this))
        self.curs1.setOnClickListener(EditDialogOpener(this))

        // Filter the currency list while typing
        self.filterText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    adapter.filter(sequence.toString())
                } catch (_: Exception) {}
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    override fun onDestroy() {
        // Each cleanup step has its own try so one failure does not skip the rest.
        try {
            self.list.removeAllViewsInLayout()
        } catch (_: Exception) {
        }
        try {
            self.list.recycledViewPool.clear()
        } catch (_: Exception) {
        }

        try {
            // The shared flag bitmaps are recycled here, after which no view can draw them.
            for (item in CurrencyState.flagBitmaps) {
                val bitmap = CurrencyState.flagBitmaps[item.key] ?: continue
                bitmap.recycle()
            }
        } catch (_: Exception) {
        }

        try {
            interstitial = null
        } catch (_: Exception) {
        }
        try {
            adView.a()
        } catch (_: Exception) {
        }
        try {
            path.reset()
        } catch (_: Exception) {
        }
        try {
            if (this::adView.isInitialized) adView.a()
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    //Resuming main activity
    override fun onResume() {
        super.onResume()
        try {
            // getPackageGids throws NameNotFoundException when the package named by
            // R.string.noAdsApp is absent, so showNoAds stays true; the check runs off the main
            // thread and the icon change is posted back to it.
            thread {
                showNoAds = try {
                    packageManager.getPackageGids(getString(R.string.noAdsApp))
                    false
                } catch (_: Exception) {
                    true
                }
                runOnUiThread { if (!showNoAds) self.iconNoAds.visibility = View.GONE }
            }

            if (this::adView.isInitialized) adView.d()

            // Compares the pause length with the countdown left at pause. Example: duration 30 000
            // and animatedValue 45 000 leave (1 - 0.75) * 30 000 = 7 500 ms, so a pause over 7.5 s
            // starts a refresh and a shorter one resumes the animator.
            val timeToRun = System.currentTimeMillis() - pendingSince
            val timeWhenPaused = (1 - (cursRefreshAn.animatedValue as Int) / 60000f) * cursRefreshAn.duration.toFloat()
            //Refresh the data if the paused time is longer than the remaining countdown
            if(pendingSince > 0L && timeToRun > timeWhenPaused) {
                startDataRefresh(smartStartup = true, fullRefresh = false)
            }
            //Otherwise, simply restore paused animations
            else if(cursRefreshAn.isPaused) cursRefreshAn.resume()
        } catch(_: Exception) {
        }
    }

    //Save parameters to file
    override fun onStop() {
        // Parameters are saved on a new thread each time the activity stops.
        try { thread(block = SaveParamsTask(this)) } catch (_: Exception) {}
        super.onStop()
    }

    //**************************************************//
    //******************Main Functions******************//
    //**************************************************//

    //Refresh currency UI
    fun refreshCurrencyViews() {
        // Shows both flags and names; if any step throws, both sides reset to EUR and USD.
        try {
            loadFlag(self.image1, CurrencyState.fromCurrency)
            self.label1.text = CurrencyState.nameOf(CurrencyState.fromCurrency)
            loadFlag(self.image2, CurrencyState.toCurrency)
            self.label2.text = CurrencyState.nameOf(CurrencyState.toCurrency)
        }
        catch(_: Exception) {
            try {
                //Default names and flags
                CurrencyState.fromCurrency = "EUR"
                loadFlag(self.image1, CurrencyState.fromCurrency)
                self.label1.text = CurrencyState.nameOf(CurrencyState.fromCurrency)
                CurrencyState.toCurrency = "USD"
                loadFlag(self.image2, CurrencyState.toCurrency)
                self.label2.text = CurrencyState.nameOf(CurrencyState.toCurrency)
            }
            catch(_: Exception) {
            }
        }

        //Change label size depending on the longest currency name
        try {
            val biggestText =
                if(self.label1.text.length > self.label2.text.length)
                    self.label1
                else
                    self.label2
            // Names up to 14 characters use 4.5% of screen width and longer ones shrink in
            // proportion. Example: 1080 px gives 48.6, and a 20-character name gives 48.6 * 15 /
            // 20 = 36.45 px for both labels.
            val sizeBase = screenWidth * 0.045f
            val decreaseSize =
                if(biggestText.text.length < 15)
                    sizeBase
                else
                    sizeBase * 15 / biggestText.text.length
            // Currency names under images
            self.label1.setTextSize(TypedValue.COMPLEX_UNIT_PX, decreaseSize)
            self.label2.setTextSize(TypedValue.COMPLEX_UNIT_PX, decreaseSize)
            resizeTexts()
        } catch(_: Exception) {}
    }

    /**
     * The older thread is not stopped: refreshPending tells its fetchRates to drop the reply, and
     * a new LoadRatesTask thread starts. On the first call dataThread is unset and the check
     * throws into the empty catch.
     */
    fun startDataRefresh(smartStartup: Boolean, fullRefresh: Boolean) {
        try {
            if (dataThread.isAlive) refreshPending = true
        }
        catch (_: Exception) {}
        dataThread = thread(block = LoadRatesTask(this, smartStartup, fullRefresh))
    }

    /**
     * Marks which side is being changed, makes its currency the base, clears any filter and opens
     * the list scrolled to that currency. An identity comparison decides the side: image1, label1
     * or curs2 means the left one.
     */
    fun onCurrencyPicked(view: ImageView) {
        val leftFlag = listOf(self.image1, self.label1, self.curs2).any {
            it === view
        }
        selectedFlag = if(leftFlag) self.image1 else self.image2
        CurrencyState.baseCurrency =
            if(leftFlag) CurrencyState.fromCurrency
            else CurrencyState.toCurrency
        //Leave favorites mode when there are no favorites
        if (CurrencyState.favoritesOnly && CurrencyState.favorites.isEmpty()) {
            CurrencyState.favoritesOnly = false
            self.iconFavorite.text = CurrencyState.favoriteOffText
        }
        adapter.filter("")
        jumpToCurrency(CurrencyState.baseCurrency)
        showControls(true)
    }

    /**
     * Hides the field and keyboard; clearing non-empty text refilters the list through the
     * watcher, so the jump back to the base currency comes after it.
     */
    fun closeSearch() {
        self.iconSearch.text = getString(R.string.search)
        self.filterText.visibility = View.GONE
        val emptyText = self.filterText.text.isEmpty()
        if(!emptyText) {
            self.filterText.text.clear()
            self.filterText.clearFocus()
            jumpToCurrency(CurrencyState.baseCurrency)
        }
        try { imm.hideSoftInputFromWindow(self.filterText.windowToken, 0) }
        catch (_: Exception) {}
    }

    /**
     * Counts calls and, when the count reaches adPeriods[adIndex], switches to the other entry and
     * resets. Example: with 2 and 3, calls 2 and 5 trigger. A held interstitial then has its e
     * called with this activity; if none is held or e throws, loadInterstitial starts a new load
     * instead.
     */
    fun advanceAd() {
        try {
            if(++adCounter >= adPeriods[adIndex]) {
                adIndex = 1 - adIndex
                adCounter = 0
                val interstitial = interstitial
                if(interstitial != null) {
                    try {
                        interstitial.e(this)
                        return
                    }
                    catch(_: Exception) {}
                }
                loadInterstitial()
            }
        }
        catch (_: Exception) {}
    }

    /**
     * true shows list mode: the list, search, back, favourites and panel icons; false shows share,
     * theme and, when showLike and showNoAds allow, the like and no-ads icons.
     */
    fun showControls(show: Boolean) {
        val visible  = if (show) View.VISIBLE else View.GONE
        val invisible = if (!show) View.VISIBLE else View.GONE
        self.list.visibility            = visible
        self.iconSearch.visibility      = visible
        self.iconBack.visibility        = visible
        self.iconFavorite.visibility    = visible
        self.iconCrypto.visibility      = visible
        self.iconFiat.visibility        = visible
        self.iconLike.visibility        = if(showLike && !show) View.VISIBLE else View.GONE
        self.iconShare.visibility       = invisible
        self.iconNoAds.visibility       = if(showNoAds && !show) View.VISIBLE else View.GONE
        self.iconDark.visibility        = invisible
    }

    // Load flag from assets
    fun loadFlag(imageView: ImageView, code: String) {
        // The tag caches the shown code, so a repeat call with the same code does nothing; after a
        // failed decode the tag is still set and the image stays empty.
        try {
            if (imageView.tag == code) return
            imageView.setImageBitmap(null)
            try {
                // Flags are assets named <code>.webp.
                val stream = applicationContext.assets.open("${code}.webp")
                stream.use { imageView.setImageBitmap(BitmapFactory.decodeStream(it)) }
            } catch (_: Exception) {
            }
            imageView.contentDescription = code
            imageView.tag = code
        } catch (_: Exception) {}
    }

    fun resizeTexts() {
        val txtLength = self.curs1.text.length + self.curs2.text.length +
                self.curs3.text.length + self.curs4.text.length
        // Base size is 8.1% of screen width; beyond 22 characters it shrinks in proportion.
        // Example: 1080 px gives 87.48, and 30 characters give 87.48 * 22 / 30 = 64.15 px; the
        // time text uses 30% of that.
        var textSize  = screenWidth * 0.9f / 20 * 1.8f
        if (txtLength > 22) textSize = textSize * 22 / txtLength
        self.curs1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        self.curs2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        self.curs3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        self.curs4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        self.cursTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.3f)
    }

    /**
     * Colours both system bars with colorFirst and requests dark bar icons on light themes, using
     * each API level's own mechanism.
     */
    fun applyStatusBar(window: Window, isDarkTheme: Boolean) {
        try {
            when {
                Build.VERSION.SDK_INT >= 30 -> {
                    // The second argument is a mask, so only the light-bars flag changes.
                    window.insetsController?.setSystemBarsAppearance(
                        if (!isDarkTheme) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                    window.insetsController?.setSystemBarsAppearance(
                        if (isDarkTheme) 0 else WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                    @Suppress("DEPRECATION")
                    window.statusBarColor     = resolveColor(this, R.attr.colorFirst)
                    @Suppress("DEPRECATION")
                    window.navigationBarColor = resolveColor(this, R.attr.colorFirst)
                }

                // API 26 added the light navigation bar flag; levels 23 to 25 only change the
                // status bar.
                Build.VERSION.SDK_INT >= 26 -> {
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility = if (!darkTheme) {
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    } else {
                        window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    }
                    @Suppress("DEPRECATION")
                    window.statusBarColor     = resolveColor(this, R.attr.colorFirst)
                    @Suppress("DEPRECATION")
                    window.navigationBarColor = resolveColor(this, R.attr.colorFirst)
                }

                Build.VERSION.SDK_INT >= 23 ->  {
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility = if (!darkTheme) {
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                    @Suppress("DEPRECATION")
                    window.statusBarColor = resolveColor(this, R.attr.colorFirst)
                }

                Build.VERSION.SDK_INT >= 21 -> {
                    gb.d(window)
                    mr1.e(window)
                }
            }
        } catch (_: Exception) {}
    }

    //Shows a Toast notification
    fun showToast(text: String) {
        // A previous toast is cancelled first so messages replace each other; before the first
        // toast the property is unset and the cancel throws into its empty catch.
        try {
            toast.cancel()
        } catch (_: Exception) {}
        try {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        } catch (_: Exception) {}
    }

    // Update rates time display
    fun updateCursTime() {
        try {
            val pattern =
                if (!isOutdated(now = 1440)) "HH:mm"
                else if (dLan == "en_US") "MM/dd HH:mm" else "dd/MM HH:mm"
            // Adding zoneOffset to the parsed instant shows the server time on the device's local
            // clock. Within 1440 minutes only the time is shown; older data adds the date, month
            // first for en_US.
            self.cursTime.text = SimpleDateFormat(pattern, CurrencyState.locale)
                .format(dateFormat.parse(lastDate)!!.time + zoneOffset)
            // Stays as before when lastDate is empty or unparsable, since the parse throws first.
            self.cursTime.visibility = View.VISIBLE
        } catch (_: Exception) {}
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applied once the window exists, with the theme chosen in onCreate.
        try { applyStatusBar(window, darkTheme) } catch (_: Exception) {}
    }

    override fun onPause() {
        try {
            if (this::adView.isInitialized) adView.c()

            //save the time when paused
            pendingSince = System.currentTimeMillis()
            // onResume compares the time since pendingSince with what this paused countdown had
            // left.
            cursRefreshAn.pause()
        } catch (_: Exception) {
        }
        super.onPause()
    }

    //**************************************************//
    //*******************Listeners**********************//
    //**************************************************//

    fun onBack() {
        // With the list open, back returns to the panel and closes any search; otherwise a second
        // press within 2000 ms is needed to finish.
        if(self.list.visibility == View.VISIBLE) {
            showControls(false)
            if (self.filterText.visibility == View.VISIBLE) closeSearch()
        }
        else {
            try {
                //Second press within two seconds closes the app
                if (System.currentTimeMillis() - lastBackTime < 2000L) {
                    toast.cancel()
                    finish()
                } else {
                    lastBackTime = System.currentTimeMillis()
                    showToast(bareNames[15])
                }
            } catch (_: Exception) {
                showToast(bareNames[15])
            }
        }
    }

    /**
     * now is in minutes. dateFormat reads the server's wall-clock date in the device zone, which
     * gives an instant zoneOffset ms too early, so subtracting zoneOffset again gives the true age.
     * Example: a device at UTC+3 and a server at UTC+2 make zoneOffset 3 600 000. An empty or
     * unparsable lastDate reads as not outdated.
     */
    fun isOutdated(now: Int) = try {
        (System.currentTimeMillis() - dateFormat.parse(lastDate)!!.time - zoneOffset) > now * 60000
    } catch(_: Exception) { false }

    fun refreshGraph() {
        // On the second call only, cached values stand in for failed data when isOutdated(30) is
        // false; the graph then recomputes and redraws.
        launchCount++
        if (launchCount == 2 && cachedStatus != "error" && status == "error" && !isOutdated(now = 30)) {
            status = cachedStatus
        }
        graph.computeLayout()
        graph.invalidate()
        graph.visibility = View.VISIBLE
    }

    // Rates graph View
    inner class GraphView(context: Context) : View(context) {
        /**
         * Layout state of the graph: computeLayout fills ranges, labels and the selection from
         * CurrencyState.rateHistory, and onDraw sets the paddings and plot size from the view
         * size. The touch hit test in computeLayout uses paddings from the previous onDraw, so it
         * needs one draw first.
         */
        var textWidth = 0
        var textHeight = 0f
        var xPadding = 0f
        var yPadding = 0f
        var plotWidth = 0f
        var plotHeight = 0f
        var firstLabelWidth = 0f
        var bubbleWidth = 0
        var bubbleHeight = 0
        var maxDataIndex = 0
        var timeDivisions = 0
        var gridDivisions = 7
        var touchX = 0f
        var touchY = 0f
        var stepMinutes = 0L
        var pattern = ""
        var maxRate = 0f
        /**
         * Starts above any rate so the first value replaces it.
         */
        var minRate = 1E25f
        val labelBounds = Rect()
        val textBounds = Rect()
        var bubbleRect = RectF()
        var maxLabel = "0"
        val ratStr = ArrayList<String>()
        val horizontalLabels = ArrayList<String>()
        var selectedIndex = 0
        var pointBarY = 0f
        var bubbleX = 0f
        var bubbleY = 0f
        var rateText = ""
        var timeText = ""

        fun computeLayout() {
            // With no data, the previous labels and ranges stay.
            if(status == "error") return
            try {
                val dataSize = CurrencyState.rateHistory.size
                maxDataIndex = dataSize - 1
                maxLabel = "0"

                // Determine time step and label format based on period
                stepMinutes = when {
                    // Each periodMinutes entry counts steps of stepMinutes, so the span is their
                    // product: period 0 is 60 * 1 = 60 minutes, period 3 is 168 * 60 = 10 080 and
                    // period 5 is 90 * 1440 = 129 600.
                    chartPeriod > 4 -> 1440L
                    chartPeriod > 2 -> 60L
                    else            -> 1L
                }
                pattern = when {
                    // Periods 0..2 label times, 3..7 day and month, and 8 and 9 add the year;
                    // en_US puts the month first.
                    chartPeriod < 3 -> "HH:mm"
                    dLan == "en_US" -> if (chartPeriod < 8) "MM/dd" else "MM/dd/yy"
                    else -> if (chartPeriod < 8) "dd/MM" else "dd/MM/yy"
                }

                // Divisions for time axis
                timeDivisions = if (chartPeriod == 3) 7 else 6
                // Seven gaps give eight rate labels, 0 to 7; period 3 uses seven time gaps, each
                // 168 / 7 = 24 steps of 60 minutes, and the other periods use six.
                gridDivisions = 7

                // Find min/max values in data
                maxRate = 0f
                minRate = 1E25f
                // An empty history leaves maxRate 0 and minRate 1E25; onDraw then throws on index
                // 0 and shows the update message.
                for (i in 0 until dataSize) {
                    if (CurrencyState.rateHistory[i] < minRate) minRate = CurrencyState.rateHistory[i]
                    if (CurrencyState.rateHistory[i] > maxRate) maxRate = CurrencyState.rateHistory[i]
                }

                // Add padding to max/min
                val puffer = if (chartPeriod < 2) 0.005 else 0.007
                // Widens the range by a share of min / max. Example: min 1.0, max 1.1 and period 4
                // give padding 0.007 / 1.1 = 0.00636, so max becomes 1.107 and min 0.9936. A flat
                // non-zero series still gets a non-zero range.
                val padding = puffer * minRate / maxRate
                maxRate *= (padding + 1).toFloat()
                minRate *= (1 - padding).toFloat()

                // Generate vertical labels (rates)
                ratStr.clear()
                horizontalLabels.clear()
                // Labels run from maxRate at i 0 to minRate at i 7 in equal steps; the longest one
                // sets the space kept on the right for labels.
                for (i in 0..gridDivisions) {
                    val top = maxRate
                    ratStr.add(CurrencyState.formatRate((top - (top - minRate) * i / gridDivisions).toDouble()))
                    if (ratStr[i].length > maxLabel.length) maxLabel = ratStr[i]
                }

                // Generate horizontal labels (time)
                for (i in 0..timeDivisions) {
                    val timeSdf = SimpleDateFormat(pattern, CurrencyState.locale)
                    val time = dateFormat.parse(lastDate)!!.time
                    horizontalLabels.add(
                        timeSdf.format(
                            time - (timeDivisions - i) * periodMinutes[chartPeriod] / timeDivisions * stepMinutes * 60 * 1000 + zoneOffset
                        )
                    )
                }

                // Calculate text size for vertical labels
                textPaint.getTextBounds(maxLabel, 0, maxLabel.length, labelBounds)
                // onDraw subtracts this width from the plot so the rate labels fit on the right.
                textWidth = labelBounds.width()
                textHeight = labelBounds.height().toFloat()

                // Handle selected point if user touched graph
                if (touched &&
                    touchX >= xPadding && touchX <= plotWidth + xPadding &&
                    touchY >= yPadding && touchY <= plotHeight + yPadding
                ) {

                    // Determine closest data point
                    selectedIndex = (((touchX - xPadding) * maxDataIndex / plotWidth).toDouble() + 0.5).toInt()

                    // Y coordinate of the point on graph
                    pointBarY = plotHeight + yPadding -
                            (CurrencyState.rateHistory[selectedIndex] - minRate) / (maxRate - minRate) * plotHeight

                    // selectedIndex above rounds the touch to the nearest point: with plotWidth
                    // 900 and 30 gaps, an x of 455 past the padding gives 15.17 + 0.5, so 15.
                    // Periods 3 and 4 step by hours, so the bubble time adds the hour; the next
                    // computeLayout resets pattern.
                    if(chartPeriod in 3..4) {
                        pattern = if(dLan == "en_US") "MM/dd HH:00" else "dd/MM HH:00"
                    }
                    // Time of the selected point
                    val timeSdf = SimpleDateFormat(pattern, CurrencyState.locale)
                    val time = dateFormat.parse(lastDate)!!.time
                    // The selected point lies (maxDataIndex - selectedIndex) / maxDataIndex of the
                    // span before lastDate. Example: period 4, 30 gaps and point 15 give (15 *
                    // 720) / 30 = 360 steps of 60 minutes earlier. A history of one value divides
                    // by zero here, and the catch leaves the earlier bubble values.
                    timeText = timeSdf.format(
                        time - (maxDataIndex - selectedIndex) * periodMinutes[chartPeriod] / maxDataIndex * stepMinutes * 60 * 1000 + zoneOffset
                    )
                    rateText = "1 " + CurrencyState.fromCurrency + " = " +
                            CurrencyState.formatRate(CurrencyState.rateHistory[selectedIndex].toDouble()) + " " + CurrencyState.toCurrency

                    // Prepare bubble so both texts fit inside
                    val maxBubbleText = if (timeText.length > rateText.length) timeText else rateText
                    labelPaint.getTextBounds(maxBubbleText, 0, rateText.length, textBounds)
                    bubbleHeight = textBounds.height()
                    // The bubble is as wide as the longer of the two texts, and bubbleHeight is
                    // one line's height.
                    bubbleWidth = labelPaint.measureText(maxBubbleText).toInt()

                    // Position bubble based on screen space
                    bubbleX =
                        if (bubbleWidth + touchX + xPadding >= plotWidth)
                            // Near the right edge the bubble flips to the left of the touch.
                            touchX - bubbleWidth - xPadding
                        else
                            touchX + xPadding
                    // Near the top the bubble goes below the point, otherwise above it.
                    bubbleY =
                        if ((pointBarY - yPadding) <= 2.5f * xPadding + bubbleHeight * 2)
                            pointBarY + xPadding + bubbleHeight
                        else
                            pointBarY - xPadding * 1.5f - bubbleHeight
                    // Rectangle behind the bubble text
                    bubbleRect = RectF(
                        bubbleX - 0.5f * xPadding,
                        bubbleY - bubbleHeight - 0.5f * xPadding,
                        bubbleX + bubbleWidth + 0.5f * xPadding,
                        bubbleY + bubbleHeight + xPadding
                    )
                }
            } catch(_: Exception) {
            }
        }

        override fun onDraw(canvas: Canvas) {
            // Draws nothing before the first refreshGraph, or on the first one when no data
            // arrived; a later error shows the update message. Otherwise sizes come from the
            // current view size. Example: 1080 by 800 px gives xPadding 29.16, yPadding 40 and
            // plotHeight 680.
            super.onDraw(canvas)
            if(launchCount <= 0 || (launchCount == 1 && status == "error")) return

            try {
                if (status == "error") {
                    // Draw error message if no data
                    updatePaint.getTextBounds(getString(R.string.update), 0, 1, textBounds)
                    canvas.drawText(
                        getString(R.string.update),
                        (width - textBounds.width()) * 0.5f,
                        height * 0.5f - textBounds.exactCenterY(),
                        updatePaint
                    )
                    return
                }

                xPadding = width * 0.027f
                yPadding = height * 0.05f
                // The right side keeps room for the widest rate label measured in computeLayout.
                plotWidth = width * 0.955f - textWidth
                plotHeight = height * 0.85f
                firstLabelWidth = textPaint.measureText(horizontalLabels[0])

                // Draw graph area
                path.reset()
                // A filled area: the rate line, then down to the bottom right and back to the
                // bottom left. minRate maps to the bottom and maxRate to the top. An empty list
                // throws here and shows the update message.
                path.moveTo(xPadding, plotHeight + yPadding -
                        (CurrencyState.rateHistory[0] - minRate) / (maxRate - minRate) * plotHeight
                )
                // Points spread evenly over plotWidth: point i sits at i / maxDataIndex of it.
                for (i in 1..maxDataIndex) {
                    path.lineTo(
                        i * plotWidth / maxDataIndex + xPadding,
                        plotHeight + yPadding -
                                (CurrencyState.rateHistory[i] - minRate) / (maxRate - minRate) * plotHeight
                    )
                }
                path.lineTo(xPadding + plotWidth, plotHeight + yPadding)
                path.lineTo(xPadding, plotHeight + yPadding)
                path.close()
                canvas.drawPath(path, linePaint)

                // Draw horizontal grid lines and rate labels
                for (i in 0..gridDivisions) {
                    // Line i sits i / 7 down the plot, matching ratStr[i]; the bottom label is
                    // raised by half a text height.
                    canvas.drawLine(
                        xPadding, i * plotHeight / gridDivisions + yPadding,
                        plotWidth + xPadding, yPadding + plotHeight * i / gridDivisions,
                        gridPaint
                    )
                    canvas.drawText(
                        ratStr[i],
                        width * 0.01f + (xPadding + plotWidth),
                        textHeight / 2 + (i * plotHeight / gridDivisions + yPadding) -
                                (if(i == gridDivisions) 1 else 0) * 0.5f * textHeight,
                        textPaint
                    )
                }

                // Every second time label is skipped when labels are too wide
                val labelStride = if (firstLabelWidth > plotWidth / timeDivisions * 0.8f) 1 else 0

                //Draw vertical grid lines and time labels
                for (i in 0..timeDivisions) {
                    canvas.drawLine(
                        i * plotWidth / timeDivisions + xPadding, yPadding,
                        xPadding + plotWidth * i / timeDivisions, yPadding + plotHeight,
                        gridPaint
                    )
                    // When the first label takes over 80% of a column, only even i get labels.
                    // Example: plotWidth 1000 and six gaps give 133.3 px, so a 150 px label sets
                    // the stride.
                    if (labelStride == 0 || (i + 1) % 2 == 1) {
                        val x = i * plotWidth / timeDivisions + xPadding - firstLabelWidth * 0.5f
                        // Labels centre under their line; the first is shifted right by 26% of its
                        // width, or 40% when labels are skipped.
                        canvas.drawText(
                            horizontalLabels[i],
                            (labelStride * 0.14f + 0.26f) * (if(i == 0) 1 else 0) * firstLabelWidth + x,
                            textHeight * 0.4f + (height + yPadding + plotHeight) * 0.5f,
                            textPaint
                        )
                    }
                }

                // Draw selected point and bubble
                if (touched &&
                    touchX >= xPadding && touchX <= plotWidth + xPadding &&
                    touchY >= yPadding && touchY <= plotHeight + yPadding
                ) {
                    // Crosshair lines
                    canvas.drawLine(xPadding, pointBarY, plotWidth + xPadding, pointBarY, dashPaint)
                    // The vertical line and dot follow the raw touchX, while pointBarY is the
                    // height of the snapped point.
                    canvas.drawLine(touchX, yPadding, touchX, yPadding + plotHeight, dashPaint)
                    canvas.drawCircle(touchX, pointBarY, xPadding / 4, textPaint)

                    // Draw bubble background and text
                    canvas.drawRoundRect(bubbleRect, xPadding * 0.5f, xPadding * 0.5f, bubblePaint)
                    // The rate text is drawn at bubbleY and the time one line below it.
                    canvas.drawText(rateText, bubbleX, bubbleY, labelPaint)
                    canvas.drawText(
                        timeText,
                        bubbleX,
                        xPadding * 0.5f + bubbleY + bubbleHeight,
                        labelPaint
                    )
                }
            } catch (_: Exception) {
                try {
                    updatePaint.getTextBounds(getString(R.string.update), 0, 1, textBounds)
                    canvas.drawText(
                        getString(R.string.update),
                        (width - textBounds.width()) * 0.5f,
                        height * 0.5f - textBounds.exactCenterY(),
                        updatePaint
                    )
                }
                catch (_: Exception) {}
                // Clearing touched makes the next computeLayout and draw skip the selection.
                touched = false
            }
        }

        override fun onTouchEvent(e: MotionEvent): Boolean {
            // Only move and up events set the selection, so a down alone draws no bubble;
            // returning true keeps the gesture's later events coming here.
            if (e.action == MotionEvent.ACTION_MOVE || e.action == MotionEvent.ACTION_UP) {
                touchX = e.x
                touchY = e.y
                touched = true
                computeLayout()
                invalidate()
            }
            performClick()
            return true
        }

        override fun performClick(): Boolean {
            // Called from onTouchEvent for every touch event, so in the error state each one
            // starts a full refresh.
            if(status == "error") startDataRefresh(smartStartup = true, fullRefresh = true)
            return super.performClick()
        }
    }
}
