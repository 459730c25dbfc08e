// Stand-in for the ad SDK's internals, which cannot be had here: the API 21-22 system bar setup.
package com.google.android.gms.internal.ads;

import android.view.Window;
import android.view.WindowManager;

public final class mr1 {
    public static void e(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
