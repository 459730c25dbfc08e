// Stand-in for the ad SDK's internals, which cannot be had here: an ad event listener.
package com.google.android.gms.internal.ads;

import java.util.Map;

public interface uz {
    void a(String event, Map<String, String> parameters);
}
