/*
 * Runnable that performs one of four actions chosen by kind, casting data and target to the types
 * that kind expects. The two-argument constructor fixes kind 1; the three-argument one lets the
 * caller choose. A kind that does not match the objects supplied fails with ClassCastException in
 * run(), and any kind other than 0, 1 or 2 takes the default branch.
 */
package app.ads;

import android.net.Uri;

import com.google.android.gms.internal.ads.aq2;
import com.google.android.gms.internal.ads.bb0;
import com.google.android.gms.internal.ads.c90;
import com.google.android.gms.internal.ads.f52;
import com.google.android.gms.internal.ads.fg0;
import com.google.android.gms.internal.ads.io2;
import com.google.android.gms.internal.ads.jg0;
import com.google.android.gms.internal.ads.kc1;
import com.google.android.gms.internal.ads.kr;
import com.google.android.gms.internal.ads.od0;
import com.google.android.gms.internal.ads.of0;
import com.google.android.gms.internal.ads.pq2;
import com.google.android.gms.internal.ads.q01;
import com.google.android.gms.internal.ads.tc0;
import com.google.android.gms.internal.ads.tl;
import com.google.android.gms.internal.ads.tr2;
import com.google.android.gms.internal.ads.ue;
import com.google.android.gms.internal.ads.ur;
import com.google.android.gms.internal.ads.uz;
import com.google.android.gms.internal.ads.v3_2;
import com.google.android.gms.internal.ads.vf0;
import com.google.android.gms.internal.ads.zq1;

import e2.AdClientConfig;

import java.io.Serializable;
import java.util.HashMap;

public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object data;
    public final Object target;

    /**
     * Fixes kind 1, so run() treats data as the player and target as the format.
     */
    public TaskDispatcher(v3_2 player, ue format) {
        this.kind = 1;
        this.data = player;
        this.target = format;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object data = this.data;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    AdSignalRunner runner = (AdSignalRunner) target;
                    q01[] results = (q01[]) data;
                    runner.getClass();
                    // Only element 0 is read, so an empty array throws
                    // ArrayIndexOutOfBoundsException. A null first element does nothing.
                    q01 first = results[0];
                    if (first != null) {
                        f52 entry = androidx.lifecycle.e0_2.k(first);
                        zq1 queue = runner.queue;
                        // Inserts at the head of queue.a while holding the queue object's own
                        // monitor.
                        synchronized (queue) {
                            queue.a.addFirst(entry);
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Reports the format of the playing video as a metadata event
                    tl player = (tl) ((v3_2) data).i;
                    ue format = (ue) target;
                    uz listener = (tc0) ((od0) player).s.get();
                    kr flag = ur.x1;
                    // The event is sent only when the flag is on and both the listener and the
                    // format are non-null.
                    if ((Boolean) AdClientConfig.instance.flags.a(flag) && listener != null && format != null) {
                        HashMap parameterBuilder = new HashMap<>();
                        parameterBuilder.put("frameRate", String.valueOf(format.s));
                        parameterBuilder.put("bitRate", String.valueOf(format.i));
                        // Built by joining two fields with "x", e.g. 1920 and 1080 give
                        // "1920x1080".
                        parameterBuilder.put("resolution", format.q + "x" + format.r);
                        parameterBuilder.put("videoMime", format.l);
                        parameterBuilder.put("videoSampleMime", format.m);
                        parameterBuilder.put("videoCodec", format.j_3);
                        // Every map value is a String, with numbers converted through
                        // String.valueOf.
                        listener.a("onMetadataEvent", parameterBuilder);
                    }
                    return;
                }
            case 2:
                {
                    jg0 webView = (jg0) target;
                    String value = (String) data;
                    webView.getClass();
                    Uri parsedUri = Uri.parse(value);
                    vf0 client = ((fg0) (of0) webView.b.i).t;
                    // With no client, the message is logged and the parsed URI is dropped.
                    if (client == null) {
                        bb0.d("Unable to pass GMSG, no AdWebViewClient for AdWebView!");
                    } else {
                        client.x(parsedUri);
                    }
                    return;
                }
            default:
                {
                    tr2 source = (tr2) target;
                    String errorCode = (String) data;
                    source.getClass();
                    int unused = kc1.a;
                    pq2 collector = ((io2) source.b).h.p;
                    // The single eventTime is passed both to F and into the c90 payload, so the
                    // record and its data carry the same time.
                    aq2 eventTime = collector.I();
                    collector.F(eventTime, 1012, new c90(eventTime, errorCode));
                    return;
                }
        }
    }

    /**
     * The caller picks the kind, so target and data must be the types that branch of run() casts
     * to. Note the parameter order: target, data, kind.
     */
    public TaskDispatcher(Object target, Serializable data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }
}
