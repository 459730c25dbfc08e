// Stand-in for the ad SDK's internals, which cannot be had here: the shared executor.
package com.google.android.gms.internal.ads;

public final class nb0 {
    public static final mb0 a = new mb0();
}
