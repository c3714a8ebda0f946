package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads (not rebuilt here): no ad network, so every load succeeds at once. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
