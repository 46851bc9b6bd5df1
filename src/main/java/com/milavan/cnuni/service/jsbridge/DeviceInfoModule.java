/*
 * Bridge module serving two actions and returning false for any other, so the bridge treats those
 * as unhandled. getDeviceInfo replies with a JSON string holding deviceId, utdid and a device
 * category looked up from the app's TTID. isAppInstalled replies "1" or "0" depending on whether a
 * package with the given name is installed.
 */
package com.milavan.cnuni.service.jsbridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.milavan.cnuni.common_business.utils.AppUtils;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.wireless.cndevice.content.DeviceCategoryEnum;
import com.ut.device.UTDevice;

import java.util.List;

import org.json.JSONObject;

public class DeviceInfoModule extends WvCnApiPlugin {
    public DeviceInfoModule() {
    }

    /**
     * Any exception while building or filling the JSON object is reported through callback.error()
     * with no message.
     */
    private void getInfo(WVCallBackContext callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", UTDevice.getUtdid(getContext()));
            jsonObject.put("utdid", MilavanRuntime.getInstance().getUtdid());
            jsonObject.put("deviceCategory", DeviceCategoryEnum.getCategory(AppUtils.getTTID(CNUniApp.getInstance().getApplicationContext())));
            callback.success(jsonObject.toString());
        } catch (Exception e) {
            callback.error();
        }

    }

    /**
     * Expects params such as {"pkgName":"com.example.app"} and compares the name
     * case-insensitively with each installed package. Returns false for empty params, malformed
     * JSON, a missing or empty pkgName, or any exception from the package manager.
     */
    public static boolean isAppInstalled(Context context, String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject object = new JSONObject(params);
                String pkgName = object.getString("pkgName");
                if (!TextUtils.isEmpty(pkgName)) {
                    // Flags 0 requests no extra package details, since only packageName is read.
                    List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);

                    for (int i = 0; i < packages.size(); ++i) {
                        if (packages.get(i).packageName.equalsIgnoreCase(pkgName)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    protected boolean execute(String action, String params, WVCallBackContext context) {
        if ("getDeviceInfo".equals(action)) {
            this.getInfo(context);
            return true;
        } else {
            if ("isAppInstalled".equals(action)) {
                // With a null context the action still counts as handled, but no answer is sent.
                if (context != null) {
                    context.success(isAppInstalled(this.getContext(), params) ? "1" : "0");
                }

                return true;
            } else {
                return false;
            }
        }
    }
}
