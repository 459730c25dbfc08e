// Stand-in for an ad SDK helper, which cannot be had here: wraps a value as a complete result.
package androidx.lifecycle;

import com.google.android.gms.internal.ads.f52;

public final class e0_2 {
    public static f52 k(Object value) {
        return new f52(value);
    }
}
