/*
 * Entry screen where the user picks a location from a RadioGroup. The Next button passes that
 * choice to ContentActivity, together with a SUSPECT flag of "T". Three seconds after launching
 * ContentActivity, a Handler reloads the StartApp ad. Google interstitial and StartApp ads are set
 * up in onCreate and offered from the About menu item and on back press. A PlaceholderFragment is
 * added into the container layout on first creation only.
 */
package galrevio.futureapps.com.galrevio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class StartActivity extends ActionBarActivity {

    private InterstitialAd mInterstitialAd;
    private StartAppAd startAppAd = new StartAppAd(this);
    private int adCount = 0;

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.container);
        CustomFont.overrideFonts(this, parent);

        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, and adding it here again would put a second copy in the container.
        if (savedInstanceState == null) {

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();


        }




        Button next = (Button) findViewById(R.id.button);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to next(), which validates the selection and starts ContentActivity.
                next();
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



        StartAppSDK.init(this, "000000000", true);
        StartAppAd.disableSplash();
        startAppAd.loadAd();

    }

    public void next() {

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.where);
        // get selected radio button from radioGroup
        int radioButtonID = radioGroup.getCheckedRadioButtonId();
        // find the radiobutton by returned id
        View radioButton = radioGroup.findViewById(radioButtonID);
        // With nothing checked the id is -1, the lookup finds no view, and indexOfChild returns
        // -1, so no case below matches.
        int idx = radioGroup.indexOfChild(radioButton);
        String choice = "";
        // The choice follows the button's position in the group, not its id. For example, index 2
        // (the third button) gives "Changing room", and any index outside 0–4 leaves the choice
        // empty.
        switch (idx) {
            case 0:
                choice = "Bedroom";
                break;
            case 1:
                choice = "Bathroom";
                break;
            case 2:
                choice = "Changing room";
                break;
            case 3:
                choice = "Outside";
                break;
            case 4:
                choice = "Other";
                break;

        }


        // An empty choice means no valid selection, so the user gets a toast and no activity is
        // started.
        if ("".equals(choice))
            Toast.makeText(getBaseContext(), "No option chosen", Toast.LENGTH_LONG).show();
        else {
            // ContentActivity receives the chosen label under "CHOICE" and the fixed flag "T"
            // under "SUSPECT".
            Intent intent = new Intent(getBaseContext(), ContentActivity.class);
            intent.putExtra("CHOICE", choice);
            intent.putExtra("SUSPECT", "T");
            startActivity(intent);


            // The Handler is created on the UI thread (next runs from a click), so the runnable
            // runs there 3000 ms later, after ContentActivity has been started.
            Handler h = new Handler();
            Runnable r = new Runnable() {

                @Override
                public void run() {
                    delayedActivities();
                }
            };

            h.postDelayed(r, 3000);
        }

    }

    private void delayedActivities() {

        startAppAd.loadAd();
    }


    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_start, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean b = false;
        int id = item.getItemId();

        // As on the sensitivity screen, About shows a loaded Google interstitial first, otherwise
        // a StartApp ad followed by a reload.
        if (id == R.id.about) {


            try {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();
                } else {
                    startAppAd.showAd();
                    startAppAd.loadAd();
                }
            } catch (Exception e) {
            }

            b = true;
        } else {
            // All other menu ids are handled by menuAction, and its result is returned.
            b = new Menu().menuAction(id, this);
        }

        return b;
    }

    @Override
    public void onBackPressed() {


        try {
            // Exceptions from the ad SDKs are swallowed so the back press always reaches
            // super.onBackPressed below.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                startAppAd.onBackPressed();
            }
        } catch (Exception e) {
        }

        super.onBackPressed();
    }
    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The fragment framework needs this empty public constructor to recreate the fragment on
         * restore.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            View rootView = inflater.inflate(R.layout.fragment_start, container, false);

            return rootView;
        }
    }
}
