/*
 * Wraps the platform orientation sensor and forwards its azimuth, the first event value, to a
 * single listener. start registers for updates at normal rate only if the device has the sensor,
 * and stop unregisters. A reading is forwarded only when it differs by more than 2 from the last
 * forwarded one, so small jitter is filtered out.
 */
package com.cyrotia.fleet.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ZoomSensorManager implements SensorEventListener {


    private SensorManager sensorManager;
    private Sensor oSensor;
    private float lastX;
    private float currX;
    private float[] orientValues = new float[3];

    public ZoomSensorManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null when the device has no orientation sensor; start then registers nothing.
        oSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void start() {
        if (oSensor != null) {
            sensorManager.registerListener(this, oSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        orientValues = event.values;
        currX = orientValues[0];
        if (onOrientationListener != null) {
            // lastX starts at 0 and changes only when the listener fires, so with no listener
            // nothing is recorded. For example, with lastX at 10, readings of 11.5 and then 12.5
            // play out as follows: 11.5 is skipped because it differs by 1.5, and 12.5 fires
            // because it differs by 2.5, after which lastX becomes 12.5.
            if (Math.abs(currX - lastX) > 2) {
                onOrientationListener.onOrientationChanged(currX);
                lastX = currX;
            }
        }
    }

    private OnOrientationListener onOrientationListener;

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }


    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
