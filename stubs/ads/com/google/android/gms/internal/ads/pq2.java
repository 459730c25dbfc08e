// Stand-in for the ad SDK's internals, which cannot be had here: an analytics collector.
package com.google.android.gms.internal.ads;

public interface pq2 {
    aq2 I();

    void F(aq2 eventTime, int eventId, c90 event);
}
