// Stand-in for the ad SDK's internals, which cannot be had here: a supplier of one fixed instance.
package com.google.android.gms.internal.ads;

public final class ln2 implements tn2 {
    private final Object instance;

    public ln2(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object c() {
        return instance;
    }
}
