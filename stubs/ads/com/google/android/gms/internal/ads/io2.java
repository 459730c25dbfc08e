// Stand-in for the ad SDK's internals, which cannot be had here: a player; h.p is its analytics collector.
package com.google.android.gms.internal.ads;

public class io2 {
    public final a h = new a();

    public static final class a {
        public pq2 p;
    }
}
