/*
 * Shows a live camera preview on a SurfaceView under an endlessly blinking image, and prepares
 * Google Mobile Ads and StartApp ads to show when the user goes back. The camera follows the
 * surface's lifecycle through one SurfaceHolder callback: surfaceCreated opens and configures it,
 * surfaceChanged starts the preview, and surfaceDestroyed stops and releases it. The camera is
 * kept in a static field, and every release path sets it back to null, so the null checks in the
 * callbacks tell whether a camera is held. Failures are reported with a toast and never thrown out
 * of the callbacks.
 */
package galrevio.futureapps.com.galrevio;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;

public class ScanInfraredActivity extends Activity {


    // creating object of SurfaceView
    private SurfaceView surface_view;

    // SurfaceHolder and its callbacks
    SurfaceHolder.Callback sh_ob = null, sh_callback = null;
    /**
     * Taken from the SurfaceView once in onCreate; the camera callback is registered on it there.
     */
    SurfaceHolder surface_holder = null;
    /**
     * Static, so all instances of this activity share one camera handle; it is nulled after each
     * release so a later callback does not use a released camera.
     */
    private static Camera mCamera;
    private InterstitialAd mInterstitialAd;
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Builds a default request and loads it into mInterstitialAd, so it may only run after
     * onCreate has assigned that field.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before any findViewById call, since those lookups search this inflated layout.
        setContentView(R.layout.activity_scan_infrared);


        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        CustomFont.overrideFonts(this, parent);



        // The StartApp SDK is initialised here, before startAppAd.loadAd at the end of onCreate.
        StartAppSDK.init(this, "000000000", true);
        StartAppAd.disableSplash();

        ImageView blinker = (ImageView) findViewById(R.id.imageView5);

        // With 500 ms per pass, REVERSE mode and INFINITE repeats, one full blink (fade out, then
        // fade back in) takes 1000 ms.
        Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation.setDuration(500); // duration - half a second
        animation.setInterpolator(new LinearInterpolator()); // do not alter
        // animation
        // rate
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation
        // infinitely
        animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the
        // end so the button will
        // fade back in
        blinker.startAnimation(animation);

        // SurfaceView
        SurfaceView surface_view = (SurfaceView) findViewById(R.id.surfaceView);
        // Initiate the Surface Holder properly
        if (surface_holder == null)
            surface_holder = surface_view.getHolder();
        // The camera is not opened here; it waits until the surface exists, when surfaceCreated
        // runs.
        sh_callback = my_callback();
        surface_holder.addCallback(sh_callback);

        // The Mobile Ads SDK is initialised before the first interstitial request below.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            // Loading a new ad after each close means a later back press can find a loaded ad
            // again.
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // Initiate a generic request to load it with an ad
        requestNewInterstitial();

        startAppAd.loadAd();
    }

    /**
     * Returns a new callback whose methods the framework calls in order: created, then changed one
     * or more times, then destroyed.
     */
    private SurfaceHolder.Callback my_callback() {
        SurfaceHolder.Callback ob1 = new SurfaceHolder.Callback() {
            // When surface is destroyed
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

                // The camera may already be null if opening or starting the preview failed
                // earlier.
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                }
            }

            // When surface id created
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            // Starting Android Camera
                try {

                    // Throws if another app holds the camera; the outer catch then shows the toast
                    // and releases whatever was opened.
                    mCamera = Camera.open();

                    // Applying flash and white balance settings
                    Camera.Parameters parameters = mCamera.getParameters();
                    // Flash and white balance each get their own try block, so a device that
                    // rejects one setting still gets the other and the preview.
                    try {
                        parameters.setFlashMode(
                                Camera.Parameters.FLASH_MODE_AUTO);
                        mCamera.setParameters(parameters);
                    }
                    catch (Exception e) {}
                    try {
                        parameters.setWhiteBalance(
                                Camera.Parameters.WHITE_BALANCE_FLUORESCENT);
                        mCamera.setParameters(parameters);
                    }
                    catch (Exception e) {}
                    // Turns the preview 90 degrees so it displays upright in portrait.
                    mCamera.setDisplayOrientation(90);

                    try {
                        // If this fails the camera is released and nulled, so startPreview in
                        // surfaceChanged throws and is handled by that method's catch block.
                        mCamera.setPreviewDisplay(holder);
                    } catch (IOException e) {
                        if (mCamera != null) {
                            mCamera.release();
                            mCamera = null;
                        }
                    }
                }
                catch (Exception e) {
                    Toast.makeText(getBaseContext(), "Close other apps that are using camera", Toast.LENGTH_LONG).show();
                    if (mCamera != null) {
                        mCamera.release();
                        mCamera = null;
                    }
                }
            }

            // When surface is altered
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                // Starting camera preview
                try {
                    // Started here rather than in surfaceCreated because this runs once the
                    // surface has its format and size.
                    mCamera.startPreview();
                }
                catch (Exception e) {
                    Toast.makeText(getBaseContext(), "Close other apps that are using camera", Toast.LENGTH_LONG).show();
                    if (mCamera != null) {
                        mCamera.release();
                        mCamera = null;
                    }
                }
            }

        };
        return ob1;
    }

    @Override
    public void onBackPressed() {


        try{

            // A loaded Google interstitial takes priority; otherwise StartApp handles the back
            // press. Any exception is swallowed so that navigation still goes ahead.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                startAppAd.onBackPressed();
            }

        }catch (Exception e){}

        // Called after the ad attempt, so the activity finishes whether or not an ad was shown.
        super.onBackPressed();
    }

}
