// Stand-in for the ad SDK's internals, which cannot be had here: an ad web view; i the inner view, t its client.
package com.google.android.gms.internal.ads;

public class fg0 implements of0 {
    public Object i;
    public vf0 t;
}
