package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not rebuilt here): no ad network, so every load succeeds at once. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
