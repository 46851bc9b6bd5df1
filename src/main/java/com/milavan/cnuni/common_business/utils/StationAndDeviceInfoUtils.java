/*
 * Holds process-wide station and device state in one holder-created instance: the Application, the
 * station data, a flavor flag and a query URL. initialize must run before the device-id getters
 * and the flavor checks, because they read the stored Application and the flag read from it. Until
 * then the flag stays false. Station id and name fall back to "-1" and "" when no station data is
 * present.
 */
package com.milavan.cnuni.common_business.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.milavan.cnuni.adaptor.ut.UserTrackAdaptor;
import com.milavan.cnuni.common_business.model.StationInfoData;
import com.ut.device.UTDevice;

public class StationAndDeviceInfoUtils {
    /**
     * The nested holder creates the instance on the first getInstance call, and JVM class
     * initialization guards that creation against concurrent callers.
     */
    private static final class SInstanceHolder {
        static final StationAndDeviceInfoUtils sInstance = new StationAndDeviceInfoUtils();
    }

    public static final String DEFAULT_SPECIAL_MOBILE = "00000000000";

    /**
     * Created at class load with the no-argument constructor, so it binds to the looper of the
     * thread that first loads this class.
     */
    public static Handler sUIHandler = new Handler();

    private Application application;

    private StationInfoData stationInfo;

    private boolean isBaseClientVersion;

    private boolean isBaqiangVersion;

    /**
     * 待收件查询URL公参
     */
    private String waitCommunicateUrl;

    public static String getDeviceToken() {
        return UTDevice.getUtdid(getInstance().application);
    }

    public static StationAndDeviceInfoUtils getInstance() {
        return SInstanceHolder.sInstance;
    }

    public static String getUtdid() {
        return UserTrackAdaptor.getUtdid(getInstance().application);
    }

    /**
     * 权限由底层判断，暂不判断
     */
    public static boolean isCanRegisterDevice(Context context) {
        // Returns false when the flavor flag disagrees with AppUtils.isCnRom for this context, and
        // true otherwise.
        boolean isRegisterOk = true;
        // 判断版本
        if (getInstance().isBaqiangVersion() != AppUtils.isCnRom(context)) {
            return false;
        }
        return isRegisterOk;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Gives "baqiang" when the flag is set and "phone" otherwise, so before initialize it always
     * gives "phone".
     */
    public String getSourceFrom() {
        String sourceFrom = "phone";
        if (isBaqiangVersion()) {
            sourceFrom = "baqiang";
        }
        return sourceFrom;
    }

    public String getStationId() {
        if (stationInfo != null && stationInfo.getStationId() != null) {
            return stationInfo.getStationId();
        }
        return "-1";
    }

    public synchronized StationInfoData getStationInfo() {
        return stationInfo;
    }

    public String getStationName() {
        if (stationInfo != null && stationInfo.getStationName() != null) {
            return stationInfo.getStationName();
        }
        return "";
    }

    public String getWaitCommunicateUrl(){
        return waitCommunicateUrl;
    }

    /**
     * The Application is stored before the flag is read, so the device-id getters work even if
     * AppUtils throws; on failure the flag keeps its earlier value.
     */
    public void initialize(Application application) {
        this.application = application;
        try {
            isBaqiangVersion = AppUtils.isBaqiangVersion(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isBaqiangVersion() {
        return this.isBaqiangVersion;
    }

    public boolean isPhone() {
        return !isBaqiangVersion;
    }

    public void setWaitCommunicateUrl(String url){
        waitCommunicateUrl = url;
    }
}
