// Stand-in for the ad SDK's internals, which cannot be had here: the configuration flags.
package com.google.android.gms.internal.ads;

public final class ur {
    /** Report the format of a playing video; on by default. */
    public static final kr x1 = new kr(Boolean.TRUE);
}
