package com.google.android.gms.ads.nonagon.signalgeneration;

/**
 * Stand-in for the ads SDK's signal database record (play-services-ads is not available).
 */
public final class zzbj {
}
