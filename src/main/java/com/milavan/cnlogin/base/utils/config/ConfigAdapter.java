/*
 * Reads string, boolean and int settings from the ConfigService registered in ServiceFactory and
 * returns the caller's default, with a warning logged, when no service is registered.
 * isInABTestRegion builds on the int switch to decide, per device, whether it falls in a rollout
 * bucket.
 */
package com.milavan.cnlogin.base.utils.config;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.ConfigService;
import com.milavan.cnlogin.base.utils.log.LogAdapter;

public class ConfigAdapter {
    private static final String TAG = ConfigAdapter.class.getSimpleName();

    public static String getConfig(String key, String defaultValue) {
        if (ServiceFactory.getService(ConfigService.class) != null) {
            return ServiceFactory.getService(ConfigService.class).getConfig(key, defaultValue);
        } else {
            LogAdapter.w(TAG, "service is null");
        }
        return defaultValue;
    }

    public static boolean getSwitch(String key, boolean defaultValue) {
        if (ServiceFactory.getService(ConfigService.class) != null) {
            // The boolean default is passed to the service as the text "true" or "false".
            return ServiceFactory.getService(ConfigService.class).getSwitch(key, String.valueOf(defaultValue));
        } else {
            LogAdapter.w(TAG, "service is null");
        }
        return defaultValue;
    }

    public static boolean isInABTestRegion(String key, int defaultValue) {
        int utdIdHash = DataProviderFactory.getDataProvider().getUtdid().hashCode();
        // The device's utdid hash is reduced to a bucket from 0 to 9999 and compared with the
        // switch value. For example, hash 123456 gives bucket 3456, which is inside the region
        // when the switch is 5000 but not when it is 3000.
        if ((Math.abs(utdIdHash)) % 10000 < getSwitch(key, defaultValue)) {
            return true;
        }
        return false;
    }

    public static int getSwitch(String key, int defaultValue) {
        if (ServiceFactory.getService(ConfigService.class) != null) {
            return ServiceFactory.getService(ConfigService.class).getSwitch(key, defaultValue);
        } else {
            LogAdapter.w(TAG, "service is null");
        }
        return defaultValue;
    }
}
