// Stand-in for the ad SDK's internals, which cannot be had here: a player holder; i is the player.
package com.google.android.gms.internal.ads;

public class v3_2 {
    public Object i;
}
