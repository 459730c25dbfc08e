/*
 * RecyclerView adapter over currency codes that shows either allData or filteredData, depending on
 * `filtered`. filter() rebuilds filteredData from search text or from the favorites and panel
 * state, then notifies. onBindViewHolder, getItemCount and indexOfCode all read whichever list
 * `filtered` selects, so positions stay consistent among them. Each row shows a label, a
 * conversion line, a flag and a favorite marker, and is inverted in color when it is the base
 * currency.
 */
package app.currency.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvitix.world_currency_convertor.R

class CurrencyListAdapter(
    private val allData: ArrayList<String>,
    @JvmField val onSelect: (String) -> Unit,
) : RecyclerView.Adapter<CurrencyListAdapter.ViewHolder>() {
    /**
     * filter() may replace this reference with a new list rather than clearing it, so other
     * objects should not keep a copy.
     */
    private var filteredData = ArrayList<String>()
    /**
     * When true, every position refers to filteredData instead of allData.
     */
    var filtered = false

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        @Suppress("NAME_SHADOWING")
        try {
            // Any exception here, such as a missing view, leaves the recycled row showing whatever
            // it last displayed.
            val currency = if (filtered) filteredData[position] else allData[position]
                // Set item view
                val text = itemView.findViewById<TextView>(R.id.text)!!
                val rate = itemView.findViewById<TextView>(R.id.rateText)!!
                val fav = itemView.findViewById<TextView>(R.id.favorite)!!
                val flag = itemView.findViewById<ImageView>(R.id.image)!!
                text.text = CurrencyState.getCountryLabel(currency)
                // If base is fromCurrency, the row converts its own code into toCurrency (into
                // fromCurrency for the toCurrency row). For example, with from USD and to EUR, row
                // GBP reads "amount GBP = x EUR". Otherwise the row converts fromCurrency, or
                // toCurrency for the fromCurrency row, into its own code.
                rate.text = if (CurrencyState.baseCurrency == CurrencyState.fromCurrency){
                    formatRateLine(currency,
                    if(currency == CurrencyState.toCurrency) CurrencyState.fromCurrency else CurrencyState.toCurrency
                )} else {
                    formatRateLine(if(currency == CurrencyState.fromCurrency) CurrencyState.toCurrency else CurrencyState.fromCurrency, currency)
                }
                try {
                    flag.setImageBitmap(CurrencyState.flagBitmaps[currency])
                } catch (ignored: Exception) {
                }
                fav.text = if (currency in CurrencyState.favorites) CurrencyState.favoriteOnText else CurrencyState.favoriteOffText
                // A tap on the whole row goes to RemoveFavoriteClickListener, while a tap on the
                // favorite marker goes to FavoriteItemClickListener, both with this adapter.
                itemView.setOnClickListener(RemoveFavoriteClickListener(this, currency))
                fav.setOnClickListener(FavoriteItemClickListener(this, currency))
//Style List item view
                if (CurrencyState.baseCurrency == currency) {
                    // The base currency row uses listActiveColor behind firstColor text, while
                    // other rows use firstColor behind secondColor and fourthColor text.
                    itemView.setBackgroundColor(CurrencyState.listActiveColor)
                    text.setTextColor(CurrencyState.firstColor)
                    rate.setTextColor(CurrencyState.firstColor)
                    fav.setTextColor(CurrencyState.firstColor)
                } else {
                    itemView.setBackgroundColor(CurrencyState.firstColor)
                    text.setTextColor(CurrencyState.secondColor)
                    rate.setTextColor(CurrencyState.fourthColor)
                    fav.setTextColor(CurrencyState.secondColor)
                }
            } catch (ignored: Exception) {
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item, parent, false)
        return ViewHolder(view)
    }

    fun filter(text: String) {
        filteredData.clear()
        // Filtering is switched on first; only the no-text, not-favorites-only case with both
        // panels visible switches it back off.
        filtered = true
        // Text search looks through all of allData, ignoring panels and favorites. It is
        // case-insensitive in CurrencyState.locale, so "eur" matches the code EUR.
        if (text.isNotEmpty()) {
            for (code in allData) {
                val keywords = "${CurrencyState.countryNames[code]} $code"
                    .lowercase(CurrencyState.locale)
                if (keywords.contains(text.lowercase(CurrencyState.locale))) {
                    filteredData.add(code)
                }
            }
        } else {
            // With no text, favorites-only shows favorites. If one panel is hidden, it keeps only
            // those also in fiatCodes (top panel shown) or cryptoCodes.
            if (CurrencyState.favoritesOnly) {
                // The intersection keeps the favorites' order; for example, favorites [EUR, BTC]
                // with only the top panel visible and EUR in fiatCodes gives [EUR].
                filteredData = if (CurrencyState.topPanelVisible && CurrencyState.bottomPanelVisible) ArrayList(CurrencyState.favorites) else
                intersect(CurrencyState.favorites,
                    if(CurrencyState.topPanelVisible) CurrencyState.fiatCodes else CurrencyState.cryptoCodes)
            } else if (CurrencyState.topPanelVisible && CurrencyState.bottomPanelVisible) {
                filtered = false
            } else {
                // Exactly one panel is visible here, so the list becomes a copy of that panel's
                // codes.
                filteredData = if(CurrencyState.topPanelVisible) ArrayList(CurrencyState.fiatCodes) else ArrayList(CurrencyState.cryptoCodes)
            }
        }
        // The whole list may have changed, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (filtered) filteredData.size else allData.size

    /**
     * Returns the position of the code in the list now shown, found by linear scan, or -1 if it is
     * absent; findViewByPosition(-1) in callers then yields no view.
     */
    fun indexOfCode(code: String): Int {
        var index = 0;
        for (c in (if (filtered) filteredData else allData)) {
            if (c == code) return index
            ++index
        }
        return -1
    }
    
    companion object {
        /**
         * Keeps elements of a in their order, including duplicates; b is only used for membership
         * tests.
         */
        fun intersect(a: ArrayList<String>, b: Set<String>) = ArrayList<String>().also { set ->
            a.forEach { if(it in b) set.add(it) }
        }

        /**
         * Builds "amount FROM = result TO" from the raw amount text, and returns an empty string
         * if conversion throws.
         */
        fun formatRateLine(fromCurrency: String, toCurrency: String) = try {
            "${CurrencyState.amount} $fromCurrency = ${CurrencyState.convert(fromCurrency, toCurrency)} $toCurrency"
        } catch (ignored: Exception) {
            ""
        }
    }
}
