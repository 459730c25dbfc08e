// Stand-in for the ad SDK's internals, which cannot be had here: a media format.
package com.google.android.gms.internal.ads;

public class ue {
    public float s;
    public int i;
    public int q;
    public int r;
    public String l;
    public String m;
    public String j_3;
}
