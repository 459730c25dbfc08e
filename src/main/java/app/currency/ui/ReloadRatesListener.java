/*
 * Click handler that calls startDataRefresh with the flags true and false, then calls advanceAd on
 * the same activity.
 */
package app.currency.ui;

import android.view.View;

import com.syvitix.world_currency_convertor.MainActivity;

// Reloads the rates and advances the ad.
public final class ReloadRatesListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // Same flag pair as the amount dialog uses, and different from the swap listener's pair.
        activity.startDataRefresh(true, false);
        activity.advanceAd();
    }

    public ReloadRatesListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
