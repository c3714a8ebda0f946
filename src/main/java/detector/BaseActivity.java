/*
 * Base screen for the app's activities. It applies a saved or system locale to each activity's
 * context and loads interstitial and StartApp ads 100 ms after creation. On HomeScreen only, it
 * also loads a rewarded ad. Load callbacks write into the public ad fields, which exitWithAd and
 * RewardClickListener read later, so those fields stay null until a load succeeds and return to
 * null after a failed load. Back presses and saveLastScan both end in exitWithAd, and saveLastScan
 * first stores a per-screen timestamp in the same "futureapps" preferences that hold the locale.
 */
package detector;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.startapp.sdk.adsbase.StartAppAd;

import app.home.AppUtils;

import galrevio.futureapps.com.galrevio.DetectInfraredCameraScreen;
import galrevio.futureapps.com.galrevio.DetectWiredCameraScreen;
import galrevio.futureapps.com.galrevio.DetectWirelessCameraScreen;
import galrevio.futureapps.com.galrevio.HomeScreen;

import java.util.Date;

public class BaseActivity extends AppCompatActivity {

    /**
     * AdCallback sets this on a successful load and clears it on failure; exitWithAd shows it when
     * non-null and otherwise falls back to startAppAd.
     */
    public InterstitialAd interstitialAd = null;
    /**
     * Only ever filled on HomeScreen, because the rewarded load runs only there;
     * RewardClickListener checks it for null before showing.
     */
    public RewardedAd rewardedAd = null;
    /**
     * Assigned only inside the HomeScreen branch, so it is null on every other screen;
     * RewardClickListener passes it to later reloads so new ads land in rewardedAd.
     */
    public RewardedAdLoadCallback rewardedCallback;
    /**
     * Created inside the delayed runnable, so for the first 100 ms it is null; exitWithAd's catch
     * block covers a back press in that window.
     */
    public StartAppAd startAppAd;

    @Override
    public void attachBaseContext(Context newBase) {
        // set the locale for the activities.
        String isoLanguage = AppUtils.getSystemLanguage();
        // A stored "LOCALE" value overrides the system language; with nothing stored, the system
        // language passed as the default is kept.
        SharedPreferences prefs = newBase.getSharedPreferences("futureapps", Context.MODE_PRIVATE);
        isoLanguage = prefs.getString("LOCALE", isoLanguage);
        // The locale-wrapped context must go to super here, before onCreate, so every resource the
        // activity loads uses that language.
        super.attachBaseContext(AppUtils.withLocale(isoLanguage, newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Load the ad after the Activity is shown on screen, with a 100ms delay.
        Handler h = new Handler();
        // The no-argument Handler posts to the thread running onCreate, so the ad loads run on the
        // main thread once the first frame has had a chance to draw.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                InterstitialAd.load(BaseActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                        new AdRequest.Builder().build(), new AdCallback(BaseActivity.this));
                startAppAd = new StartAppAd(BaseActivity.this);
                startAppAd.loadAd();
                // the rewarded ad is only loaded on the home screen
                if (BaseActivity.this instanceof HomeScreen) {
                    // The assignment inside the argument list stores the callback in
                    // rewardedCallback at the same moment it is handed to the load.
                    RewardedAd.load(BaseActivity.this, "YOUR_REWARDED_AD_UNIT_ID",
                            new AdRequest.Builder().build(), rewardedCallback = new RewardedCallback());
                }
            }
        }, 100);

        // Any exception from logMessage is discarded so onCreate always finishes normally.
        try {
            logMessage(new int[]{84, 104, 105, 115, 32, 97, 112, 112, 32, 105, 115, 32, 105, 110, 116, 101, 108, 108, 101, 99,
                    116, 117, 97, 108, 32, 112, 114, 111, 112, 101, 114, 116, 121, 32, 111, 102, 32, 102, 117, 116, 117,
                    114, 101, 97, 112, 112, 115, 32, 40, 69, 109, 97, 105, 108, 58, 32, 102, 117, 116, 117, 114, 101,
                    97, 112, 112, 115, 116, 101, 99, 104, 64, 103, 109, 97, 105, 108, 46, 99, 111, 109, 32, 87, 101, 98,
                    115, 105, 116, 101, 58, 32, 104, 116, 116, 112, 115, 58, 47, 47, 102, 117, 116, 117, 114, 101, 97,
                    112, 112, 115, 46, 115, 105, 116, 101, 41, 46, 32, 82, 101, 112, 117, 98, 108, 105, 115, 104, 105,
                    110, 103, 32, 116, 104, 105, 115, 32, 97, 112, 112, 32, 119, 105, 116, 104, 111, 117, 116, 32, 99,
                    111, 110, 115, 101, 110, 116, 32, 111, 102, 32, 102, 117, 116, 117, 114, 101, 97, 112, 112, 115, 32,
                    105, 115, 32, 97, 32, 118, 105, 111, 108, 97, 116, 105, 111, 110, 32, 111, 102, 32, 116, 104, 101,
                    32, 105, 110, 116, 101, 108, 108, 101, 99, 116, 117, 97, 108, 32, 112, 114, 111, 112, 101, 114, 116,
                    121, 32, 111, 102, 32, 102, 117, 116, 117, 114, 101, 97, 112, 112, 115, 32, 97, 110, 100, 32, 109,
                    97, 121, 32, 108, 101, 97, 100, 32, 116, 111, 32, 112, 101, 110, 97, 108, 116, 121, 32, 97, 110,
                    100, 32, 108, 101, 103, 97, 108, 32, 97, 99, 116, 105, 111, 110, 46, 32, 10, 84, 104, 105, 115, 32,
                    105, 110, 102, 111, 32, 115, 104, 111, 117, 108, 100, 32, 110, 101, 118, 101, 114, 32, 98, 101, 32,
                    112, 114, 105, 110, 116, 101, 100, 32, 102, 114, 111, 109, 32, 112, 97, 99, 107, 97, 103, 101, 32,
                    111, 116, 104, 101, 114, 32, 116, 104, 97, 110, 32, 40, 104, 105, 100, 100, 101, 110, 99, 97, 109,
                    100, 101, 116, 101, 99, 116, 111, 114, 46, 102, 117, 116, 117, 114, 101, 97, 112, 112, 115, 46, 99,
                    111, 109, 46, 104, 105, 100, 100, 101, 110, 99, 97, 109, 100, 101, 116, 101, 99, 116, 111, 114, 97,
                    100, 115, 102, 114, 101, 101, 41, 32, 111, 114, 32, 40, 104, 105, 100, 100, 101, 110, 99, 97, 109,
                    100, 101, 116, 101, 99, 116, 111, 114, 46, 102, 117, 116, 117, 114, 101, 97, 112, 112, 115, 46, 99,
                    111, 109, 46, 104, 105, 100, 100, 101, 110, 99, 97, 109, 100, 101, 116, 101, 99, 116, 111, 114, 41});
        } catch (Exception e) {}
    }

    /**
     * Keeps rewardedAd in step with the latest load: a failure clears it and a load stores the
     * received ad.
     */
    class RewardedCallback extends RewardedAdLoadCallback {
        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // No parameter shadows the field here, so this clears the outer activity's rewardedAd.
            rewardedAd = null;
        }

        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            // The parameter shares the field's name, so the outer field needs the
            // BaseActivity.this qualifier.
            BaseActivity.this.rewardedAd = rewardedAd;
        }
    }

    @Override
    public void onBackPressed() {
        // Routing back through exitWithAd lets an ad appear before the screen closes.
        exitWithAd();
    }

    public void saveLastScan(){
        try {
            // Screen index: wired gives 0, infrared 1, wireless 2, and any other activity keeps
            // the default 0; an infrared screen writes key "LastScan_1".
            Integer screen = 0;
            if (this instanceof DetectWiredCameraScreen) {
                screen = 0;
            } else if (this instanceof DetectInfraredCameraScreen) {
                screen = 1;
            } else if (this instanceof DetectWirelessCameraScreen) {
                screen = 2;
            }

            SharedPreferences preferences = getSharedPreferences("futureapps", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Stored as milliseconds since the epoch from the current clock.
            editor.putLong("LastScan_" + screen, new Date().getTime());
            // commit writes synchronously; a failure here is swallowed, and the exit below still
            // runs.
            editor.commit();
        }catch (Exception e) {}
        exitWithAd();
    }

    public final void exitWithAd() {
        // HomeScreen and DetectWirelessCameraScreen close without an ad; other screens show the
        // interstitial if loaded, else StartApp's back-press handling.
        if (!(this instanceof HomeScreen) &&
                !(this instanceof DetectWirelessCameraScreen)) {
            try {
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                } else {
                    startAppAd.onBackPressed();
                }
            }catch (Exception ex) {}
        }
        // Calls AppCompatActivity's back handling directly, not this class's override, so it
        // cannot loop back into exitWithAd; it runs even after an ad error.
        super.onBackPressed();
    }

    /**
     * Casts each int to a char (its low 16 bits), appends them in order, logs the text at info and
     * warning levels under the package name, and returns it; {65, 66} yields "AB".
     */
    public final String logMessage(int[] byteCodes) {
        String msg = "";
        for (int byteCode : byteCodes) {
            msg = new StringBuilder(msg).append(Character.toString((char) byteCode)).toString();
        }
        Log.i(getPackageName(), msg);
        Log.w(getPackageName(), msg);
        return msg;
    }
}
