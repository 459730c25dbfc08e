/*
 * Flips the shared top-panel flag and the fiat icon label, then refilters the activity's list with
 * an empty query and scrolls it to the base currency. It mirrors BottomPanelToggleListener on the
 * same two flags.
 */
package app.currency.ui;

import android.view.View;

import com.syvitix.world_currency_convertor.MainActivity;

import kotlin.UninitializedPropertyAccessException;

// Shows or hides the top panel; the bottom panel is shown again first so that both are never hidden.
public final class TopPanelToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity_ = this.activity;
        // Example: bottom false, top true. Bottom becomes true and its label is restored, then top
        // becomes false, so at least one panel stays shown.
        if (!CurrencyState.bottomPanelVisible & CurrencyState.topPanelVisible) {
            CurrencyState.bottomPanelVisible = true;
            activity_.self.iconCrypto.setText(activity_.cryptoLabel);
        }
        CurrencyState.topPanelVisible = !CurrencyState.topPanelVisible;
        activity_.self.iconFiat.setText(CurrencyState.topPanelVisible ? activity_.fiatLabel : activity_.noFiatLabel);
        CurrencyListAdapter adapter = activity_.adapter;
        // A missing adapter throws after the flags and labels have changed, and jumpToCurrency is
        // then skipped.
        if (adapter != null) {
            adapter.filter("");
        } else {
            throw new UninitializedPropertyAccessException("adapter");
        }
        activity_.jumpToCurrency(CurrencyState.baseCurrency);
    }

    public TopPanelToggleListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
