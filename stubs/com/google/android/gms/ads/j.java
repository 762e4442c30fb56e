/*
 * Stand-in for the ad service's interstitial ad, which MainActivity names by its shrunken name j.
 * Ads are not rebuilt here: no ad ever loads, so Back always closes the app.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class j {

    public j(Context context) {
    }

    /**
     * Whether an ad has loaded: never.
     */
    public boolean a() {
        return false;
    }

    /**
     * Would show the loaded ad; there is none.
     */
    public void b() {
    }
}
