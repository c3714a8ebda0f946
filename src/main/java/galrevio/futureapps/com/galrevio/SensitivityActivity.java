/*
 * Lets the user set a sensitivity level with a SeekBar and saves it under the key "Sensitivity" in
 * the "HCDETECTOR" shared preferences. The bar and the stored value are inverted: stored = 130 −
 * progress, so a higher bar position saves a smaller number. Google interstitial and StartApp ads
 * are loaded at start; the About menu item shows one of them, and every other menu id is passed to
 * Menu.menuAction.
 */
package galrevio.futureapps.com.galrevio;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SensitivityActivity extends ActionBarActivity {


    private InterstitialAd mInterstitialAd;
    /**
     * Holds the inverted value. The default 65 puts the bar at 130 − 65 = 65, shown as "65%".
     */
    private int sensitivityVal = 65;
    private StartAppAd startAppAd = new StartAppAd(this);

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensitivity);


        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        CustomFont.overrideFonts(this, parent);





        SeekBar sensitivity = (SeekBar) findViewById(R.id.seekBar);
        final TextView sensText = (TextView) findViewById(R.id.sentivityText);

        // The same preferences file and key are used for reading and writing, so the last saved
        // value comes back on the next launch.
        final SharedPreferences prefs = getBaseContext().getSharedPreferences("HCDETECTOR", 0);
        sensitivityVal = prefs.getInt("Sensitivity", 65);

        // Sets the bar with the inverse formula before the listener is attached, so this initial
        // position is not written back to preferences.
        sensitivity.setProgress(130 - sensitivityVal);
        sensText.setText(String.valueOf(130 - sensitivityVal) + "%");
        sensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Equal to 130 − i. For example, progress 80 stores 50, and progress 100 stores
                // 30.
                sensitivityVal = 100 - i + 30;

                sensText.setText(String.valueOf(i) + "%");
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("Sensitivity", sensitivityVal);
                // commit writes synchronously on every progress change, so each drag step is saved
                // at once.
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // Initiate a generic request to load it with an ad
        requestNewInterstitial();

        // StartApp is initialised before its ad is loaded on the next lines.
        StartAppSDK.init(this, "000000000", true);
        StartAppAd.disableSplash();
        startAppAd.loadAd();

    }


    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sensitivity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        boolean b = false;
        int id = item.getItemId();

        // The About item shows an ad rather than opening a screen, and the result is always
        // reported as handled.
        if (id == R.id.about) {


            try {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    // After showing, another StartApp ad is loaded so the next tap has one ready.
                    startAppAd.showAd();
                    startAppAd.loadAd();
                }

            } catch (Exception e) {
            }
            b = true;
        } else {
            // The result of menuAction becomes this method's return value.
            b = new Menu().menuAction(id, this);
        }

        return b;


    }
}
