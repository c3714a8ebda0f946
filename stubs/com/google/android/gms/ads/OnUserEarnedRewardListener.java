package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Stand-in for Google Mobile Ads (not rebuilt here): no ad network, so every load succeeds at once. */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
