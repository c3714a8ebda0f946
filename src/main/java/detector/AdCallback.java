package detector;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Stores the loaded interstitial in the activity when one loads, or clears it when none does, in
 * which case exitWithAd falls back to StartAppAd.
 */
public class AdCallback extends InterstitialAdLoadCallback {

    public final BaseActivity activity;

    public AdCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
    }
}
