package com.google.android.gms.ads.internal.util;

/**
 * Stand-in for the Google Mobile Ads SDK's utility singleton (no ads SDK in this build): the type
 * only, as its callers use it.
 */
public final class zzs {
    private zzs() {
    }
}
