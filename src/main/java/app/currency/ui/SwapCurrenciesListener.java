package app.currency.ui;

import android.view.View;

import com.syvitix.world_currency_convertor.MainActivity;

import kotlin.UninitializedPropertyAccessException;

// Swaps the two selected currencies, ignoring taps that come within 300 ms of the last swap.
public final class SwapCurrenciesListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity_ = this.activity;
        // The gap is counted from the end of the previous swap, because lastTime is set last.
        if ((System.currentTimeMillis() - activity_.lastTime) > 300) {
            String t_ = CurrencyState.fromCurrency;
            CurrencyState.fromCurrency = CurrencyState.toCurrency;
            CurrencyState.toCurrency = t_;
            android.view.View graph = activity_.graph;
            if (graph != null) {
                // The chart view is hidden before the refresh starts.
                graph.setVisibility(4);
            } else {
                // The codes are already swapped when this throws.
                throw new UninitializedPropertyAccessException("graph");
            }
            activity_.startDataRefresh(false, true);
            activity_.advanceAd();
            activity_.lastTime = System.currentTimeMillis();
        }
    }

    public SwapCurrenciesListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
