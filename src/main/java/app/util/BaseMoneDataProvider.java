package app.util;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/** The device facts every app reports; apps add their own to getDeviceExtInfo's map. */
public abstract class BaseMoneDataProvider implements IMoneDataProvider {
    @Override
    public Map<String, Object> getDeviceExtInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        if (getContext() != null) {
            info.put("appVersion", AppUtils.getAppVersion(getContext()));
        }
        String h5Version = getH5Version();
        if (h5Version != null) {
            info.put("h5Version", h5Version);
        }
        return info;
    }

    /** The H5 package version in use; none unless the app serves H5 pages. */
    @Override
    public String getH5Version() {
        return null;
    }

    @Override
    public String getDeviceSnCode() {
        return Build.SERIAL;
    }

    @Override
    public boolean isCrossBorderApp() {
        return false;
    }
}
