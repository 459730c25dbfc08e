// Stand-in for the ad SDK's internals, which cannot be had here: a loaded-class marker.
package com.google.android.gms.internal.ads;

public final class kc1 {
    public static int a = 0;
}
