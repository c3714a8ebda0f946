/*
 * Robolectric tests of the infrared detector screen. With camera permission it opens with an info
 * dialog and a filtered camera preview whose filter follows the slider. Without permission it asks
 * for it at creation and explains a denial. Its back icon stores the scan time and closes the
 * screen.
 */
package galrevio.futureapps.com.galrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.filter.NoFilter;
import com.otaliastudios.cameraview.filters.DuotoneFilter;
import com.otaliastudios.cameraview.filters.InvertColorsFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetectInfraredCameraScreenTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Assumes the latest dialog has a TextView with id title; if it does not, the cast or the null
     * lookup fails the test.
     */
    static String title() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void grantedCameraShowsTheFilteredPreviewThatTheSliderChanges() {
        // Granting has to come before setup because the screen checks the camera permission while
        // it is being created, as the denied test shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DetectInfraredCameraScreen screen = Robolectric.buildActivity(DetectInfraredCameraScreen.class).setup().get();
        assertEquals(app.getString(R.string.detectInfraredCamera), title());
        CameraView camera = screen.findViewById(R.id.camera);
        assertTrue(camera.getFilter() instanceof DuotoneFilter);
        SeekBar slider = screen.findViewById(R.id.seekBar);
        // Progress 0 gives the duotone filter, 2 inverts the colours and 4 removes the filter, so
        // the slider steps from tinted views back to the plain image.
        slider.setProgress(2);
        assertTrue(camera.getFilter() instanceof InvertColorsFilter);
        slider.setProgress(4);
        assertTrue(camera.getFilter() instanceof NoFilter);
    }

    @Test
    public void deniedCameraShowsWhy() {
        DetectInfraredCameraScreen screen = Robolectric.buildActivity(DetectInfraredCameraScreen.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric shows no permission prompt, so the denial is fed straight into the result
        // callback.
        screen.onRequestPermissionsResult(9, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.camera_permission_denied_title), title());
    }

    @Test
    public void backIconSavesTheScanAndLeaves() {
        DetectInfraredCameraScreen screen = Robolectric.buildActivity(DetectInfraredCameraScreen.class).setup().get();
        // Drains the work that setup posted to the main thread before the back tap.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
        // A missing key reads as the default 0, so any positive value proves the scan time was
        // saved under this screen's key.
        assertTrue(app.getSharedPreferences("futureapps", Context.MODE_PRIVATE).getLong("LastScan_1", 0) > 0);
    }
}
