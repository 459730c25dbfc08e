/*
 * Click handler that calls the adapter's onSelect function with the stored currency code. This
 * class itself does not read or change CurrencyState.
 */
package app.currency.ui;

import android.view.View;

// Passes the tapped currency code to the adapter's selection callback.
public final class RemoveFavoriteClickListener implements View.OnClickListener {
    public final CurrencyListAdapter adapter;
    public final String itemId;

    @Override
    public final void onClick(View view) {
        CurrencyListAdapter adapter_ = this.adapter;
        String id = this.itemId;
        // The adapter and code are fixed at construction, one listener per item.
        adapter_.onSelect.invoke(id);
    }

    public RemoveFavoriteClickListener(CurrencyListAdapter adapter, String itemId) {
        super();
        this.adapter = adapter;
        this.itemId = itemId;
    }
}
