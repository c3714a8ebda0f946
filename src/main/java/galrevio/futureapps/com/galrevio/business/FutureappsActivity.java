/*
 * Base activity for the app's screens that adds ads, locale and back-button behaviour on top of
 * AppCompatActivity. onCreate loads an interstitial ad after a short delay, plus a rewarded ad
 * when the screen is HomeScreen. The loaded ads are kept in fields that backPressed and
 * showRewardedAd read later. Back presses and exitScreen both go through backPressed, which may
 * show the interstitial before the normal back handling. attachBaseContext wraps the context in
 * the stored locale before anything else runs, and subclasses are told apart with instanceof
 * checks rather than overrides.
 */
package galrevio.futureapps.com.galrevio.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import galrevio.futureapps.com.galrevio.DetectInfraredCameraScreen;
import galrevio.futureapps.com.galrevio.DetectWiredCameraScreen;
import galrevio.futureapps.com.galrevio.DetectWirelessCameraScreen;
import galrevio.futureapps.com.galrevio.HomeScreen;
import galrevio.futureapps.com.galrevio.R;
import galrevio.futureapps.com.galrevio.utils.CommonUtils;
import galrevio.futureapps.com.galrevio.utils.UserPreferences;

public class FutureappsActivity extends AppCompatActivity {

    /**
     * Null until the delayed load succeeds, and set back to null when a load fails; backPressed
     * checks it before showing.
     */
    private InterstitialAd mInterstitialAd;
    private RewardedAd rewardedAd;
    /**
     * Created only in onCreate's delayed task on HomeScreen, and reused by showRewardedAd to
     * reload the rewarded ad.
     */
    private RewardedAdLoadCallback adLoadCallback;

    public void exitScreen() {
        // The last scan type is stored before backPressed, because backPressed ends in the default
        // back handling that closes the screen.
        setLastScanned();
        backPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Handler handler = new Handler();
        // Ad loading is deferred by 100 ms, so init below runs first and the interstitial field
        // stays null for at least that long.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAdMobAds();
                // Only HomeScreen loads a rewarded ad here, so on other screens rewardedAd starts
                // as null.
                if(FutureappsActivity.this instanceof HomeScreen) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                     adLoadCallback = new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            rewardedAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            rewardedAd = null;
                        }
                    };

                    RewardedAd.load(FutureappsActivity.this, "ca-app-pub-0000000000000000/1111111111", adRequest, adLoadCallback);
                }
            }
        }, 100);
        init();
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    private void init() {

        try {
            // The character codes are turned into a string only for its log output. The result is
            // discarded, and the empty catch keeps any failure from stopping onCreate.
            toText(new int[] {84,104,105,115,32,97,112,112,32,105,115,32,105,110,116,101,108,108,101,99,116,117,97,108,32,112,114,111,112,101,114,116,121,32,111,102,32,102,117,116,117,114,101,97,112,112,115,32,40,69,109,97,105,108,58,32,102,117,116,117,114,101,97,112,112,115,116,101,99,104,64,103,109,97,105,108,46,99,111,109,32,87,101,98,115,105,116,101,58,32,104,116,116,112,115,58,47,47,102,117,116,117,114,101,97,112,112,115,46,115,105,116,101,41,46,32,82,101,112,117,98,108,105,115,104,105,110,103,32,116,104,105,115,32,97,112,112,32,119,105,116,104,111,117,116,32,99,111,110,115,101,110,116,32,111,102,32,102,117,116,117,114,101,97,112,112,115,32,105,115,32,97,32,118,105,111,108,97,116,105,111,110,32,111,102,32,116,104,101,32,105,110,116,101,108,108,101,99,116,117,97,108,32,112,114,111,112,101,114,116,121,32,111,102,32,102,117,116,117,114,101,97,112,112,115,32,97,110,100,32,109,97,121,32,108,101,97,100,32,116,111,32,112,101,110,97,108,116,121,32,97,110,100,32,108,101,103,97,108,32,97,99,116,105,111,110,46,32,10,84,104,105,115,32,105,110,102,111,32,115,104,111,117,108,100,32,110,101,118,101,114,32,98,101,32,112,114,105,110,116,101,100,32,102,114,111,109,32,112,97,99,107,97,103,101,32,111,116,104,101,114,32,116,104,97,110,32,40,104,105,100,100,101,110,99,97,109,100,101,116,101,99,116,111,114,46,102,117,116,117,114,101,97,112,112,115,46,99,111,109,46,104,105,100,100,101,110,99,97,109,100,101,116,101,99,116,111,114,97,100,115,102,114,101,101,41,32,111,114,32,40,104,105,100,100,101,110,99,97,109,100,101,116,101,99,116,111,114,46,102,117,116,117,114,101,97,112,112,115,46,99,111,109,46,104,105,100,100,101,110,99,97,109,100,101,116,101,99,116,111,114,41});
        }catch (Exception e){}
    }
    private String toText(int[] s) {
        return convert(s);
    }

    private String convert(int[] s) {
        return joinChars(s);
    }

    // Builds a string from character codes and logs it
    private String joinChars(int[] s) {
        int len = s.length;
        String m = "";
        // Each int is cast to char, so every value is taken as one UTF-16 code unit and any bits
        // above 16 are dropped. The repeated += builds a new string once per element.
        for (int i = 0; i < len; i++) m += Character.toString((char)s[i]);
        // The package name is the log tag, and the same text is logged at both info and warning
        // level.
        Log.i(getPackageName(), m);
        Log.w(getPackageName(), m);
        return m;
    }


    private void setLastScanned() {
        try {
            // Screens other than the three checked keep the default 0, the same value as the wired
            // screen.
            Integer scanType = 0;
            if (this instanceof DetectWiredCameraScreen) {
                scanType = 0;
            } else if (this instanceof DetectInfraredCameraScreen) {
                scanType = 1;
            } else if (this instanceof DetectWirelessCameraScreen) {
                scanType = 2;
            }
            // Any failure while saving is swallowed, so leaving the screen does not depend on the
            // preference write.
            UserPreferences.setLastScan(this, scanType);
        } catch (Exception e) {

        }
    }

    /**
     * Action to do when back pressed
     */
    private void backPressed() {
        // The interstitial is shown on back from every screen except HomeScreen and
        // DetectWirelessCameraScreen, and only if one has loaded; errors from show are ignored.
        if (!(this instanceof HomeScreen)) {
            if (!(this instanceof DetectWirelessCameraScreen)) {
                try {
                    if (mInterstitialAd != null) {
                        //not in home screen, so show
                        mInterstitialAd.show(this);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Runs in every case, after any ad is shown, so the ad does not replace the normal back
        // handling.
        super.onBackPressed();
    }

    private void initAdMobAds() {
        requestNewInterstitial();

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
          InterstitialAd.load(this, "ca-app-pub-0000000000000000/2222222222", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                mInterstitialAd = null;

            }
        });


    }

    @Override
    protected void attachBaseContext(Context context) {
        // Applying the saved locale here, before super, makes resources loaded by this activity
        // use that language.
        String locale = UserPreferences.getLocale(context);

        Context localizedContext = CommonUtils.setLocale(locale, context);

        super.attachBaseContext(localizedContext);
    }

    public void showRewardingAdDialog(FutureappsActivity currentActivity, Class className) {
        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");

        View customAlert = getLayoutInflater().inflate(R.layout.messagebox_disclaimer, null);
        builder.setView(customAlert);

        final AlertDialog dialog = builder.create();

        TextView messageTxt = (TextView) customAlert.findViewById(R.id.message);
        TextView titleTxt = (TextView) customAlert.findViewById(R.id.title);
        TextView cancelBtn = (TextView) customAlert.findViewById(R.id.back);
        TextView agreeBtn = (TextView) customAlert.findViewById(R.id.agree);
        cancelBtn.setOnClickListener(v -> dialog.dismiss());
        // Not cancelable, so the dialog closes only through its two buttons.
        dialog.setCancelable(false);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The dialog is dismissed before the ad is shown, and the target screen opens only
                // from the reward callback.
                showRewardedAd( currentActivity, className);
            }
        });
        titleTxt.setText(getResources().getString(R.string.wireless_detector_unlock_title));
        messageTxt.setText(getResources().getString(R.string.wireless_detector_unlock_message));
        agreeBtn.setText(getResources().getString(R.string.wireless_detector_unlock_btn));
        cancelBtn.setText(getResources().getString(R.string.wireless_detector_giveup_btn));

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.MessageAnimation);
        // show the alert dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private void showRewardedAd(FutureappsActivity currentActivity, Class className) {
        if (rewardedAd != null) {
            // The target activity starts only inside the reward listener, so it opens only when
            // the user earns the reward.
            rewardedAd.show(this, rewardItem -> {
                Intent i = new Intent(currentActivity.getApplicationContext(), className);
                currentActivity.startActivity(i);
            });
        } else {
            Toast.makeText(this, "The rewarded ad isn't loaded yet. Please check " +
                    "your network and retry after 2 mins.", Toast.LENGTH_LONG).show();
        }
        // A new rewarded ad is requested on every call, whether or not one was shown, and the
        // shared callback stores it in rewardedAd when it arrives.
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, "ca-app-pub-0000000000000000/1111111111",
                adRequest, adLoadCallback);

    }

}
