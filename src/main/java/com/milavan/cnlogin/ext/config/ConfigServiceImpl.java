/*
 * Reads login feature settings from the OrangeConfig group login4android and returns them as
 * strings, booleans or ints. Each lookup logs the name and the value it got. Any throwable from
 * the config library is caught, so callers get a fallback value instead of an exception.
 * isInABTestRegion builds on the int lookup to place a device in a test bucket by hashing its
 * device identifier modulo 10000.
 */
package com.milavan.cnlogin.ext.config;

import android.text.TextUtils;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.ConfigService;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.taobao.orange.OrangeConfig;

public class ConfigServiceImpl implements ConfigService {
    public static final String CONFIG_GROUP_LOGIN = "login4android";
    public static final String TAG = "ConfigService";

    @Override
    public String getConfig(String configName, String defaultValue) {
        // An empty or null name skips the config lookup and returns the caller's default
        // unchanged.
        if (TextUtils.isEmpty(configName))
            return defaultValue;
        try {
            String configService = OrangeConfig.getInstance().getConfig(CONFIG_GROUP_LOGIN, configName, defaultValue);
            LogAdapter.i(TAG, "LoginSwitch:" + "getConfig" + ", confighName=" + configName + ", value=" + configService);
            return configService;
        } catch (Throwable e) {
            e.printStackTrace();
            LogAdapter.i(TAG, "LoginSwitch:" + "getConfig" + ", confighName=" + configName);
        }
        return defaultValue;
    }

    @Override
    public boolean getSwitch(String switchName, String defaultValue) {
        // Unlike the other getters, an empty name yields false whatever the default says.
        if (TextUtils.isEmpty(switchName))
            return false;
        try {
            String onConfigResult = OrangeConfig.getInstance().getConfig(CONFIG_GROUP_LOGIN, switchName, defaultValue);
            LogAdapter.i(TAG, "LoginSwitch:" + "getSwitch" + ", switchName=" + switchName + ", value=" + onConfigResult);
            // Boolean.parseBoolean is true only for "true" in any letter case, so a stored "1" or
            // "yes" reads as false.
            return Boolean.parseBoolean(onConfigResult);
        } catch (Throwable e) {
            e.printStackTrace();
            LogAdapter.i(TAG, "LoginSwitch:" + "getSwitch" + ", switchName=" + switchName);
        }
        return false;
    }

    @Override
    public boolean isInABTestRegion(String switchName, int defaultValue) {
        // The device hash modulo 10000 is compared with the configured int, so a value of 500
        // admits remainders 0 to 499, roughly 5 percent of devices.
        return Math.abs(DataProviderFactory.getDataProvider().getUtdid().hashCode()) % 10000 < getSwitch(switchName, defaultValue);
    }

    @Override
    public int getSwitch(String switchName, int defaultValue) {
        if (TextUtils.isEmpty(switchName))
            return defaultValue;
        try {
            String onConfigResult = OrangeConfig.getInstance().getConfig(CONFIG_GROUP_LOGIN, switchName, defaultValue+"");
            LogAdapter.i(TAG, "LoginSwitch:" + "getSwitch" + ", switchName=" + switchName + ", value=" + onConfigResult);
            // A stored value that is not an integer makes parseInt throw; the catch below then
            // returns the default.
            return Integer.parseInt(onConfigResult);
        } catch (Throwable e) {
            e.printStackTrace();
            LogAdapter.i(TAG, "LoginSwitch:" + "getSwitch" + ", switchName=" + switchName);
        }
        return defaultValue;
    }
}
