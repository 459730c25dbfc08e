/*
 * Toggles the search field. If the field is visible, it calls the activity's closeSearch.
 * Otherwise it changes the icon text, shows and focuses the field, sets the window's soft-input
 * mode and opens the keyboard on it.
 */
package app.currency.ui;

import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.syvitix.world_currency_convertor.MainActivity;
import com.syvitix.world_currency_convertor.R;

import kotlin.UninitializedPropertyAccessException;

// Opens the search field with the keyboard, or closes it when it is already shown.
public final class SearchToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity_ = this.activity;
        View filterText = activity_.self.filterText;
        // 0 is View.VISIBLE.
        if ((filterText.getVisibility() == 0)) {
            activity_.closeSearch();
        } else {
            activity_.self.iconSearch.setText(activity_.getString(R.string.search_stop));
            // Making the field visible before requestFocus lets it take focus.
            activity_.self.filterText.setVisibility(0);
            activity_.self.filterText.requestFocus();
            Window w_ = activity_.getWindow();
            if (w_ != null) {
                // 48 is SOFT_INPUT_ADJUST_NOTHING, so the window is not resized or panned for the
                // keyboard.
                w_.setSoftInputMode(48);
            }
            InputMethodManager inputMethodManager = activity_.imm;
            // If imm is unset, this throws after the field has already been shown and focused.
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(activity_.self.filterText, 0);
            } else {
                throw new UninitializedPropertyAccessException("imm");
            }
        }
    }

    public SearchToggleListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
