// Stand-in for the ad SDK's internals, which cannot be had here: a queue of pending signals.
package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;
import java.util.Deque;

public final class zq1 {
    public final Deque<f52> a = new ArrayDeque<>();
}
