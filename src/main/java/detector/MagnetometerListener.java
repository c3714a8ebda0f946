package detector;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.home.ToneHelper;

import galrevio.futureapps.com.galrevio.DetectWiredCameraScreen;
import galrevio.futureapps.com.galrevio.R;
import galrevio.futureapps.com.galrevio.utils.RunningGraphView;

import java.util.List;

// Registers sensor updates from android phone sensor and calculates the magnetic field strength 
public class MagnetometerListener implements SensorEventListener{
	
	public DetectWiredCameraScreen screen;
	public Sensor sensor;
	public SensorManager sensorManager;
	// constructor
	public MagnetometerListener(DetectWiredCameraScreen screen){
		this.screen = screen;
		// Registration happens in the constructor, so updates can arrive as soon as the listener
		// is built.
		registerSensor();
	}
	
	/*
	  registerSensor: Registers the MagneticField sensor
	 */
	public final void registerSensor(){
		sensorManager = (SensorManager)this.screen.getSystemService(Context.SENSOR_SERVICE);
		
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		// Without a magnetic field sensor nothing is registered, onSensorChanged never runs and
		// the screen keeps its initial values.
		if(sensor != null){
			sensorManager.registerListener(this,
					sensor,
					SensorManager.SENSOR_DELAY_NORMAL);	
		}
	}

	/*
	  onSensorChanged: Callback for the magnetometersensor listener
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			// Each axis is rounded before squaring. For example, (29.6, 40.4, 0.2) becomes (30,
			// 40, 0) and gives a magnitude of 50.
			double x = Math.round(event.values[0]);
			double y = Math.round(event.values[1]);
			double z = Math.round(event.values[2]);

			double fullMagnetometerValue = Math.sqrt((x*x)+(y*y)+(z*z));
			
			// The cast truncates, so 99.9 becomes 99.
			int strength = (int) fullMagnetometerValue;
			// Hidden on every event. It is raised only in the 80 to 100 band (half) and the 100 to
			// 140 band (full).
			screen.warningView.setAlpha(0.0f);
			screen.magnetometerValueText.setText(String.valueOf(strength));
			// classify the field strength, beep and show the warning when a camera is likely
			if (strength >= 50 && strength < 80) {
				screen.magnetometerMessageText.setText(screen.getResources().getString(R.string.magnetometer_electronics_small));
			} else if (strength >= 80 && strength < 100) {
				screen.magnetometerMessageText.setText(screen.getResources().getString(R.string.magnetometer_Potential_camera_electronics));
				ToneHelper.playTone(2, 500);
				screen.warningView.setAlpha(0.5f);
			} else if (strength >= 100 && strength < 140) {
				screen.magnetometerMessageText.setText(screen.getResources().getString(R.string.magnetometer_potential_camera));
				ToneHelper.playTone(1, 500);
				screen.warningView.setAlpha(1.0f);
			} else if (strength >= 140 && strength < 500) {
				screen.magnetometerMessageText.setText(screen.getResources().getString(R.string.magnetometer_electronics_large));
			} else if (strength >= 500) {
				screen.magnetometerMessageText.setText(screen.getResources().getString(R.string.magnetometer_high_radiation));
			} else if (strength < 50) {
				screen.magnetometerMessageText.setText(screen.getResources().getString(R.string.magnetometer_no_camera));
			}

			// add the value to the running graph only when it moved by more than 5 from the last one
			RunningGraphView graphView = screen.graphView;
			float current = strength;
			float last;
			// An empty graph compares against 0, so the first reading is added only if it exceeds
			// 5.
			if (graphView.values.isEmpty()) {
				last = 0.0f;
			} else {
				List<Float> values = graphView.values;
				last = values.get(values.size() - 1);
			}
			// For example, with 42 as the last value, 46 is skipped and 48 is added.
			if (current - last > 5.0 || last - current > 5.0) {
				graphView.values.add(current);
				// Keeps at most 10 points by dropping the oldest.
				if (graphView.values.size() > 10) {
					graphView.values.remove(0);
				}
				graphView.invalidate();
				graphView.currentX = 0.0f;
			}
		}
	}

	/*
	  onSensorUnavailable: Shows that the device has no magnetic sensor
	 */
	public void onSensorUnavailable() {
		screen.magnetometerMessageText.setText(screen.getResources().getString(R.string.magnetometer_no_sensor));
	}

	/*
	  onAccuracyChanged: Callback for the magnetometersensor listener
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
