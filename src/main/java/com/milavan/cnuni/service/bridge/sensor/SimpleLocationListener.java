/*
 * Abstract LocationListener base that supplies default provider and status handlers and leaves the
 * location callback to subclasses. Provider enable and disable events are logged and reported as
 * user-tracking events, while status changes are only logged.
 */
package com.milavan.cnuni.service.bridge.sensor;

import android.location.LocationListener;
import android.os.Bundle;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.ut.UserTrackAdaptor;

import java.util.HashMap;
import java.util.Map;

abstract public class SimpleLocationListener implements LocationListener {
    private static final String TAG = "CNLocationManager";
    private static final String PAGE = "CNLocationManager";

    /**
     * Logs the event and reports a one-entry map under the fixed page name, so a disabled "gps"
     * provider gives "action:onProviderDisabled,key:provider,value:gps".
     */
    private void hit(String action, String key, String value) {
        String message = "action:" + action + ",key:" + key + ",value:" + value;
        CLog.d(TAG, message);
        Map<String, String> map = new HashMap<>(1);
        map.put(key, value);
        UserTrackAdaptor.makeUt(PAGE, action, map);
    }

    @Override
    public void onProviderDisabled(String provider) {
        hit("onProviderDisabled", "provider", provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        hit("onProviderEnabled", "provider", provider);
    }

    /**
     * Status changes are only logged and are not reported as tracking events.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        String message = "onStatusChanged: provider:" + provider + ", status:" + status;
        CLog.d(TAG, message);
    }
}
