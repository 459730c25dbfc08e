// Stand-in for the ad SDK's internals, which cannot be had here: the outer ad web view, wrapping b.
package com.google.android.gms.internal.ads;

public class jg0 {
    public fg0 b;
}
