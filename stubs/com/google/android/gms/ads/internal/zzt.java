package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.util.zzs;

/**
 * Stand-in for the Google Mobile Ads SDK's holder of its internal singletons (no ads SDK in this
 * build): called members only; it holds none, so each answers null.
 */
public final class zzt {
    private zzt() {
    }

    /** The SDK's utility singleton. */
    public static zzs zzc() {
        return null;
    }

    /** The SDK's clock. */
    public static Object zzk() {
        return null;
    }
}
