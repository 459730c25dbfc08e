/*
 * Click handler holding the activity given at construction. On a click it passes the activity's
 * image1 view to onCurrencyPicked.
 */
package app.currency.ui;

import android.view.View;

import com.syvitix.world_currency_convertor.MainActivity;

// Opens the currency picker for the first currency.
public final class FirstFlagClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // image1 is read at click time, not when the listener is built.
        activity.onCurrencyPicked(activity.self.image1);
    }

    public FirstFlagClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
