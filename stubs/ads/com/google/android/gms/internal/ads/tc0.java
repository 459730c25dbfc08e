// Stand-in for the ad SDK's internals, which cannot be had here: the event listener of an ad video.
package com.google.android.gms.internal.ads;

public abstract class tc0 implements uz {
}
