// Stand-in for the mtop gateway SDK's device id: made once on this device and kept in its settings.
package mtopsdk.mtop.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import mtopsdk.mtop.global.SDKConfig;

public class DeviceIDManager {
    private static final DeviceIDManager INSTANCE = new DeviceIDManager();

    public static DeviceIDManager getInstance() { return INSTANCE; }

    public Future<String> getDeviceID(Context context, String appKey) {
        String id = SDKConfig.getInstance().getGlobalDeviceId();
        if (id == null && context != null) {
            SharedPreferences sp = context.getSharedPreferences("mtopsdk_device", Context.MODE_PRIVATE);
            String key = "deviceId_" + appKey;
            id = sp.getString(key, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(key, id).apply();
            }
            SDKConfig.getInstance().setGlobalDeviceId(id);
        }
        return CompletableFuture.completedFuture(id);
    }
}
