/*
 * Forwards a click to the activity's onCurrencyPicked, passing image2. It stores nothing except
 * the activity reference.
 */
package app.currency.ui;

import android.view.View;

import com.syvitix.world_currency_convertor.MainActivity;

// Opens the currency picker for the second currency.
public final class SecondFlagPickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // The view comes from activity.self each time, not from the clicked view.
        activity.onCurrencyPicked(activity.self.image2);
    }

    public SecondFlagPickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
