/*
 * Toggles one currency code in the shared favourites list and sets the tapped TextView to the
 * matching favourite text. The view must be a TextView.
 */
package app.currency.ui;

import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

// Adds the currency to the favourites (kept sorted by label) or removes it, updating the star text.
public final class FavoriteItemClickListener implements View.OnClickListener {
    public final CurrencyListAdapter adapter;
    public final String itemId;

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(View view) {
        String id = this.itemId;
        // A code already present is removed. Otherwise it is appended once, so the list holds no
        // duplicates through this path.
        if (CurrencyState.favorites.contains(id)) {
            ((TextView)view).setText(CurrencyState.favoriteOffText);
            CurrencyState.favorites.remove(id);
        } else {
            ((TextView)view).setText(CurrencyState.favoriteOnText);
            CurrencyState.favorites.add(id);
            List<String> favorites = CurrencyState.favorites;
            // The list is re-sorted after every add, so it stays in label order. Example: adding
            // "AUD" to ["USD"] sorts by the labels of the two codes.
            if (favorites.size() > 1) {
                Collections.sort(favorites, new CountryNameComparator<String>());
            }
        }
    }

    public FavoriteItemClickListener(CurrencyListAdapter adapter, String itemId) {
        super();
        this.adapter = adapter;
        this.itemId = itemId;
    }
}
