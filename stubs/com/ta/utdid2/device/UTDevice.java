// Stand-in for the device-id SDK's older entry (com.ta.utdid2.device.UTDevice): the same id as
// com.ut.device.UTDevice, made once per install.
package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        return com.ut.device.UTDevice.getUtdid(context);
    }
}
