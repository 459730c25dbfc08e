/*
 * Handles a tapped currency row by its code, ignoring taps within 1000 ms of the last accepted
 * one. Tapping the base currency calls activity.onBack(). Any other code becomes the from or to
 * currency, depending on which flag image is selected. Visible rows are then recolored directly
 * instead of being rebound, defaultCurrency is set to the pick, the graph is hidden and a full
 * data refresh starts.
 */
package app.currency.ui

import android.view.View
import android.widget.TextView
import com.syvitix.world_currency_convertor.MainActivity
import com.syvitix.world_currency_convertor.R

/**
 * Being a (String) -> Unit, an instance fits the onSelect parameter of CurrencyListAdapter.
 */
internal class ListItemClickHandler(private val activity: MainActivity) : (String) -> Unit {

    override fun invoke(listItem: String) {
        // Clicks within 1000 ms of the last accepted click are ignored. Only accepted clicks reset
        // lastTime.
        if (System.currentTimeMillis() - activity.lastTime > 1000) {
            if (CurrencyState.baseCurrency == listItem) {
                activity.onBack()
            } else {
                // The pick sets from or to depending on selectedFlag. Picking the other side's
                // currency swaps the two, so from and to never end up equal.
                if (activity.selectedFlag == activity.self.image1) {
                    // For example, with from USD, to EUR and image1 selected, picking EUR sets to
                    // USD and then from EUR.
                    if (listItem == CurrencyState.toCurrency) CurrencyState.toCurrency =
                        CurrencyState.fromCurrency
                    CurrencyState.fromCurrency = listItem
                } else {
                    if (listItem == CurrencyState.fromCurrency) CurrencyState.fromCurrency =
                        CurrencyState.toCurrency
                    CurrencyState.toCurrency = listItem
                }
                // Refresh the colors of the affected list items
                val listItemView = activity.layoutManager
                    .findViewByPosition(activity.adapter.indexOfCode(listItem))
                // These lookups run after the from/to assignment above; a code not in the shown
                // list or a row off screen gives null, and the !! inside each try then skips that
                // recolor.
                val baseView = activity.layoutManager
                    .findViewByPosition(activity.adapter.indexOfCode(CurrencyState.baseCurrency))
                // The previous default row is reset to the same normal colors that
                // onBindViewHolder gives non-base rows.
                if (CurrencyState.defaultCurrency != CurrencyState.baseCurrency) {
                    val defaultView = activity.layoutManager.findViewByPosition(
                        activity.adapter.indexOfCode(CurrencyState.defaultCurrency)
                    )
                    try {
                        defaultView!!.setBackgroundColor(CurrencyState.firstColor)
                        (defaultView.findViewById<View>(R.id.text) as TextView).setTextColor(CurrencyState.secondColor)
                        (defaultView.findViewById<View>(R.id.rateText) as TextView).setTextColor(
                            CurrencyState.fourthColor
                        )
                        (defaultView.findViewById<View>(R.id.favorite) as TextView)
                            .setTextColor(CurrencyState.secondColor)
                    } catch (ignored: Exception) {
                    }
                }
                try {
                    // The picked row gets the colors onBindViewHolder uses for the base currency
                    // row.
                    listItemView!!.setBackgroundColor(CurrencyState.listActiveColor)
                    (listItemView.findViewById<View>(R.id.text) as TextView)
                        .setTextColor(CurrencyState.firstColor)
                    (listItemView.findViewById<View>(R.id.rateText) as TextView)
                        .setTextColor(CurrencyState.firstColor)
                    (listItemView.findViewById<View>(R.id.favorite) as TextView)
                        .setTextColor(CurrencyState.firstColor)
                } catch (ignored: Exception) {
                }
                try {
                    baseView!!.setBackgroundColor(CurrencyState.firstColor)
                    (baseView.findViewById<View>(R.id.text) as TextView)
                        .setTextColor(CurrencyState.secondColor)
                    (baseView.findViewById<View>(R.id.rateText) as TextView).setTextColor(
                        CurrencyState.fourthColor
                    )
                    (baseView.findViewById<View>(R.id.favorite) as TextView)
                        .setTextColor(CurrencyState.secondColor)
                } catch (ignored: Exception) {
                }
                // Recorded so the next pick can reset this row's colors.
                CurrencyState.defaultCurrency = listItem
                activity.graph.visibility = View.INVISIBLE
                // Unlike the chart-period buttons, this refresh passes smartStartup = false.
                activity.startDataRefresh(smartStartup = false, fullRefresh = true)
                activity.advanceAd()
            }
            // Set after both branches, including onBack, so the debounce covers every accepted
            // tap.
            activity.lastTime = System.currentTimeMillis()
        }
    }

}
