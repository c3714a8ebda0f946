/*
 * Robolectric tests of the wired detector screen, driven by fake magnetometer events. Each reading
 * is shown as its field strength, with a band message and a red light whose alpha rises with the
 * band. The graph keeps only moves of more than 5 and at most ten points. An info dialog shows on
 * the first start only, both back paths are checked, and a device without the sensor gets a
 * message and no listener.
 */
package galrevio.futureapps.com.galrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetectWiredCameraScreenTest {
    final Context app = RuntimeEnvironment.getApplication();
    final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);

    /**
     * The sensor has to be added before setup because the screen looks up the magnetometer while
     * it is created; without it the screen takes the no-sensor path.
     */
    DetectWiredCameraScreen startWithMagnetometer() {
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        return Robolectric.buildActivity(DetectWiredCameraScreen.class).setup().get();
    }

    /**
     * Delivers one reading to every registered magnetometer listener, as a real sensor would.
     */
    void sense(float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
                .setValues(new float[]{x, y, z}).build());
    }

    @Test
    public void readingsShowTheirBandAndWarning() {
        DetectWiredCameraScreen screen = startWithMagnetometer();
        // Each triple has magnitude sqrt(x²+y²+z²): 18,24 gives 30, 54,72 gives 90 and 72,96 gives
        // 120, one reading for each band.
        float[][] events = {{18, 24, 0}, {54, 72, 0}, {72, 96, 0}};
        String[] values = {"30", "90", "120"};
        int[] messages = {R.string.magnetometer_no_camera, R.string.magnetometer_Potential_camera_electronics,
                R.string.magnetometer_potential_camera};
        // The red view is hidden at 30, half visible at 90 and fully visible at 120.
        float[] alphas = {0f, 0.5f, 1f};
        for (int i = 0; i < 3; i++) {
            sense(events[i][0], events[i][1], events[i][2]);
            assertEquals(values[i], ((TextView) screen.findViewById(R.id.magnetic_reading)).getText().toString());
            assertEquals(screen.getString(messages[i]), ((TextView) screen.findViewById(R.id.result_message)).getText().toString());
            assertEquals(alphas[i], screen.findViewById(R.id.red).getAlpha(), 0.001f);
        }
    }

    @Test
    public void graphKeepsOnlyMovesOverFiveAndAtMostTenPoints() {
        DetectWiredCameraScreen screen = startWithMagnetometer();
        // 30 is kept as the first point; 33 moves only 3, which is not more than 5, so the graph
        // still holds one point.
        sense(30, 0, 0);
        sense(33, 0, 0);
        assertEquals(1, screen.graphView.values.size());
        for (int i = 1; i <= 12; i++) {
            // Readings 40 to 150 each move 10, so all twelve are added; with the cap of ten, 60
            // through 150 remain and 150 is last.
            sense(30 + 10 * i, 0, 0);
        }
        assertEquals(10, screen.graphView.values.size());
        assertEquals(150f, screen.graphView.values.get(9), 0f);

        List<Float> xs = new ArrayList<>();
        // A canvas that records the x of each circle instead of drawing lets the test see where
        // the points land.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                xs.add(cx);
            }
        };
        screen.graphView.onDraw(canvas);
        screen.graphView.onDraw(canvas);
        // Two draws must place the points at the same x positions, so onDraw may not shift or add
        // points by itself.
        assertEquals(xs.subList(0, 10), xs.subList(10, 20));
    }

    @Test
    public void infoShowsOnTheFirstStartOnly() {
        startWithMagnetometer();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.detectWiredCamera), ((TextView) info.findViewById(R.id.title)).getText().toString());
        Robolectric.buildActivity(DetectWiredCameraScreen.class).setup();
        // A second start shows no new dialog, so the first-start flag is stored by the first
        // start.
        assertEquals(info, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backIconSavesTheScanAndLeaves() {
        DetectWiredCameraScreen screen = startWithMagnetometer();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
        // This screen stores its scan time under LastScan_0, and the infrared screen uses
        // LastScan_1.
        assertTrue(app.getSharedPreferences("futureapps", Context.MODE_PRIVATE).getLong("LastScan_0", 0) > 0);
    }

    @Test
    public void systemBackStopsTheBlink() {
        ActivityController<DetectWiredCameraScreen> controller = Robolectric.buildActivity(DetectWiredCameraScreen.class).setup();
        DetectWiredCameraScreen screen = controller.get();
        screen.onBackPressed();
        controller.pause().stop().destroy();
        // The system back path must also clear the screen's pending blink task from its handler,
        // which is checked after full teardown.
        assertFalse(screen.state.handler.hasCallbacks(screen.state.task));
    }

    @Test
    public void withoutMagnetometerTheMessageSaysSo() {
        DetectWiredCameraScreen screen = Robolectric.buildActivity(DetectWiredCameraScreen.class).setup().get();
        assertEquals(screen.getString(R.string.magnetometer_no_sensor),
                ((TextView) screen.findViewById(R.id.result_message)).getText().toString());
        // Without a magnetometer the message names the missing sensor and no listener is
        // registered.
        assertFalse(shadowOf(sensors).hasListener(screen.magneticSensor));
    }
}
