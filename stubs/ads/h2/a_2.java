// Stand-in for the ad SDK, which cannot be had here: the interstitial. It loads at once; shown, it is a full-screen
// dialog with a plain solid placeholder, and closing it reports the dismissal.
package h2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class a_2 {
    private y1.k_2 callback;

    public static void b(Context context, String adUnitId, y1.e_2 request, b_2 loadCallback) {
        loadCallback.j(new a_2());
    }

    public void c(y1.k_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(0x60, 0x60, 0x60));
        placeholder.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.a();
        });
        dialog.show();
    }
}
