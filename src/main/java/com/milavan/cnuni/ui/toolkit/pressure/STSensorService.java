/*
 * Reads a single barometric pressure value on demand through a lazily created shared instance.
 * init must run first: it obtains the SensorManager and the default pressure sensor.
 * getPressureInfo then registers a one-shot listener that hands the first pressure reading to the
 * callback. Until init succeeds, or when the device has no pressure sensor, every request is
 * answered at once with -1 and false.
 */
package com.milavan.cnuni.ui.toolkit.pressure;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * STSensorService 获得气压计的数值
 */
public class STSensorService {

    private static final String TAG = STSensorService.class.getSimpleName();

    private static STSensorService mInstance;

    private SensorManager mSensorManager;
    private Sensor mPressureSensor;

    /**
     * Set true as soon as the SensorManager is obtained, even when no pressure sensor exists.
     * getPressureInfo resets it in that case, so later requests keep failing until init runs
     * again.
     */
    private boolean isInit = false;

    public static STSensorService getInstance() {
        if (mInstance == null) {
            mInstance = new STSensorService();
        }
        return mInstance;
    }

    public interface PressureCallback {
        void onPressureInfoCallback(float pressure, boolean pressureIsNormal);
    }

    public void getPressureInfo(final PressureCallback callback) {
        if (!isInit) {
            if (callback != null) {
                callback.onPressureInfoCallback(-1, false);
            }
            return;
        }
        if (mPressureSensor == null) {
            isInit = false;
            if (callback != null) {
                callback.onPressureInfoCallback(-1, false);
            }
            return;
        }

        // Each call adds its own listener, which unregisters itself on the first pressure event,
        // so the callback fires once with values[0] and true.
        mSensorManager.registerListener(new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                    mSensorManager.unregisterListener(this);
                    if (callback != null) {
                        callback.onPressureInfoCallback(event.values[0], true);
                    }
                }
            }
        }, mPressureSensor, SensorManager.SENSOR_DELAY_NORMAL);


    }

    public void init(Context context) {
        if (context == null) {
            isInit = false;
            return;
        }
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            isInit = false;
            return;
        }
        isInit = true;
        mPressureSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
    }
}
