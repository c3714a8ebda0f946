/*
 * Turns magnetic field sensor readings into one whole-number field strength and passes it to
 * DetectWiredCameraScreen through sensorValueChanged. The constructor registers the listener at
 * once. clear unregisters it, and resume registers it again, or retries the sensor lookup if no
 * sensor was found before. isMagneticSensorPresent lets a caller check for the sensor first.
 */
package galrevio.futureapps.com.galrevio.business;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import galrevio.futureapps.com.galrevio.DetectWiredCameraScreen;

public class MagnetometerDetector implements SensorEventListener {
    private SensorManager mSensorManager;
    private Sensor mGeomagnetic;
    private DetectWiredCameraScreen activityInstance;

    public MagnetometerDetector(DetectWiredCameraScreen activityInstance) {
        this.activityInstance = activityInstance;
        initSensors();
    }


    public static boolean isMagneticSensorPresent(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        return sensor != null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // Each axis is rounded before squaring. For example, 30.4, 40.6 and 0.2 become 30, 41
            // and 0, which gives sqrt(2581) ≈ 50.8, and the cast below truncates that to 50.
            double mag_x = Math.round(event.values[0]);
            double mag_y = Math.round(event.values[1]);
            double mag_z = Math.round(event.values[2]);

            // magnitude of the field vector
            double magnitude = Math.sqrt((mag_x * mag_x) + (mag_y * mag_y) + (mag_z * mag_z));

            activityInstance.sensorValueChanged((int) magnitude);

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    private void initSensors() {
        mSensorManager = (SensorManager) activityInstance.getSystemService(Context.SENSOR_SERVICE);
        mGeomagnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (mGeomagnetic != null)
            mSensorManager.registerListener(this, mGeomagnetic, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void clear() {
        // Both fields are checked because initSensors leaves mGeomagnetic null on devices without
        // the sensor.
        if (mSensorManager != null && mGeomagnetic != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    public void resume() {
        if (mSensorManager != null && mGeomagnetic != null) {
            mSensorManager.registerListener(this, mGeomagnetic, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            initSensors();
        }
    }
}
