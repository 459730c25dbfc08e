// Stand-in for the ad SDK's internals, which cannot be had here: a video player with its event listener in s.
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicReference;

public class od0 implements tl {
    public final AtomicReference<Object> s = new AtomicReference<>();
}
