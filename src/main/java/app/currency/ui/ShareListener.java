/*
 * On click, opens a share chooser for a plain-text message. The message is the store link for this
 * package, and the app name is the subject.
 */
package app.currency.ui;

import android.content.Intent;
import android.view.View;

import com.syvitix.world_currency_convertor.MainActivity;
import com.syvitix.world_currency_convertor.R;

import kotlin.jvm.internal.Intrinsics;

public final class ShareListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.marketUrl) + activity.getPackageName());
            intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.app_name));
            // The chooser title is entry 16 of bareNames. Any exception, including an index error,
            // is swallowed, and the click then does nothing.
            activity.startActivity(Intent.createChooser(intent, activity.bareNames.get(16)));
        } catch (Exception e) {
        }
    }

    public ShareListener(MainActivity activity) {
        this.activity = activity;
    }
}
