/*
 * Installs a HunterTrack adapter and then initializes MtopLog, doing both only in the main
 * process. The adapter supplies tracking fields and forwards records to the global SLS uploader.
 * Most fixed fields (version, device id, environment, debug flag, device JSON) are captured once,
 * when the task runs; moneId is fetched on each call. Dynamic fields are rebuilt on every call:
 * business properties, H5 version, user data, timestamp, warehouse code, country and the PDA flag.
 * Sending relies on the uploader that SlsTask sets up, and the middleware graph orders this task
 * after it.
 */
package com.milavan.ap.core.init.task;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.base.util.AppUtils;
import com.milavan.ap.core.mtop.MtopLog;
import com.milavan.ap.core.sls.GlobalSlsUploader;
import com.milavan.ap.core.upgrade.H5UpgradeService;
import com.milavan.ap.core.util.DeviceUtil;
import com.milavan.ap.feature.impl.track.HunterTrack;
import com.milavan.ap.feature.intf.user.IUser;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.adapter.tools.Debuggable;
import com.ut.device.UTDevice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.util.MoneDidUtil;
import app.util.BaseTask;

public class HunterTask extends BaseTask {

    private String TAG = "HunterTask";

    public HunterTask(String name) {
        super(name, false);
    }

    @Override
    public void run() {
        try {
            final MilavanRuntime runtime = MilavanRuntime.getInstance();
            Application application = runtime.getApplication();
            // Other processes skip both the adapter installation and the MtopLog initialization.
            if (!AppUtils.isMainProcess(application)) return;
            // The user service is looked up once by route path, and its getters are called afresh
            // inside each dynamicInfo call. If this lookup returns null, the first getter throws
            // inside dynamicInfo, that exception is caught, and the map built so far is returned.
            final IUser user = (IUser) ARouter.getInstance().build("/ap_feature_common/user").navigation();
            final String appVersion = runtime.getAppVersion();
            final String deviceId = UTDevice.getUtdid(MilavanRuntime.getInstance().getApplication());
            final String appEnv = runtime.getAppEnv().getValue();
            final String appDebug = String.valueOf(Debuggable.isDebug());
            final JSONObject data = new JSONObject();
            data.put("deviceType", Build.BRAND);
            data.put("deviceModel", Build.MODEL);
            data.put("appOSVersion", Build.VERSION.RELEASE);
            // The brand, model and OS release are serialized once into one JSON string that every
            // record reuses.
            final String deviceInfo = data.toJSONString();

            HunterTrack.getInstance().setHunterAdapter(new HunterTrack.HunterAdapter() {

                @Override
                public Map<String, String> constInfo() {
                    // A new map is built on each call, but the values come from finals captured in
                    // run. Only moneId is fetched again each time.
                    Map<String, String> info = new HashMap<String, String>();
                    info.put("appOSName", "android");
                    info.put("appDebug", appDebug);
                    info.put("appVersion", appVersion);
                    info.put("appEnv", appEnv);
                    info.put("deviceId", deviceId);
                    info.put("deviceInfo", deviceInfo);
                    info.put("moneId", MoneDidUtil.getMoneDid(application));
                    return info;
                }

                @Override
                public Map<String, String> dynamicInfo() {
                    Map<String, String> info = new HashMap<String, String>(20);
                    try {
                        // Business properties go in first, so any key that the lines below also
                        // set is overwritten by the task's own value.
                        fillBizProperties(info);
                        String version = H5UpgradeService.getInstance().getVersionUsed();
                        info.put("appH5Version", version);

                        String account = user.getAccountId();
                        // userId is stored even when it is null or empty, unlike the optional
                        // fields below, which are left out when empty.
                        info.put("userId", account);

                        String userName = user.getUserName();
                        if (!TextUtils.isEmpty(userName)) {
                            info.put("userName", userName);
                        }

                        String phone = user.getPhone();
                        if (!TextUtils.isEmpty(phone)) {
                            info.put("userPhone", phone);
                        }

                        String employeeId = user.getEmployeeId();
                        if (!TextUtils.isEmpty(employeeId)) {
                            info.put("employeeId", employeeId);
                        }

                        // A new formatter per call keeps SimpleDateFormat, which is not
                        // thread-safe, from being shared. The output has millisecond precision and
                        // a numeric zone offset such as +0800.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS,Z", Locale.getDefault());
                        info.put("eventTime", sdf.format(new Date()));

                        String resCode = runtime.getWarehouseResCode();
                        if (!TextUtils.isEmpty(resCode)) {
                            info.put("resCode", resCode);
                        }

                        String country = runtime.getCountry();
                        if (!TextUtils.isEmpty(country)) {
                            info.put("countryDomain", country);
                        }

                        info.put("isPDA", DeviceUtil.isPdaDevice() ? "1" : "0");
                    } catch (Exception e) {
                        new StringBuilder().append("HunterTask:").append(e.getMessage());
                    }
                    return info;
                }

                @Override
                public void uploadSls(Map<String, String> properties) {
                    // Null or empty property maps are dropped without being sent.
                    if (properties == null || properties.size() == 0) {
                        return;
                    }
                    GlobalSlsUploader.getInstance().sendLog(properties);
                }
            });

            // If an exception occurs earlier in run, this line is skipped, and the outer catch
            // swallows the error.
            MtopLog.getInstance().init();
        } catch (Exception e) {
            new StringBuilder().append("HunterTask init").append(e.getMessage());
        }
    }

    /**
     * get sls provider business param.
     *
     * @param properties
     */
    private void fillBizProperties(Map<String, String> properties) {
        // The provider may be unset. In that case, or when it returns null or an empty map,
        // nothing is added.
        GlobalSlsUploader.SlsProvider slsProvider = GlobalSlsUploader.getInstance().getSlsProvider();
        Map<String, String> map = null;
        if (slsProvider != null) {
            map = slsProvider.bizProperties();
        }

        if (map != null && !map.isEmpty()) {
            properties.putAll(map);
        }
    }
}
