// Stand-in for the welvarex liveness SDK (device SDK, not served by any registry): registers a
// listener for the sensors the SDK records (accelerometer, magnetic field, gyroscope, rotation).
package com.welvarex.liveness.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorHelper {
    private static final int[] TYPES = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD,
            Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ROTATION_VECTOR};
    private final SensorManager sensorManager;

    public SensorHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void register(SensorEventListener listener) {
        if (sensorManager == null) {
            return;
        }
        for (int type : TYPES) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void unregister(SensorEventListener listener) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
    }
}
