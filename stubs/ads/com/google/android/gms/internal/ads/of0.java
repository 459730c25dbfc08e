// Stand-in for the ad SDK's internals, which cannot be had here: an ad web view.
package com.google.android.gms.internal.ads;

public interface of0 {
}
