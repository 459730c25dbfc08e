/*
 * On click, opens the store page for the package named by R.string.noAdsApp. It first tries a
 * market: URI. If that launch throws, it retries with the web prefix from R.string.marketUrl. A
 * second failure is silently ignored.
 */
package app.currency.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvitix.world_currency_convertor.MainActivity;
import com.syvitix.world_currency_convertor.R;

import kotlin.jvm.internal.Intrinsics;

public final class NoAdsListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "this$0");

        try {
            // startActivity throws when no installed app handles the market scheme, which sends
            // control to the web-link fallback.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getString(R.string.noAdsApp))));
        } catch (Exception e) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(context.getString(R.string.marketUrl) + context.getString(R.string.noAdsApp))));
            } catch (Exception ignored) {
            }
        }
    }

    public NoAdsListener(MainActivity activity) {
        this.activity = activity;
    }
}
