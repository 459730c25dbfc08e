// Stand-in for the ad SDK's internals, which cannot be had here: the ad web view client.
package com.google.android.gms.internal.ads;

import android.net.Uri;

public interface vf0 {
    void x(Uri uri);
}
