package com.startapp.sdk.adsbase;

import android.content.Context;

/** Stand-in for the StartApp ad SDK (not rebuilt here): no ad network, so it shows no ad. */
public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
