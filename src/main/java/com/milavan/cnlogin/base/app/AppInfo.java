/*
 * Holds device and app identity for the login SDK in a lazily created singleton: app version, SDK
 * version, UTDID, UMID token, a per-environment device id and the APK signing certificate serial.
 * init fills the UTDID and the device id. On site 21 it first restores the UTDID from shared
 * preferences and then from external storage, and writes a freshly obtained one back to both.
 * Application context, site and environment all come from DataProviderFactory.getDataProvider(),
 * and the UMID token comes from SecurityStorageService through ServiceFactory. The UTDID and
 * device id getters return "" until init has set them.
 */
package com.milavan.cnlogin.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.basic.DataCallback;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.service.SecurityStorageService;
import com.milavan.cnlogin.base.service.UserTrackService;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.FileUtil;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * app相关信息
 * <p>
 * 1. 版本信息 2. Utdid 3. Umid
 */

public class AppInfo {
    private static final String TAG = "login.AppInfo";
    public static final String INITED_ACTION = "com.ali.user.sdk.biz.inited.action";

    private static volatile AppInfo instance;
    private static volatile AppInfo INSTANCE;
    private String mUtdid;
    private String mUmidToken;
    private String mAppVersion;
    public static final String SDCARD_UTDID = "deviceId";

    private String eaDeviceId;

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        // Double-checked locking: the volatile field makes the constructed instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }

            }
        }
        return instance;
    }

    public String getSdkVersion() {
        String srdPoints = "";

        if (!TextUtils.isEmpty(srdPoints)) {
            // The version is the text before the first "-", then before the first "_", so
            // "1.2_x-y" yields "1.2".
            String[] srds = srdPoints.split("-");
            if (null != srds && 0 < srds.length) {
                String candidate = srds[0];
                if (!TextUtils.isEmpty(candidate)) {
                    String[] candis = candidate.split("_");
                    if (null != candis && 0 < candis.length) {
                        srdPoints = candis[0];
                    }
                } else {
                    srdPoints = candidate;
                }

            }
        }

        if (TextUtils.isEmpty(srdPoints)) {
            srdPoints = "7.0.0.7-fix4";
        }

        return "android_" + srdPoints;
    }

    public String getAndroidAppVersion() {
        return "android_" + getAppVersion();
    }

    /**
     * 调用Context.getPackageManager().getPackageInfo(
     * Context.getPackageName()).versionName
     */
    public String getAppVersion() {
        // versionName is cached after the first successful lookup. On failure it stays null, so
        // null is returned and the lookup runs again on the next call.
        if (mAppVersion == null) {
            try {
                PackageInfo packageInfo = DataProviderFactory.getDataProvider().getApplicationContext()
                        .getPackageManager().getPackageInfo(
                                DataProviderFactory.getDataProvider().getApplicationContext().getPackageName(), 0);
                if (packageInfo != null) {
                    mAppVersion = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mAppVersion;
    }

    /**
     * 获取UTDID设备id
     */
    @NonNull
    public String getUtdid() {
        return null == mUtdid ? "" : mUtdid;
    }

    /**
     * 获取UMID设备id
     */
    public String getUmidToken() {
        if (TextUtils.isEmpty(mUmidToken)) {
            // The callback stores the generated token. If the service calls back later rather than
            // during this call, this call still returns the old empty value.
            ServiceFactory.getService(SecurityStorageService.class).generateUmidToken(new DataCallback<String>() {
                @Override
                public void result(String result) {
                    mUmidToken = result;
                }
            });
        }
        return mUmidToken;
    }

    @NonNull
    public String getEaDeviceId() {
        return null == eaDeviceId ? "" : eaDeviceId;
    }

    public String getApkSignNumber() {
        String apkSignNumber = "";
        try {
            PackageInfo pi = DataProviderFactory.getDataProvider().getApplicationContext().getPackageManager().getPackageInfo(
                    DataProviderFactory.getDataProvider().getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            // Uses the first signing certificate and returns its serial number in decimal; any
            // failure gives "".
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(
                    new ByteArrayInputStream(pi.signatures[0].toByteArray()));
            apkSignNumber = cert.getSerialNumber().toString();
        } catch (Exception exception) {
            // ignore exceptions
        }
        return apkSignNumber;
    }

    public void init() {
        //init umid
        ServiceFactory.getService(SecurityStorageService.class).generateUmidToken(null);
        LogAdapter.d(TAG, "init mUmidToken=" + mUmidToken);
        //init utdid
        SharedPreferences utdidPreferences = DataProviderFactory.getDataProvider()
                .getApplicationContext().getSharedPreferences("onesdk_device", Context.MODE_PRIVATE);
        try {
            //站点21：先从sp复原，再从sd卡复原
            if (DataProviderFactory.getDataProvider().getSite().siteId == 21) {
                mUtdid = utdidPreferences.getString(SDCARD_UTDID, null);
                LogAdapter.d(TAG, "recover utdid from sp，mUtdid=" + mUtdid);

                if (TextUtils.isEmpty(mUtdid)) {
                    mUtdid = FileUtil.getSdcardFile(SDCARD_UTDID);
                    LogAdapter.d(TAG, "recover utdid from sdcard，mUtdid=" + mUtdid);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // A new UTDID is fetched only when no stored value was found. On site 21 it is saved
            // to preferences and to the external file, so later inits restore the same id.
            if (TextUtils.isEmpty(mUtdid)) {
                mUtdid = ServiceFactory.getService(UserTrackService.class).getDeviceUtdid();
                //站点21：写回sp和sd卡
                if (DataProviderFactory.getDataProvider().getSite().siteId == 21) {
                    try {
                        SharedPreferences.Editor editor = utdidPreferences.edit();
                        editor.putString(SDCARD_UTDID, mUtdid);
                        editor.apply();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    FileUtil.writeSdcardFile(SDCARD_UTDID, mUtdid);
                }
            }
            LogAdapter.d(TAG, "init mUtdid=" + mUtdid);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Runs even if the UTDID steps threw, because those errors are caught above.
        initEaDeviceId();
    }

    public void getUmidToken(DataCallback<String> callBack) {
        if (TextUtils.isEmpty(mUmidToken)) {
            ServiceFactory.getService(SecurityStorageService.class).generateUmidToken(callBack);
        } else {
            // A cached token is delivered to the callback at once, on the calling thread.
            callBack.result(mUmidToken);
        }
    }

    public void initEaDeviceId() {
        String env = "TEST";
        // Any environment other than ONLINE or PRE maps to TEST, so the key becomes, for example,
        // "PRE_sdkDeviceId" in the "onesdk_device" preferences.
        if (DataProviderFactory.getDataProvider().getEnv() == CNEnv.ONLINE) {
            env = "ONLINE";
        } else if (DataProviderFactory.getDataProvider().getEnv() == CNEnv.PRE) {
            env = "PRE";
        }

        String ID = env + "_sdkDeviceId";
        // Stays null when the key is missing, which getEaDeviceId turns into "".
        eaDeviceId = DataProviderFactory.getDataProvider().getApplicationContext().getSharedPreferences("onesdk_device", Context.MODE_PRIVATE).getString(ID, null);
    }


    public String getChannel() {
       return null;
    }
}
