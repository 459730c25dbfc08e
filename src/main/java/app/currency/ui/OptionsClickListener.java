/*
 * Click handler whose only action is to call the activity's onBack method. The clicked view is
 * ignored.
 */
package app.currency.ui;

import android.view.View;

import com.syvitix.world_currency_convertor.MainActivity;

// Forwards the tap to the activity's back handling.
public final class OptionsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBack();
    }

    public OptionsClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
