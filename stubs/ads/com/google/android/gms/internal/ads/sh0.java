// Stand-in for the ad SDK's internals, which cannot be had here: the supplier of the ad settings.
package com.google.android.gms.internal.ads;

public final class sh0 implements tn2 {
    private final gb0 settings;

    public sh0(gb0 settings) {
        this.settings = settings;
    }

    public gb0 a() {
        return settings;
    }

    @Override
    public Object c() {
        return settings;
    }
}
