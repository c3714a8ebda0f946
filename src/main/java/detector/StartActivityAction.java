/*
 * Reward listener that starts targetClass from the given activity when the user earns a rewarded
 * ad's reward; if the ad closes without a reward, nothing is started.
 */
package detector;

import android.content.Intent;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class StartActivityAction implements OnUserEarnedRewardListener {
    public final BaseActivity activity;
    public final Class targetClass;

    @Override
    public final void onUserEarnedReward(RewardItem result) {
        // The application context only names the target component; startActivity is called on the
        // activity, so the new screen joins the activity's task.
        activity.startActivity(new Intent(activity.getApplicationContext(), targetClass));
    }

    public StartActivityAction(BaseActivity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }
}
