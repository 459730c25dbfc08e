// Stand-in for the ad SDK's internals, which cannot be had here: an error event.
package com.google.android.gms.internal.ads;

public final class c90 {
    public final aq2 a;
    public final String b;

    public c90(aq2 eventTime, String errorCode) {
        this.a = eventTime;
        this.b = errorCode;
    }
}
