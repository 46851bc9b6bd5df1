/*
 * Supplies the request layer with app identity, environment, hosts and per-request headers, and
 * serves as the base that the regional providers override one getter at a time. setApplication and
 * setEnvMode store state that the getters read later: with no application the identity getters
 * return null or a fixed process name, and with no mode the environment is ONLINE. getExtraHeaders
 * merges a header set cached on first use with locale, device id and time headers rebuilt on every
 * call. The static fillTimeToHeaders overloads turn a time calibration result into four time
 * headers and can be called on their own.
 */
package com.milavan.cs.config.mtopprovider;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.common_business.request.MtopHeaderUtils;
import com.milavan.cnuni.common_business.utils.AppUtils;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.mtop.MtopConstant;
import com.milavan.cnuni.service.request.IMtopDataProvider;
import com.milavan.cnuni.service.request.loginproxy.ILoginProxy;
import com.milavan.cnuni.service.request.monitor.IMtopMonitor;
import com.milavan.cnuni.service.request.time.TimeManager;
import com.milavan.cs.LdsApp;
import com.milavan.cs.config.loginproxy.LdsAppLoginProxy;
import com.milavan.cs.language.LanguageUtil;
import com.milavan.cs.mtop.monitor.GlobalMtopRequestMonitor;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class LdsAppMtopDataProvider implements IMtopDataProvider {

    private static final String TAG = "LdsAppMtopDataProvider";

    /**
     * Written by setApplication and read by every identity getter; being volatile, a value set on
     * one thread is seen by request threads.
     */
    protected volatile Application application;
    protected volatile EnvModeEnum envMode;
    /**
     * Created lazily by getExtraDataParams and then reused, so all callers share one map.
     */
    protected volatile Map<String, String> extDataParams;
    /**
     * 固定的header item
     */
    protected volatile Map<String, String> fixedExtHeaders;

    /**
     * Defaults to an LdsAppLoginProxy until setLoginProxy replaces it.
     */
    private ILoginProxy loginProxy = new LdsAppLoginProxy();

    /**
     * Stamps the given map with the TimeManager's current time by delegating to one of the
     * overloads below.
     */
    public static void fillTimeToHeaders(@NonNull Map<String, String> headers) {
        fillTimeToHeaders(headers, TimeManager.getInstance().currentTimeMillis());
    }

    /**
     * Private and used only while building the cached headers, so every subclass sends this same
     * x-country value; the literal is the fallback if reading the constant throws.
     */
    private String getCountryCode() {
        try {
            return MtopConstant.CountryISOCode.ES;
        } catch (Exception e) {
            e.printStackTrace();
            return "ES";
        }
    }

    @Override
    public String getAppKey() {
        // The key depends on the environment, so a later setEnvMode changes what this returns.
        return application != null ? AppUtils.getAppkey(getEnvMode(), application) : null;
    }

    @Override
    public String getAppVersion() {
        return application != null ? AppUtils.getAppVerName(application.getApplicationContext()) : null;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public String getDailyDomain() {
        return "acs.waptest.taobao.com";
    }

    @Override
    public EnvModeEnum getEnvMode() {
        // An unset mode counts as ONLINE.
        return (envMode != null) ? envMode : EnvModeEnum.ONLINE;
    }

    @Override
    public Map<String, String> getExtraDataParams() {
        // Not synchronized: the map is created on the first call, and the same instance is handed
        // to the running app on every call before it is returned; the cast fails with
        // ClassCastException if that app is not an LdsApp.
        if (extDataParams == null) {
            extDataParams = new HashMap<>();
        }

        ((LdsApp) CNUniApp.getInstance()).setMtopExtraParams(extDataParams);
        return extDataParams;
    }

    @Override
    public Map<String, String> getExtraHeaders() {
        // Double-checked locking on the class object builds the fixed headers at most once per
        // instance, and the volatile field makes the finished map visible to other threads. Values
        // read here, including the app version, are cached for the life of the instance, so
        // setApplication must run before the first call.
        if (fixedExtHeaders == null) {
            synchronized (LdsAppMtopDataProvider.class) {
                if (fixedExtHeaders == null) {
                    Map<String, String> fixed = new HashMap<>();
                    String flavor = MilavanRuntime.getInstance().getAppFlavor();
                    fixed.put("x-app-ver-flavor", flavor);
                    fixed.put("x-app-ver-name", getAppVersion());
                    fixed.put("x-app-ver-code", String.valueOf(AppUtils.getAppVersionCode(application)));
                    String countryCode = getCountryCode();
                    fixed.put("x-country", countryCode);
                    fixed.put("courierApp", "true");
                    // Published only after all five entries are in, so no thread sees a partly
                    // filled map.
                    fixedExtHeaders = fixed;
                }
            }
        }

        // A fresh copy on each call keeps the cache unchanged by callers. The extra 8 slots cover
        // the locale, device id and four time headers added next; for example, 5 fixed entries
        // give a capacity of 13.
        Map<String, String> headers = new HashMap<>(CollectionUtils.size(fixedExtHeaders) + 8);

        if (fixedExtHeaders != null) {
            headers.putAll(fixedExtHeaders);
        }


        Locale locale = LanguageUtil.getLocaleByLanguage(LanguageUtil.getCurrentLanguage(application));
        // Falls back to en_US when the current language maps to no locale.
        headers.put("localeCode", (locale != null) ? locale.toString() : "en_US");

        // A failure to read the device id is logged, and only that header is left out.
        try {
            headers.put("x-utdid-runtime", UTDevice.getUtdid(CNUniApp.getInstance()));
        } catch (Exception e) {
            CLog.e(TAG, "errMsg=" + e.getMessage(), e);
        }
        fillTimeToHeaders(headers);

        return headers;
    }

    @Override
    public ILoginProxy getLoginProxy() {
        return loginProxy;
    }

    @Override
    public Map<String, String> getMockHeaders() {
        return MtopHeaderUtils.mockAddHeader;
    }

    @Override
    public String getMtopInstance() {
        return "AE-BR";
    }

    @Override
    public IMtopMonitor getMtopMonitor() {
        // Builds a new monitor on each call rather than caching one.
        return new GlobalMtopRequestMonitor();
    }

    @Override
    public String getMtopSite() {
        return "milavan";
    }

    @Override
    public String getOnlineDomain() {
        return "use-acs.aliexpress.com";
    }

    @Override
    public String[] getOrangeHostList() {
        // Three hosts in order: online, pre-release and daily, matching the three domain getters.
        String[] hosts = new String[3];
        hosts[0] = "use-acs.aliexpress.com";
        hosts[1] = "use-pre-acs.aliexpress.com";
        hosts[2] = "acs.waptest.taobao.com";
        return hosts;
    }

    @Override
    public String getPreDomain() {
        return "use-pre-acs.aliexpress.com";
    }

    @Override
    public String getProcessName() {
        // Without an application, the fixed name cnuniapp is returned.
        return (application != null) ? AppUtils.getProcessName(application, android.os.Process.myPid()) : "cnuniapp";
    }

    @Override
    public String getTTID() {
        return (application != null) ? AppUtils.getTTID(application.getApplicationContext()) : null;
    }

    @Override
    public String getUserAgent() {
        return (application != null) ? AppUtils.getProcessName(application, android.os.Process.myPid()) : "cnuniapp";
    }

    @Override
    public void setApplication(Application application) {
        this.application = application;
    }

    @Override
    public void setEnvMode(EnvModeEnum envMode) {
        this.envMode = envMode;
    }

    @Override
    public void setLoginProxy(ILoginProxy loginProxy) {
        this.loginProxy = loginProxy;
    }

    @Override
    public void setMtopMonitor(IMtopMonitor mtopMonitor) {

    }

    /**
     * Blank input adds nothing; otherwise the string is parsed as JSON into a calibration result.
     * Any parse or lookup exception is logged and swallowed, so a bad time string never stops
     * header building.
     */
    public static void fillTimeToHeaders(@NonNull Map<String, String> headers, @NonNull String time) {
        try {
            if (StringUtils.isBlank(time)) {
                return;
            }
            TimeManager.TimeCalibrationResult timeCalibrationResult = JSON.parseObject(time, TimeManager.TimeCalibrationResult.class);
            if (timeCalibrationResult == null) {
                return;
            }
            fillTimeToHeaders(headers, timeCalibrationResult);
        } catch (Exception e) {
            CLog.e(TAG, "fillTimeToHeaders", "errMsg=" + e.getMessage(), e);
        }
    }

    /**
     * A null result adds no headers. Otherwise four headers are set as decimal strings,
     * overwriting earlier values under the same keys; for example, a time of 12345 becomes
     * "12345".
     */
    public static void fillTimeToHeaders(@NonNull Map<String, String> headers, TimeManager.TimeCalibrationResult timeCalibrationResult) {
        if (timeCalibrationResult == null) {
            return;
        }
        headers.put("x-cur-t", String.valueOf(timeCalibrationResult.time));
        headers.put("x-cur-t-calibration-flag", String.valueOf(timeCalibrationResult.calibrationFlag));
        headers.put("x-cur-sys-t", String.valueOf(timeCalibrationResult.localTime));
        headers.put("x-device-boot-t", String.valueOf(timeCalibrationResult.deviceBootTime));
    }
}
