/*
 * Maps a string key to the stored uri with an "nas" query parameter added through
 * AdSignalRunner.withQueryParameter. A null or empty key returns the uri unchanged.
 */
package app.ads;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.lz1;

public final class UriAppender implements lz1 {
    public final Uri uri;

    @Override
    public final Object apply(Object obj) {
        String key = (String) obj;
        return TextUtils.isEmpty(key) ? uri : AdSignalRunner.withQueryParameter(uri, "nas", key);
    }

    public UriAppender(Uri uri) {
        this.uri = uri;
    }
}
