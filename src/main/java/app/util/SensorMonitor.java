package app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches the light sensor while the scanner is in torch mode. It is active while the light is
 * below the threshold (lux). Without a light sensor, or when no reading comes within three seconds
 * of start, it tells its callback.
 */
public class SensorMonitor implements SensorEventListener {
    private static final long NO_DATA_TIMEOUT_MS = 3000;

    public interface Callback {
        void onEvent(String status, Map<String, String> message);

        void onNoSensor();

        void onNoSensorData();
    }

    private final SensorManager sensorManager;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float threshold;
    private volatile boolean active;
    private volatile boolean received;
    private boolean started;

    private final Runnable noDataCheck = new Runnable() {
        @Override
        public void run() {
            if (started && !received) {
                callback.onNoSensorData();
            }
        }
    };

    public SensorMonitor(Context context, Callback callback) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.callback = callback;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public boolean isActive() {
        return active;
    }

    public void start() {
        Sensor light = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light == null) {
            callback.onNoSensor();
            return;
        }
        if (started) {
            return;
        }
        started = true;
        received = false;
        sensorManager.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
        handler.postDelayed(noDataCheck, NO_DATA_TIMEOUT_MS);
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        active = false;
        handler.removeCallbacks(noDataCheck);
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        received = true;
        float lux = event.values[0];
        boolean dark = lux < threshold;
        if (dark != active) {
            active = dark;
            Map<String, String> message = new HashMap<>();
            message.put("lux", String.valueOf(lux));
            message.put("threshold", String.valueOf(threshold));
            callback.onEvent(dark ? "dark" : "light", message);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
