package app.currency.ui;

import android.view.View;

import com.syvitix.world_currency_convertor.MainActivity;

import kotlin.UninitializedPropertyAccessException;

// Shows or hides the bottom panel; the top panel is shown again first so that both are never hidden.
public final class BottomPanelToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        int backCode_ = MainActivity.backCode;
        MainActivity activity = this.activity;
        // When the top panel is hidden and the bottom one is about to be hidden, the top panel is
        // shown again first.
        if (!CurrencyState.topPanelVisible & CurrencyState.bottomPanelVisible) {
            CurrencyState.topPanelVisible = true;
            activity.binding.topPanelToggle.setText(activity.topPanelHideText);
        }
        CurrencyState.bottomPanelVisible = !CurrencyState.bottomPanelVisible;
        activity.binding.bottomPanelToggle.setText(CurrencyState.bottomPanelVisible ? activity.bottomPanelHideText : activity.bottomPanelShowText);
        CurrencyListAdapter adapter = activity.adapter;
        if (adapter != null) {
            // An empty query rebuilds the list for the new panel layout.
            adapter.filter("");
        } else {
            throw new UninitializedPropertyAccessException("adapter");
        }
        // Scrolls only after the list has been rebuilt, so the base currency is found in the new
        // list.
        activity.scrollToCurrency(CurrencyState.baseCurrency);
    }

    public BottomPanelToggleListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
