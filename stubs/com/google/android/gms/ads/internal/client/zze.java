package com.google.android.gms.ads.internal.client;

/**
 * Stand-in for the ads SDK's parcelable ad error (play-services-ads is not available): code,
 * message, domain, cause and response info.
 */
public final class zze {
    public final int zza;
    public final String zzb;
    public final String zzc;
    public final zze zzd;
    public final Object zze;

    public zze(final int code, final String message, final String domain, final zze cause, final Object responseInfo) {
        this.zza = code;
        this.zzb = message;
        this.zzc = domain;
        this.zzd = cause;
        this.zze = responseInfo;
    }
}
