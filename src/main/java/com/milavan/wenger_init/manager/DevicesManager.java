/*
 * Keeps each device's locally stored registration and builds the id sent when registering.
 * genDeviceId normalises a raw id. The other methods read and write StorageUtil's DataKeeper under
 * keys made from a prefix, the product code and the raw device id, and deviceIsRegistered combines
 * the two getters.
 */
package com.milavan.wenger_init.manager;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StorageUtil;
import com.milavan.wenger_base.utils.StringUtil;

import app.util.DataKeeper;

public class DevicesManager {

    public static final String TAG = "DevicesManager";
    public static final String DEVICE_ID_KEY = "DEVICE_ID_";
    public static final String DEVICE_SECRET_KEY = "DEVICE_SECRET_";

    /**
     * Removes every colon, then passes ids shorter than 24 characters to addZeroForNum with length
     * 24, and finally puts a non-empty prefix in front. For prefix "P" and "AA:BB:CC", "AABBCC" is
     * widened to 24 characters and then prefixed with "P". Returns null when isNull rejects the
     * id.
     */
    public static String genDeviceId(String deviceTokenPrefix, String deviceId) {
        if (StringUtil.isNull(deviceId)) {
            WLog.e(TAG, "deviceId is NULL!!!");
            return null;
        }
        if (deviceId.contains(":")) {
            deviceId = deviceId.replace(":", "");
        }
        if (deviceId.length() < 24) {
            deviceId = StringUtil.addZeroForNum(deviceId, 24);
        }

        if (!StringUtil.isNull(deviceTokenPrefix)) {
            deviceId = deviceTokenPrefix + deviceId;
        }

        return deviceId;
    }

    public static String getDeviceRegisterDeviceId(String productCode, String deviceId) {
        // For product "p1" and device "d9" the key is "DEVICE_ID_p1_d9". Lookups use the caller's
        // raw id, not the generated one.
        return StorageUtil.getInstance().getDataKeeper().getString(DEVICE_ID_KEY + productCode + "_" + deviceId, "");
    }

    public static String getDeviceRegisterDeviceSecret(String productCode, String deviceId) {
        return StorageUtil.getInstance().getDataKeeper().getString(DEVICE_SECRET_KEY + productCode + "_" + deviceId, "");
    }

    public static void clearRegisterDeviceSecret(String productCode, String deviceId) {
        // Writes only the secret entry. The stored register id stays under its own key.
        StorageUtil.getInstance().getDataKeeper().put(DEVICE_SECRET_KEY + productCode + "_" + deviceId, null);
    }

    public static void saveDeviceRegisterInfo(String productCode, String deviceId, String registerDeviceId, String deviceSecret) {
        DataKeeper dataKeeper = StorageUtil.getInstance().getDataKeeper();
        dataKeeper.put(DEVICE_ID_KEY + productCode + "_" + deviceId, registerDeviceId);
        dataKeeper.put(DEVICE_SECRET_KEY + productCode + "_" + deviceId, deviceSecret);
    }

    public static boolean deviceIsRegistered(String productCode, String deviceId) {
        String registerDeviceId = getDeviceRegisterDeviceId(productCode, deviceId);
        String deviceSecret = getDeviceRegisterDeviceSecret(productCode, deviceId);
        // Both the stored id and the secret must pass isNull for the device to count as
        // registered.
        return !StringUtil.isNull(registerDeviceId) && !StringUtil.isNull(deviceSecret);
    }
}
