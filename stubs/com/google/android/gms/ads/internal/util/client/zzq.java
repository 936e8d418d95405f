package com.google.android.gms.ads.internal.util.client;

/** Stand-in for the ads SDK's binder-to-interface function zzq (the SDK is not in the build). */
public interface zzq {
    Object zza(Object v);
}
