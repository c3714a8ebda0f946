/*
 * On click, dismisses the dialog and, if the activity's rewarded ad is loaded, shows it with a
 * StartActivityAction that opens targetClass once the reward is earned; otherwise it shows a
 * toast. Either way it then starts a fresh rewarded load through the activity's stored callback,
 * so a later click can find a new ad.
 */
package detector;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardClickListener implements View.OnClickListener {

    /**
     * Supplies the rewarded ad and callback, and is the context for showing and for the toast.
     */
    public final BaseActivity activity;
    /**
     * Only used as the activity that starts targetClass after the reward.
     */
    public final BaseActivity baseActivity;
    public final Class targetClass;
    public final AlertDialog dialog;

    public RewardClickListener(BaseActivity activity, AlertDialog dialog, BaseActivity baseActivity, Class targetClass) {
        this.activity = activity;
        this.dialog = dialog;
        this.baseActivity = baseActivity;
        this.targetClass = targetClass;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Null while the ad has not loaded yet or after a failed load.
        if (activity.rewardedAd != null) {
            activity.rewardedAd.show(
                    activity, new StartActivityAction(baseActivity, targetClass));
        } else {
            Toast.makeText(activity, "The rewarded ad isn't loaded yet. Please check your network" +
                    " and retry after 2 mins.", Toast.LENGTH_LONG).show();
        }
        // Runs after both branches; when the load completes, the callback stores the new ad in
        // activity.rewardedAd.
        RewardedAd.load(activity, "YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build(), activity.rewardedCallback);
    }

}
