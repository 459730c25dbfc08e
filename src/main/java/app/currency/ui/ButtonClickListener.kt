/*
 * Handles taps on the chart-period button at the given index. A tap within 300 ms of the last
 * accepted one does nothing. Otherwise the previously selected button gets default colors, this
 * one is highlighted, and the period is read from its tag. The graph is then hidden and a full
 * refresh started, and the time is recorded.
 */
package app.currency.ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.syvitix.world_currency_convertor.MainActivity

internal class ButtonClickListener(private val activity: MainActivity, private val index: Int ) : View.OnClickListener{
    override fun onClick(v: View) {
        val button = activity.buttons[index]
        if (System.currentTimeMillis() - activity.lastTime > 300) {
            activity.selectedButton.let {
                (it.background as GradientDrawable).setColor(
                    CurrencyState.firstColor
                )
                it.setTextColor(CurrencyState.secondColor)
            }
            val bg = button.background as GradientDrawable
            bg.setColor(activity.greenActiveColor)
            // The selected text color flips with the theme to stay readable on greenActiveColor.
            button.setTextColor(if (activity.darkTheme) CurrencyState.secondColor else CurrencyState.firstColor)
            activity.selectedButton = button
            // The tag must hold integer text, because toInt() throws on anything else, after the
            // restyling above has already been applied.
            activity.chartPeriod = button.tag.toString().toInt()
            activity.graph.visibility = View.INVISIBLE
            activity.startDataRefresh(smartStartup = true, fullRefresh = true)
            activity.advanceAd()
            // Only accepted taps reset lastTime, so fast repeated taps keep being ignored.
            activity.lastTime = System.currentTimeMillis()
        }
    }

}
