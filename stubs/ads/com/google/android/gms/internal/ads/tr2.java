// Stand-in for the ad SDK's internals, which cannot be had here: a media source; b its player.
package com.google.android.gms.internal.ads;

public class tr2 {
    public Object b;
}
