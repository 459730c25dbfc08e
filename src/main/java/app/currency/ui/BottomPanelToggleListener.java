/*
 * Flips the shared bottom-panel flag and the crypto icon label, then refilters the activity's list
 * with an empty query and scrolls it to the base currency. It reads and writes the same
 * CurrencyState flags as TopPanelToggleListener.
 */
package app.currency.ui;

import android.view.View;

import com.syvitix.world_currency_convertor.MainActivity;

import kotlin.UninitializedPropertyAccessException;

// Shows or hides the bottom panel; the top panel is shown again first so that both are never hidden.
public final class BottomPanelToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // Example: top false, bottom true. Top becomes true first, then bottom becomes false.
        // Hiding the bottom panel never leaves both flags false.
        if (!CurrencyState.topPanelVisible & CurrencyState.bottomPanelVisible) {
            CurrencyState.topPanelVisible = true;
            activity.self.iconFiat.setText(activity.fiatLabel);
        }
        CurrencyState.bottomPanelVisible = !CurrencyState.bottomPanelVisible;
        activity.self.iconCrypto.setText(CurrencyState.bottomPanelVisible ? activity.cryptoLabel : activity.noCryptoLabel);
        CurrencyListAdapter adapter = activity.adapter;
        // A missing adapter throws before jumpToCurrency runs, after both flags and labels have
        // already changed.
        if (adapter != null) {
            adapter.filter("");
        } else {
            throw new UninitializedPropertyAccessException("adapter");
        }
        activity.jumpToCurrency(CurrencyState.baseCurrency);
    }

    public BottomPanelToggleListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
