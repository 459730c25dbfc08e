// Stand-in for the ad SDK's internals, which cannot be had here: a function.
package com.google.android.gms.internal.ads;

public interface lz1 {
    Object apply(Object input);
}
