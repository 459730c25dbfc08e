// Stand-in for the ad SDK's internals, which cannot be had here: a supplier of a value.
package com.google.android.gms.internal.ads;

public interface tn2 {
    Object c();
}
