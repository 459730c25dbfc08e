package app.currency.ui;

import android.view.View;
import android.widget.ImageView;

import com.syvitix.world_currency_convertor.MainActivity;

// Opens the currency picker for the second currency.
public final class SecondFlagTapListener implements View.OnClickListener {
    public final MainActivity activity;

    /**
     * Always passes image2, whichever view was tapped, so every listener of this kind acts on the
     * second currency.
     */
    @Override
    public final void onClick(View view) {
        int backCode_ = MainActivity.backCode;
        MainActivity activity_ = this.activity;
        ImageView imageView = activity_.self.image2;
        activity_.onCurrencyPicked(imageView);
    }

    public SecondFlagTapListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
