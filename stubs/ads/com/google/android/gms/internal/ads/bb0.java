// Stand-in for the ad SDK's internals, which cannot be had here: the ad log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class bb0 {
    public static void d(String message) {
        Log.d("Ads", message);
    }
}
