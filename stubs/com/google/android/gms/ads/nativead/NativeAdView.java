package com.google.android.gms.ads.nativead;

/**
 * Stand-in for the ads SDK's NativeAdView (play-services-ads is not available): no delegate.
 */
public class NativeAdView {
    public dalvorix.NativeAdViewDelegate n;
}
