/*
 * Base LocationListener that reports provider enable and disable events to the tracker held by the
 * CNLocationManager singleton and ignores status changes; subclasses still supply
 * onLocationChanged.
 */
package com.milavan.ap.feature.location;

import android.location.LocationListener;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class SimpleLocationListener implements LocationListener {
    private static final String TAG = "CNLocationManager";
    private static final String PAGE = "CNLocationManager";

    /**
     * Sends one tracking event named by action with a single key-value pair, for example
     * onProviderDisabled with provider set to the provider name.
     */
    private void hit(String action, String key, String value) {
        Map<String, String> map = new HashMap<>(1);
        map.put(key, value);
        CNLocationManager.getInstance().iTrack.ut(action, map);
    }

    @Override
    public void onProviderDisabled(String provider) {
        hit("onProviderDisabled", "provider", provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        hit("onProviderEnabled", "provider", provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
