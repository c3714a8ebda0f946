package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for Google Mobile Ads (not rebuilt here): no ad network, so every load succeeds at once. */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
