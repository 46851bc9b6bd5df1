/*
 * Classifies the running device from Android build fields and a system property. getCurrentDevice
 * lazily builds one DeviceModel from the Build manufacturer, brand, model and release, and caches
 * it in a static field under the class lock so later checks reuse it. The ROM check reads a system
 * property through SystemIdsdUtil, and the PUDO check combines a fixed model list with that ROM
 * check.
 */
package com.milavan.ap.core.util;

import android.content.Context;
import android.os.Build;

import com.milavan.ap.core.util.device.DeviceModel;
import com.milavan.ap.core.util.device.PDADeviceList;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.basic.utils.SystemIdsdUtil;

public class DeviceUtil {

    private static DeviceModel currentDevice = null;

    private static final String[] iDataDevices = {
            "K3S"
    };
    private static final String CN_ROM_CODE = "persist.milavan.rom.code";


    public synchronized static DeviceModel getCurrentDevice(){

        if (currentDevice == null){
            currentDevice = new DeviceModel(Build.MANUFACTURER,
                    Build.BRAND,
                    Build.MODEL,
                    Build.VERSION.RELEASE);
        }

        return currentDevice;

    }

    public static boolean isCnN5SDevice(){

        // Both must hold: the brand lowercased must equal "n5s", and the ROM property must be
        // present.
        return "n5s".equals(getCurrentDevice().BRAND.toLowerCase()) && isCnPdaDevice();


    }

    public static boolean isCnPdaDevice(){
        return isCnRom(MilavanRuntime.getInstance().getApplication());

    }

    private static boolean isCnRom(Context context){
        // Any returned value other than the empty string counts as a match.
        return !"".equals(SystemIdsdUtil.get(context, CN_ROM_CODE));
    }

    public static boolean isIdataDevice(){

        for (String code : iDataDevices){
            // This is an exact, case-sensitive comparison against Build.MODEL read directly, not
            // against the cached DeviceModel.
            if (code.equals(Build.MODEL)){
                return true;
            }
        }
        return false;
    }


    /**
     * 是否是一个pda的设备
     */
    public static boolean isPdaDevice(){
        DeviceModel crtDevice = DeviceUtil.getCurrentDevice();
        if(crtDevice == null){
            return false;
        }
        for(DeviceModel dm : PDADeviceList.pdaDeviceList){
            // One field is enough: a device counts as a PDA when any one of its manufacturer,
            // brand or model equals the matching field of some list entry, ignoring case. Null
            // fields on the current device are skipped, not matched.
            if (            (crtDevice.MANUFACTURER != null && crtDevice.MANUFACTURER.equalsIgnoreCase(dm.MANUFACTURER)) ||
                    (crtDevice.BRAND != null && crtDevice.BRAND.equalsIgnoreCase(dm.BRAND)) ||
                    (crtDevice.MODEL != null && crtDevice.MODEL.equalsIgnoreCase(dm.MODEL))
            ){
                return true;
            }
        }
        return false;
    }

    /**
     * pudo机器
     */
    public static boolean isPudoPdaDevice() {
        return isIdataDevice() || isCnPdaDevice();
    }
}
