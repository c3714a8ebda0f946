/*
 * Shows magnetometer readings from a MagnetometerListener together with a running graph view, a
 * warning image, a banner ad and a blinking scan placeholder. The listener is registered with the
 * SensorManager in onResume and unregistered in onPause. When the manager or the sensor is
 * missing, the listener's onSensorUnavailable is called instead. The placeholder blink is a
 * BlinkRunnable posted on a Handler kept in a SlideshowState, and its first run waits 5000 ms.
 */
package galrevio.futureapps.com.galrevio;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import detector.BaseActivity;
import detector.MagnetometerListener;

import app.home.BlinkRunnable;
import app.home.DialogFactory;
import app.home.PreferenceHelper;
import app.home.SlideshowState;

import galrevio.futureapps.com.galrevio.utils.RunningGraphView;

public class DetectWiredCameraScreen extends BaseActivity
{
    public TextView magnetometerValueText;
    public TextView magnetometerMessageText;
    public RunningGraphView graphView;
    public MagnetometerListener magneticSensor;

    public ImageView warningView;
    public SlideshowState state;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_wired_camera_screen);
        // This state is shared by the back click, onDestroy and the BlinkRunnable.
        state = new SlideshowState();

        FirebaseAnalytics.getInstance(this);
        magnetometerValueText = findViewById(R.id.magnetic_reading);
        magnetometerMessageText = findViewById(R.id.result_message);
        graphView = findViewById(R.id.runningGraph);
        magneticSensor = new MagnetometerListener(this);
        ImageView back = findViewById(R.id.back);
        warningView = findViewById(R.id.red);

        ImageView info = findViewById(R.id.info);
        info.setOnClickListener(v -> {
            DialogFactory.showInfoDialog(DetectWiredCameraScreen.this, 1);
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop the placeholder blinking before leaving
                state.index = 0;
                // Removing the task stops any pending blink before saveLastScan runs. The null
                // check covers a click that comes before the handler is assigned further down in
                // onCreate.
                Handler stateHandler = state.handler;
                if (stateHandler != null) {
                    stateHandler.removeCallbacks(state.task);
                }
                saveLastScan();
            }
        });
        ImageView scanPlaceholder = findViewById(R.id.scan_placeholder);
        state.handler = new Handler();
        // The runnable receives the shared state, the view it animates and 2000L as its own timing
        // argument. Only the first run's delay of 5000 ms is set here.
        state.task = new BlinkRunnable(state, scanPlaceholder, 2000L);
        state.handler.postDelayed(state.task, 5000L);


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The info dialog opens at start only when the consume call returns true. The info button
        // can open the same dialog with id 1 at any time.
        if(PreferenceHelper.consumeShowInfoOnStart(DetectWiredCameraScreen.this))
            DialogFactory.showInfoDialog(DetectWiredCameraScreen.this, 1);

    }

    @Override
    public void onBackPressed() {
        // The system back action goes through exitWithAd, whereas the back image stops the blink
        // and calls saveLastScan.
        exitWithAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The blink task reposts itself, so it is removed however the screen is left.
        state.handler.removeCallbacks(state.task);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MagnetometerListener listener = magneticSensor;
        // sensorManager and sensor are fields of the listener itself, and both are tested for null
        // before registering.
        SensorManager sensorManager = listener.sensorManager;
        if (sensorManager != null) {
            Sensor magnetometer = listener.sensor;
            if (magnetometer != null) {
                // Returning here skips onSensorUnavailable, so that callback runs only when the
                // manager or the sensor is null.
                sensorManager.registerListener(listener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
                return;
            }
        }
        // No magnetometer available on this device
        listener.onSensorUnavailable();
    }
    @Override
    public void onPause()
    {
        super.onPause();
        MagnetometerListener listener = magneticSensor;
        SensorManager sensorManager = listener.sensorManager;
        // This uses the same test as registration, so a listener that was never registered is
        // never unregistered.
        if (sensorManager != null && listener.sensor != null) {
            sensorManager.unregisterListener(listener);
        }
    }
}
