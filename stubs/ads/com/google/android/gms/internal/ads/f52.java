// Stand-in for the ad SDK's internals, which cannot be had here: a value that is already complete.
package com.google.android.gms.internal.ads;

public final class f52 {
    public final Object a;

    public f52(Object value) {
        this.a = value;
    }
}
