package com.google.android.gms.ads.internal.client;

/**
 * Stand-in for the ads SDK's ad orientation info (play-services-ads is not available).
 */
public class zzx {
}
