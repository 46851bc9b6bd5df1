package com.milavan.ap.feature.impl.img.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer while the camera runs: after the phone has moved and then held
 * still, it asks the listener to focus again.
 */
public class SensorControler implements SensorEventListener {

    /** Change of acceleration (m/s²) that counts as a move. */
    private static final float MOVE_THRESHOLD = 1.4f;
    /** How long the phone must hold still after a move (ms). */
    private static final long STILL_TIME = 500;

    public interface CameraFocusListener {
        void onFocus();
    }

    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private CameraFocusListener cameraFocusListener;
    private float lastX, lastY, lastZ;
    private boolean hasLast;
    private boolean moved;
    private long lastMoveTime;

    public SensorControler(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void setCameraFocusListener(CameraFocusListener listener) {
        this.cameraFocusListener = listener;
    }

    public void onStart() {
        hasLast = false;
        moved = false;
        if (sensorManager != null && accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onStop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        onAcceleration(event.values[0], event.values[1], event.values[2], System.currentTimeMillis());
    }

    void onAcceleration(float x, float y, float z, long now) {
        if (hasLast) {
            float delta = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
            if (delta > MOVE_THRESHOLD) {
                moved = true;
                lastMoveTime = now;
            } else if (moved && now - lastMoveTime > STILL_TIME) {
                moved = false;
                if (cameraFocusListener != null) {
                    cameraFocusListener.onFocus();
                }
            }
        }
        lastX = x;
        lastY = y;
        lastZ = z;
        hasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
