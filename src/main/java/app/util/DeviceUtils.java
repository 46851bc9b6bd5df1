package app.util;

import android.content.Context;
import android.provider.Settings;

/** The device's own id (Android id), which the push channel signs in with as its client id. */
public class DeviceUtils {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
