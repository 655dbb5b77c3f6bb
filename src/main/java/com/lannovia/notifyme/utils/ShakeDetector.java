/*
 * Reports shakes from the accelerometer. The constructor registers for sensor updates at once, and
 * each update is compared with the previous reading. A fast enough change calls the ShakeListener
 * given to setListener, and stop unregisters.
 */
package com.lannovia.notifyme.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

	private Context context;
	private SensorManager sensorManager;
	private Sensor sensor;
	private long lastTime;
	private float lastX, lastY, lastZ;
	private ShakeListener listener;

	public ShakeDetector(Context context) {
		this.context = context;
		start();
	}

	public void start() {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		long intervalTime = currentTime - lastTime;
		// Updates closer than 70 ms apart are dropped without touching the stored reading, so
		// every delta spans at least 70 ms.
		if (intervalTime < 70) {
			return;
		}
		lastTime = currentTime;
		float x = event.values[SensorManager.DATA_X];
		float y = event.values[SensorManager.DATA_Y];
		float z = event.values[SensorManager.DATA_Z];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// Change per millisecond times 10000 must reach 3000, that is 0.3 units per ms: a change
		// of 30 over 100 ms gives 3000 and counts as a shake.
		if ((Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)
				/ intervalTime * 10000) >= 3000.0) {
			// The listener is used without a null check, so setListener must come before the first
			// shake.
			listener.onShake();
		}

	}

}
