package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the ads SDK's MediationBannerAd (play-services-ads is not available).
 */
public interface MediationBannerAd {
    android.view.View getView();
}
