// Stand-in for the ad SDK's internals, which cannot be had here: a video player.
package com.google.android.gms.internal.ads;

public interface tl {
}
