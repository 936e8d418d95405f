package com.google.android.gms.ads.mediation.rtb;

/**
 * Stand-in for the ads SDK's SignalCallbacks (play-services-ads is not available).
 */
public interface SignalCallbacks {
    void onSuccess(String signals);

    void onFailure(com.google.android.gms.ads.AdError error);

    void onFailure(String errorMessage);
}
