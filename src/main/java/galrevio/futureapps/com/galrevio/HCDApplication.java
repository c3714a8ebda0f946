/*
 * At application start, applies the saved night mode from the private "futureapps" preferences,
 * then initializes SdkInitializer, Google Mobile Ads and StartApp, and turns off StartApp's splash
 * ad.
 */
package galrevio.futureapps.com.galrevio;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import app.home.PreferenceHelper;

import sdk.SdkInitializer;

public class HCDApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The saved theme is applied before any SDK starts. A missing key gives auto time.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("futureapps", MODE_PRIVATE);
        int mode = pref.getInt("theme", AppCompatDelegate.MODE_NIGHT_AUTO_TIME);

        // This runs before any SDK starts, so the saved theme is in effect before anything shows.
        PreferenceHelper.setSavedNightMode(getApplicationContext(), mode);

        SdkInitializer.init(getApplicationContext());
        // The completion listener is empty, so startup goes on without waiting for ads
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        // This comes right after StartApp is initialized.
        StartAppAd.disableSplash();
    }
}
