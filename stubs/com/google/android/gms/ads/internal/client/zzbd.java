package com.google.android.gms.ads.internal.client;

/**
 * Stand-in for the ads SDK's flag store (play-services-ads is not available): every flag answers
 * its default value (dalvorix.AdsFlag), otherwise false.
 */
public final class zzbd {
    private static final zzbd instance = new zzbd();

    public static zzbd zzc() {
        return instance;
    }

    public Object a(final Object flag) {
        if (flag instanceof dalvorix.BooleanFlag) {
            return ((dalvorix.BooleanFlag) flag).defaultValue;
        }
        return flag instanceof dalvorix.AdsFlag ? ((dalvorix.AdsFlag) flag).defaultValue : Boolean.FALSE;
    }

    public Object getValue(final Object flag) {
        return a(flag);
    }

    public Object get(final Object flag) {
        return a(flag);
    }

    /** The SDK's second client singleton (ServiceSupplier kind 28); here the same stand-in. */
    public static zzbd zzb() {
        return instance;
    }

    /** Its value: none without the SDK. */
    public Object a() {
        return null;
    }
}
