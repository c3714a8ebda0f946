/*
 * Shows the camera preview through a CameraView with a colour filter over it, and lets the user
 * switch among a few looks. startInfraredDetectorPreview binds the view to the given lifecycle
 * owner, maps pinch and tap gestures, and applies a default black-to-green duotone. changeFilter
 * later replaces the active filter by index. Each filter change is tried twice, and the error is
 * logged if both attempts throw, so a failed change does not crash the screen.
 */
package galrevio.futureapps.com.galrevio.business;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.filter.Filters;
import com.otaliastudios.cameraview.filters.BlackAndWhiteFilter;
import com.otaliastudios.cameraview.filters.BrightnessFilter;
import com.otaliastudios.cameraview.filters.DuotoneFilter;
import com.otaliastudios.cameraview.filters.GammaFilter;
import com.otaliastudios.cameraview.filters.InvertColorsFilter;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;

public class InfraredDetector {
    private CameraView camera;
    private LifecycleOwner activityInstance;

    public InfraredDetector(CameraView camera, LifecycleOwner activityInstance) {
        this.camera = camera;
        this.activityInstance = activityInstance;
    }

    public void startInfraredDetectorPreview() {
        // Binding to the lifecycle owner lets CameraView open and close the camera along with that
        // owner's lifecycle, so this class makes no explicit start or stop call.
        camera.setLifecycleOwner(activityInstance);
        // CameraView filters run on the GL surface preview, which is why that preview is chosen
        // before any filter is set.
        camera.setPreview(Preview.GL_SURFACE);

        // Enable control gestures
        camera.mapGesture(Gesture.PINCH, GestureAction.ZOOM); // Pinch to zoom!
        camera.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS); // Tap to focus!

        //Duotone
        DuotoneFilter duotoneFilter = (DuotoneFilter) Filters.DUOTONE.newInstance();
        // Colours are ARGB: dark areas map to opaque black and bright areas map to opaque green.
        duotoneFilter.setFirstColor(0xFF000000); // optional
        duotoneFilter.setSecondColor(0xFF00FF00); // optional

        //GAMMA
        GammaFilter gammaFilter = (GammaFilter) Filters.GAMMA.newInstance();
        gammaFilter.setGamma(2f);

        //Brightness
        BrightnessFilter brightness = (BrightnessFilter) Filters.BRIGHTNESS.newInstance();
        brightness.setBrightness(0.3f); // optional.

        //Black and white
        BlackAndWhiteFilter contrast = (BlackAndWhiteFilter) Filters.BLACK_AND_WHITE.newInstance();

        // If setFilter throws, the same filter is tried once more; a second failure is only
        // logged.
        try {
            camera.setFilter(duotoneFilter);
        } catch (Exception e) {
            try {
                camera.setFilter(duotoneFilter);
            } catch (Exception ex) {
                Log.e("HCD IR Error : ", "exception", ex);
            }
        }
    }

    /**
     * Indexes 0 to 4 each select a filter; any other value matches no case and changes nothing.
     */
    public void changeFilter(int filterIndex) {
        switch (filterIndex) {
            // Index 0 repeats the start-up look, a black-to-green duotone.
            case 0: {
                DuotoneFilter duotoneFilter = (DuotoneFilter) Filters.DUOTONE.newInstance();
                duotoneFilter.setFirstColor(0xFF000000); // optional
                duotoneFilter.setSecondColor(0xFF00FF00); // optional

                //GAMMA
                GammaFilter gammaFilter = (GammaFilter) Filters.GAMMA.newInstance();
                gammaFilter.setGamma(2f);

                //Brightness
                BrightnessFilter brightness = (BrightnessFilter) Filters.BRIGHTNESS.newInstance();
                brightness.setBrightness(0.3f); // optional.

                //Black and white
                BlackAndWhiteFilter contrast = (BlackAndWhiteFilter) Filters.BLACK_AND_WHITE.newInstance();

                try {
                    camera.setFilter(duotoneFilter);
                } catch (Exception e) {
                    try {
                        camera.setFilter(duotoneFilter);
                    } catch (Exception ex) {
                        Log.e("HCD IR Error : ", "exception", ex);
                    }
                }
            }
            break;
            // Index 1 is the same duotone with red instead of black as the first colour, so dark
            // areas show red.
            case 1: {
                DuotoneFilter duotoneFilter = (DuotoneFilter) Filters.DUOTONE.newInstance();
                duotoneFilter.setFirstColor(0xFFFF0000); // optional
                duotoneFilter.setSecondColor(0xFF00FF00); // optional

                //GAMMA
                GammaFilter gammaFilter = (GammaFilter) Filters.GAMMA.newInstance();
                gammaFilter.setGamma(2f);

                //Brightness
                BrightnessFilter brightness = (BrightnessFilter) Filters.BRIGHTNESS.newInstance();
                brightness.setBrightness(0.3f); // optional.

                //Black and white
                BlackAndWhiteFilter contrast = (BlackAndWhiteFilter) Filters.BLACK_AND_WHITE.newInstance();

                try {
                    camera.setFilter(duotoneFilter);
                } catch (Exception e) {
                    try {
                        camera.setFilter(duotoneFilter);
                    } catch (Exception ex) {
                        Log.e("HCD IR Error : ", "exception", ex);
                    }
                }
            }
            break;
            // Index 2 inverts the colours of the preview.
            case 2: {
                //INVERT COLORS
                InvertColorsFilter invertFilter = (InvertColorsFilter) Filters.INVERT_COLORS.newInstance();

                //Brightness
                BrightnessFilter brightness = (BrightnessFilter) Filters.BRIGHTNESS.newInstance();
                brightness.setBrightness(0.3f); // optional.

                try {
                    camera.setFilter(invertFilter);
                } catch (Exception e) {
                    try {
                        camera.setFilter(invertFilter);
                    } catch (Exception ex) {
                        Log.e("HCD IR Error : ", "exception", ex);
                    }
                }
            }
            break;
            // Index 3 applies the library's contrast filter with its default settings, and each
            // attempt builds a fresh instance.
            case 3: {
                //Brightness
                BrightnessFilter brightness = (BrightnessFilter) Filters.BRIGHTNESS.newInstance();
                brightness.setBrightness(0.3f); // optional.

                //Contrast
                try {
                    camera.setFilter(Filters.CONTRAST.newInstance());
                } catch (Exception e) {
                    try {
                        camera.setFilter(Filters.CONTRAST.newInstance());
                    } catch (Exception ex) {
                        Log.e("HCD IR Error : ", "exception", ex);
                    }
                }
            }
            break;
            // Index 4 removes filtering by setting the no-op filter; a failure here is logged
            // without a retry.
            case 4: {
                try {
                    camera.setFilter(Filters.NONE.newInstance());
                } catch (Exception e) {
                    Log.e("HCD IR Error : ", "exception", e);
                }
            }
            break;
        }
    }
}
