// Stand-in for the ad SDK's internals, which cannot be had here: a configuration flag with its default value.
package com.google.android.gms.internal.ads;

public final class kr {
    public final Object a;

    public kr(Object defaultValue) {
        this.a = defaultValue;
    }
}
