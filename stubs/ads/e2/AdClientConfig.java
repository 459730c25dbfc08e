// Stand-in for the ad SDK's client configuration, which cannot be had here.
package e2;

import com.google.android.gms.internal.ads.kr;

public final class AdClientConfig {
    public static final AdClientConfig instance = new AdClientConfig();

    public final Flags flags = new Flags();

    public static final class Flags {
        /** The flag's value: its default, as nothing here overrides it. */
        public Object a(kr flag) {
            return flag.a;
        }
    }
}
