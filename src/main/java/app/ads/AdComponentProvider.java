/*
 * Builds a new AdSignalRunner each time c() is called, from eight suppliers passed to the
 * constructor plus the shared static executor nb0.a. The constructor only stores the suppliers,
 * and c() resolves all of them on every call, so each runner gets whatever the suppliers return at
 * that moment.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.b31;
import com.google.android.gms.internal.ads.cu1;
import com.google.android.gms.internal.ads.dh0;
import com.google.android.gms.internal.ads.gb0;
import com.google.android.gms.internal.ads.ih0;
import com.google.android.gms.internal.ads.kn2;
import com.google.android.gms.internal.ads.ln2;
import com.google.android.gms.internal.ads.mb;
import com.google.android.gms.internal.ads.mb0;
import com.google.android.gms.internal.ads.nb0;
import com.google.android.gms.internal.ads.sh0;
import com.google.android.gms.internal.ads.tn2;
import com.google.android.gms.internal.ads.zq1;

import java.util.concurrent.ScheduledExecutorService;

public final class AdComponentProvider implements kn2 {
    public final tn2 adConfigSupplier;
    public final tn2 contextSupplier;
    public final tn2 executorSupplier;
    public final tn2 eventSupplier;
    public final tn2 queueSupplier;
    public final tn2 settingsSupplier;
    public final tn2 signalSupplier;
    public final tn2 utilitySupplier;

    @Override
    public final Object c() {
        dh0 adConfig = (dh0) this.adConfigSupplier.c();
        // The context and settings fields are read through a() on their constructor types ih0 and
        // sh0 rather than c(). These casts hold because the public final fields can only be set by
        // the constructor.
        Context context = ((ih0) this.contextSupplier).a();
        mb signal = (mb) this.signalSupplier.c();
        zq1 queue = (zq1) this.queueSupplier.c();
        // The executor is not injected. It is taken from the static nb0.a and checked before use.
        mb0 executor = nb0.a;
        TaskUtil.instance.checkNotNull(executor);
        ScheduledExecutorService scheduler = (ScheduledExecutorService) this.executorSupplier.c();
        b31 event = (b31) this.eventSupplier.c();
        cu1 utility = (cu1) this.utilitySupplier.c();
        gb0 settings = ((sh0) this.settingsSupplier).a();
        // The argument order here differs from the field order and must match the AdSignalRunner
        // constructor's parameters exactly.
        return new AdSignalRunner(adConfig, context, signal, queue, executor, scheduler, event, utility, settings);
    }

    /**
     * The parameter order differs from the field declaration order. Callers must pass suppliers
     * positionally in this order.
     */
    public AdComponentProvider(ln2 adConfigSupplier, ih0 contextSupplier, tn2 signalSupplier, tn2 queueSupplier, tn2 executorSupplier, tn2 eventSupplier, tn2 utilitySupplier, sh0 settingsSupplier) {
        this.adConfigSupplier = adConfigSupplier;
        this.contextSupplier = contextSupplier;
        this.signalSupplier = signalSupplier;
        this.queueSupplier = queueSupplier;
        this.executorSupplier = executorSupplier;
        this.eventSupplier = eventSupplier;
        this.utilitySupplier = utilitySupplier;
        this.settingsSupplier = settingsSupplier;
    }
}
