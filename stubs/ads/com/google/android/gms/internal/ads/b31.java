// Stand-in for the ad SDK's internals, which cannot be had here: a value handed through unread.
package com.google.android.gms.internal.ads;

public final class b31 {
}
