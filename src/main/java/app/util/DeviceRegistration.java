package app.util;

import android.content.Context;

import com.milavan.wenger_init.manager.OnRegisterListener;
import com.milavan.wenger_init.manager.RegisterManager;

/** Registers this device with the Mone platform, with what the app's data provider tells. */
public class DeviceRegistration {
    public static void register(Context context, OnRegisterListener listener) {
        MoneConfig config = MoneSdk.getConfig();
        IMoneDataProvider data = config == null ? null : config.getDataProvider();
        if (data == null) {
            listener.onError("Mone is not initialised");
            return;
        }
        RegisterManager.getInstance().registerDevice(context, data.getProductCode(), data.getDeviceSnCode(),
                data.getAppCode(), null, data.getDeviceExtInfo(), listener);
    }
}
