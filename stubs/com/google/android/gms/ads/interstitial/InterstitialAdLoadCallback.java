package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for Google Mobile Ads (not rebuilt here): no ad network, so every load succeeds at once. */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
