package com.startapp.sdk.adsbase;

import android.content.Context;

/** Stand-in for the StartApp ad SDK (not rebuilt here): no ad network, so it shows no ad. */
public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd() {
    }

    public void onBackPressed() {
    }
}
