package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads native ad mapper (no ads SDK in this build).
 */
public abstract class UnifiedNativeAdMapper {
}
