/*
 * Stand-in for the ad service's interstitial ad, as MainActivity uses it.
 * Ads are not rebuilt here: no ad ever loads, so Back always closes the app.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * Whether an ad has loaded: never.
     */
    public boolean isLoaded() {
        // Always false in this stub, whereas the Mobile Ads SDK's InterstitialAd returns true once
        // an ad request has loaded.
        return false;
    }

    /**
     * Would show the loaded ad; there is none.
     */
    public void show() {
    }
}
