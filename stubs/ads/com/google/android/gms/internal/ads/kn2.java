// Stand-in for the ad SDK's internals, which cannot be had here: a supplier that builds its value.
package com.google.android.gms.internal.ads;

public interface kn2 extends tn2 {
}
