/*
 * Shows a live reading of magnetic field strength and turns it into a number, a label, a graph
 * line, a beep and an image's opacity. onCreate sets up the views, ads, sound players and graph,
 * and registers this activity as the magnetometer listener. Each onSensorChanged call rounds the
 * three axis values, takes the field magnitude, appends it to the graph and updates the label,
 * line colour, player and image from the magnitude band. The mute flag lives in the "HCDETECTOR"
 * preferences, and onResume rebuilds both players before reapplying it. onPause and onBackPressed
 * unregister the listener, and the options menu either shows an ad or hands the item to Menu.
 */
package galrevio.futureapps.com.galrevio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class HomeActivity extends ActionBarActivity implements SensorEventListener {

    private TextView device;
    private TextView rad;
    private SensorManager mSensorManager;
    private Sensor mGeomagnetic;
    private ImageView img;
    /**
     * The quieter player, at volume 0.2, starts for readings from 80 up to 140. mp1 is the louder
     * one, at 0.5, and starts from 140 up to 500. Both load the same sound resource.
     */
    private MediaPlayer mp;
    private MediaPlayer mp1;
    private InterstitialAd mInterstitialAd;
    private StartAppAd startAppAd = new StartAppAd(this);
    private int sensitivityVal = 65;
    private boolean magneticSensor = true;
    private LineGraphSeries<DataPoint> series;
    private boolean created=false;
    /**
     * Sample counter used as the graph's x value. It grows by one per reading and is never reset,
     * so the x axis counts readings rather than time.
     */
    private long lastX = 0;
    /**
     * Current mute state. mute() flips it and stores it under "mute".
     */
    private boolean muted=false;
    boolean isUnionAdLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

            RelativeLayout parent=(RelativeLayout)findViewById(R.id.parent);
        CustomFont.overrideFonts(this,parent);
AppRater.app_launched(this);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();


        MobileAds.initialize(getApplicationContext(),"YOUR_ADMOB_APP_ID");

        setTitle("Detect cam using magnetometer");
        created = true;

        mp = MediaPlayer.create(this, R.raw.beep);
        mp1 = MediaPlayer.create(this, R.raw.beep);
        mp.setVolume(0.2f, 0.2f);
        mp1.setVolume(0.5f, 0.5f);

        // Mode 0 is MODE_PRIVATE. This same file holds the sensitivity, the disclaimer flag and
        // the mute flag.
        SharedPreferences prefs = getBaseContext().getSharedPreferences("HCDETECTOR", 0);
        sensitivityVal = prefs.getInt("Sensitivity", 65);

        if (!prefs.getBoolean("DesclaimerShown", false)) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage("Detecting camera using radiation/magnetism provides you magnetic activity from nearby device. Results may not be accurate. User intervention is required in that case. Results are also subject to device sensor capability.");
            builder1.setTitle("Disclaimer");
            builder1.setCancelable(true);
            builder1.setPositiveButton(
                    "I agree",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            SharedPreferences.Editor editor = prefs.edit();
            AlertDialog alert11 = builder1.create();
            alert11.show();
            editor.putBoolean("DesclaimerShown", true);
            editor.commit();
        }
        device = (TextView) findViewById(R.id.displaydevice);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mGeomagnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // SENSOR_DELAY_FASTEST delivers readings as fast as the hardware allows. onSensorChanged
        // therefore runs on the main thread many times a second and has to stay cheap.
        mSensorManager.registerListener(this, mGeomagnetic,
                SensorManager.SENSOR_DELAY_FASTEST);
        rad = (TextView) findViewById(R.id.textView3);
        rad.setTypeface(rad.getTypeface(), Typeface.BOLD);
        img = (ImageView) findViewById(R.id.imageView4);

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Without a magnetometer no readings arrive, so this message stays in the readout. The
        // toast scheduled below repeats the notice.
        if (mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
            magneticSensor = false;
            rad.setText("No magnetic sensor");
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // Requesting a new ad whenever one is closed lets the next About tap or back press find a
        // loaded interstitial.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
        startAppAd.loadAd();
        // The Handler is created on the main thread, so delayedActivities runs on the UI thread
        // about 3 seconds after onCreate.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {

                delayedActivities();
            }
        };

        handler.postDelayed(r, 3000);
        GraphView graph = (GraphView) findViewById(R.id.graph);
        series = new LineGraphSeries<>();
        graph.addSeries(series);
        Viewport viewport = graph.getViewport();
        // The y range is fixed at 0 to 150, matching the cap in onSensorChanged. A strong field is
        // drawn at the top edge instead of rescaling the axis.
        viewport.setYAxisBoundsManual(true);
        viewport.setScrollableY(true);
        viewport.setMinY(0);
        viewport.setMaxY(150);
        viewport.setScrollable(true);
        viewport.scrollToEnd();
        series.setColor(Color.GREEN);
        series.setBackgroundColor(Color.WHITE);
        series.setDataPointsRadius(10);
        series.setAnimated(true);
        // Color.alpha(0) yields 0, a fully transparent colour, which hides the grid lines. With
        // both label sets hidden as well, only the line is drawn.
        graph.getGridLabelRenderer().setGridColor(Color.alpha(0));
        graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        graph.getGridLabelRenderer().setVerticalLabelsVisible(false);
        series.setThickness(5);

    }

    /**
     * Click handler for the mute image. It flips muted, sets both players to silence or back to
     * 0.2 and 0.5, swaps the icon and saves the state with a synchronous commit. onResume relies
     * on this toggle to restore the saved state.
     */
    public void mute(View v) {
        if (!muted) {
            muted = true;
            mp.setVolume(0.0f, 0.0f);
            mp1.setVolume(0.0f, 0.0f);
            ((ImageView) v).setImageResource(R.drawable.mute);
            ((ImageView) v).setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            muted = false;
            mp.setVolume(0.2f, 0.2f);
            mp1.setVolume(0.5f, 0.5f);
            ((ImageView) v).setImageResource(R.drawable.unmute);
            ((ImageView) v).setScaleType(ImageView.ScaleType.FIT_XY);
        }

           SharedPreferences prefs = getBaseContext().getSharedPreferences("HCDETECTOR", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("mute", muted);
        editor.commit();
    }

    private void delayedActivities() {
        if (!magneticSensor)
            Toast.makeText(getBaseContext(), "Sorry,Your device has no magnetic sensor to use this feature", Toast.LENGTH_LONG).show();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    /**
     * About shows the interstitial if one is loaded. Otherwise it shows a StartApp ad and loads
     * the next one, and any ad exception is only printed. Every other id goes to Menu.menuAction,
     * whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        Boolean bol = true;

        if (id == R.id.about) {
           try {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                startAppAd.showAd();
                startAppAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    } else {
            // This is the package's own Menu class. The framework Menu is written out in full in
            // onCreateOptionsMenu because the two names clash.
            Menu menu = new Menu();
            // Handle item selection
            bol = menu.menuAction(id, this);
        }
        return bol;
    }

    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor sensor = sensorEvent.sensor;
        int type = sensorEvent.sensor.getType();
        switch (type) {

            case Sensor.TYPE_MAGNETIC_FIELD:

                double x = sensorEvent.values[0];
                double y = sensorEvent.values[1];
                double z = sensorEvent.values[2];
                // Each axis is rounded to a whole microtesla before the magnitude is taken. For
                // example, 30.4, -40.6 and 20.2 become 30, -41 and 20, giving sqrt(900 + 1681 +
                // 400) = sqrt(2981), about 54.6, which falls in the 45 to 60 band.
                int retval = (int) Math.round(x);
                x = retval;
                retval = (int) Math.round(y);
                y = retval;
                retval = (int) Math.round(z);
                z = retval;
                double mag = Math.sqrt(x * x + y * y + z * z);
				boolean beep = false;
				Boolean strongBeep = false;
                if (series != null) {
                    LineGraphSeries<DataPoint> series = this.series;
                    DataPoint value = null;

                    // Plotted values are capped at 150 to stay inside the fixed y range, so a
                    // reading of 180 is drawn as 150 while the text still shows 180. appendData
                    // keeps at most 500 points, dropping the oldest, and does not scroll to the
                    // end.
                    value = new DataPoint(lastX++, mag > 150 ? 150 : mag);
                    series.appendData(value, false, 500, false);
                }
                if (rad != null && device != null) {
                    // The magnitude is cast, not rounded, so 54.6 shows as 54.
                    rad.setText(String.valueOf((int) mag));
                    // Each band includes its lower bound. Anything from 60 to 80 matches none, so
                    // the previous label and line colour stay in place.
                    if (mag >= 45 && mag < 60) {

						series.setColor(Color.GREEN);

                        device.setText("Computer / TV / Mobile detected");

                    } else if (mag >= 80 && mag < 120) {
						series.setColor(Color.RED);

                        device.setText("Potential camera / small speaker detected");
                        beep = true;
                    } else if (mag >= 120 && mag < 140) {
						series.setColor(Color.DKGRAY);

                        device.setText("Potential camera detected");
                        beep = true;
                    } else if (mag >= 140 && mag < 500) {
                        device.setText("Potential camera / Refrigerator detected");
						series.setColor(Color.BLACK);

                        strongBeep =  true;
                    } else if (mag >= 500) {
                        device.setText("Detected high radiation");
                    } else if (mag < 45) {
						series.setColor(Color.GREEN);

                        device.setText("No potential camera detected");

                    }
                    // At most one player starts per reading. beep uses mp with the image half
                    // visible, strongBeep uses mp1 with it fully visible, and any other band,
                    // including 60 to 80, hides the image. The isPlaying check lets a running beep
                    // finish instead of restarting it on every reading.
                    if (beep) {

                        img.setAlpha(0.5f);
                        try {
                            if (mp.isPlaying() == false) {
                                mp.start();
                            }
                        } catch (Exception e) {
                        }
                    } else if (strongBeep) {
                        img.setAlpha(1f);
                        try {
                            if (mp1.isPlaying() == false) {
                                mp1.start();
                            }
                        } catch (Exception e) {
                        }
                    } else {

                        img.setAlpha(0.0f);
                    }
                }
                break;
        }
    }

    public void onAccuracyChanged(Sensor sensor, int i) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mGeomagnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // This registration pairs with unregisterListener in onPause, so readings resume whenever
        // the screen returns.
        mSensorManager.registerListener(this, mGeomagnetic,
                SensorManager.SENSOR_DELAY_FASTEST);
        // The players are recreated before the mute call below, so the stored mute state is
        // applied to the new ones. The earlier ones are released first.
        if (mp != null) mp.release();
        if (mp1 != null) mp1.release();
        mp = MediaPlayer.create(this, R.raw.beep);
        mp1 = MediaPlayer.create(this, R.raw.beep);

        SharedPreferences prefs = getBaseContext().getSharedPreferences("HCDETECTOR", 0);
        sensitivityVal = prefs.getInt("Sensitivity", 65);

    ImageView mute=(ImageView)findViewById(R.id.mute);

            // mute() toggles the state, so start from the opposite of the stored value
            muted=!prefs.getBoolean("mute", false);

                // Worked case: stored true makes muted false here, then mute() flips it to true,
                // silences both new players and saves true again.
                mute(mute);

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Only a player that is currently playing is stopped, reset and released here.
            // onResume releases what is left and creates new players. Exceptions from the players
            // are ignored so the sensor is still unregistered.
            if (mp != null && mp.isPlaying()) {
                mp.stop();
                mp.reset();
                mp.release();
            }
            if (mp1 != null && mp1.isPlaying()) {
                mp1.stop();
                mp1.reset();
                mp1.release();
            }
        } catch (Exception ex) {
        }
        // Stops sensor delivery while the screen is not in the foreground.
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first. The player cleanup, the ad and the
        // unregistering below still run in this same call.
        super.onBackPressed();
        try {
            if (mp != null && mp.isPlaying()) {
                mp.stop();
                mp.reset();
                mp.release();
            }
            if (mp1 != null && mp1.isPlaying()) {
                mp1.stop();
                mp1.reset();
                mp1.release();
            }
        } catch (Exception ex) {
        }
        try {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                // With no interstitial loaded, the back press is passed to StartApp, which can
                // show its own ad.
                startAppAd.onBackPressed();

            }
        } catch (Exception e) {

        }


        mSensorManager.unregisterListener(this);
    }
}
