package detector;

/**
 * Stores the loaded interstitial in the activity through k, or clears it through j, in which case
 * exitWithAd falls back to StartAppAd.
 */
public class AdCallback extends b2.b_2 {

    public final BaseActivity activity;

    public AdCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void j(r1.i_2 error) {
        activity.interstitialAd = null;
    }

    @Override
    public void k(Object o) {
        b2.a_2 interstitialAd = (b2.a_2) o;
        activity.interstitialAd = interstitialAd;
    }
}
