/*
 * Flips the shared favoritesOnly flag and the icon text, refilters the activity's list with an
 * empty query and scrolls to the base currency. If the flag is now on and no favourites exist, it
 * shows a toast from bareNames.
 */
package app.currency.ui;

import android.view.View;

import com.syvitix.world_currency_convertor.MainActivity;

import kotlin.UninitializedPropertyAccessException;

// Switches between showing all currencies and only the favourites.
public final class FavoritesToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity_ = this.activity;
        CurrencyState.favoritesOnly = !CurrencyState.favoritesOnly;
        activity_.self.iconFavorite.setText(CurrencyState.favoritesOnly ? CurrencyState.favoriteOnText : CurrencyState.favoriteOffText);
        CurrencyListAdapter adapter = activity_.adapter;
        if (adapter != null) {
            // An empty query rebuilds the list under the new flag.
            adapter.filter("");
        } else {
            throw new UninitializedPropertyAccessException("adapter");
        }
        activity_.jumpToCurrency(CurrencyState.baseCurrency);
        // Checked only after the list refresh. Turning the flag off never shows the toast.
        if (CurrencyState.favoritesOnly && CurrencyState.favorites.isEmpty()) {
            activity_.showToast(activity_.bareNames.get(18));
        }
    }

    public FavoritesToggleListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
