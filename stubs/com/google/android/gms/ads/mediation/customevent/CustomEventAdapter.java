package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

/**
 * Stand-in for the Google Mobile Ads custom event adapter (no ads SDK in this build); a holds the
 * loaded banner view.
 */
public class CustomEventAdapter {
    public View a;
}
