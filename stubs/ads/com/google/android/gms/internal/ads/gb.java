// Stand-in for the ad SDK's internals, which cannot be had here: the API 21-22 system bar setup.
package com.google.android.gms.internal.ads;

import android.view.Window;
import android.view.WindowManager;

public final class gb {
    public static void d(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
