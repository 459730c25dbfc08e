/*
 * On click, opens this app's own store page: a market: URI first, then the marketUrl web prefix if
 * that throws. Afterwards it clears showLike and hides the like icon.
 */
package app.currency.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvitix.world_currency_convertor.MainActivity;
import com.syvitix.world_currency_convertor.R;

import kotlin.jvm.internal.Intrinsics;
import databinding.ActivityViews;

public final class RateListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.marketUrl) + activity.getPackageName())));
            } catch (Exception ignored) {
            }
        }

        // Cleared whether or not either launch succeeded, so the like prompt stays hidden from
        // then on.
        activity.showLike = false;
        ActivityViews binding = activity.self;
        // If the view binding was never set, the Kotlin uninitialized-property exception is thrown
        // here.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        View iconLike = binding.iconLike;
        Intrinsics.checkNotNullExpressionValue(iconLike, "self.iconLike");
        // showLike was just set to false, so this always sets GONE. Deriving visibility from the
        // flag keeps the two in step.
        iconLike.setVisibility(!activity.showLike ? View.GONE : View.VISIBLE);
    }

    public RateListener(MainActivity activity) {
        this.activity = activity;
    }
}
