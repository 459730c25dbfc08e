/*
 * Keeps only the queue handed to its constructor, in a public field, and offers a static helper
 * that returns a Uri with one query parameter added.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.internal.ads.b31;
import com.google.android.gms.internal.ads.cu1;
import com.google.android.gms.internal.ads.dh0;
import com.google.android.gms.internal.ads.gb0;
import com.google.android.gms.internal.ads.mb;
import com.google.android.gms.internal.ads.mb0;
import com.google.android.gms.internal.ads.zq1;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Built by AdComponentProvider.c(). TaskDispatcher kind 0 puts signals at the front of queue.
 */
public final class AdSignalRunner {
    public final zq1 queue;

    public AdSignalRunner(dh0 adConfig, Context context, mb signal, zq1 queue, mb0 executor, ScheduledExecutorService scheduler, b31 event, cu1 utility, gb0 settings) {
        this.queue = queue;
    }

    public static Uri withQueryParameter(Uri uri, String key, String value) {
        // buildUpon works on a copy, so uri itself is left unchanged; ?a=1 with key nas and value
        // k1 becomes ?a=1&nas=k1.
        return uri.buildUpon().appendQueryParameter(key, value).build();
    }
}
