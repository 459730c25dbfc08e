// Stand-in for the ad SDK's internals, which cannot be had here: the supplier of the application context.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ih0 implements tn2 {
    private final Context context;

    public ih0(Context context) {
        this.context = context;
    }

    public Context a() {
        return context.getApplicationContext();
    }

    @Override
    public Object c() {
        return a();
    }
}
