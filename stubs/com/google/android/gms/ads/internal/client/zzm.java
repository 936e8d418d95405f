package com.google.android.gms.ads.internal.client;

/**
 * Stand-in for the ads SDK's ad request parcel (play-services-ads is not available).
 */
public class zzm {
}
