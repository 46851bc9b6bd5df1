/*
 * Supplies the login SDK's runtime settings through IDataProvider. Context, environment, site and
 * ttid are fixed in the constructor. Location, locale, proxies, extra headers and domain country
 * are fields that callers change. Some values are switches read from ConfigAdapter with a default,
 * and many feature flags are hard-coded. App key, device ids and utdid are looked up on each call
 * from services or AppInfo and are not cached. Setting the locale or domain country also refreshes
 * client config through ConfigManager, and logInfo reads almost every getter into one TrackMap
 * string.
 */
package com.milavan.cnlogin.biz.init;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.app.AppInfo;
import com.milavan.cnlogin.base.biz.dataprovider.IDataProvider;
import com.milavan.cnlogin.base.biz.entity.CNDomainCountry;
import com.milavan.cnlogin.base.biz.entity.Location;
import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.init.CNSite;
import com.milavan.cnlogin.base.service.SecurityStorageService;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper;
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.base.utils.log.LoggerProxy;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackMap;
import com.milavan.cnlogin.base.utils.ut.MonitorProxy;
import com.milavan.cnlogin.biz.common.presenter.ConfigManager;
import com.milavan.cnlogin.biz.common.util.CookieUtil;
import com.milavan.cnlogin.biz.init.broadcast.SendBroadcastHelper;
import com.milavan.cnlogin.biz.init.domain.CNDomains;

import java.util.Locale;
import java.util.Map;

public class DefaultAppProvider implements IDataProvider {

    private static final String TAG = "DefaultAppProvider";

    /**
     * Site, ttid, context and env are final and set once by the constructor, so one provider
     * instance is tied to one site and environment for its lifetime.
     */
    private final CNSite site;
    private final String ttid;
    private final Context context;
    private final CNEnv env;
    /**
     * Public and nullable, so it can be assigned directly as well as through setLoggerProxy;
     * getLoggerProxy returns null until one of these happens.
     */
    @Nullable
    public LoggerProxy mLoggerProxy;
    @Nullable
    public MonitorProxy monitorProxy;
    @Nullable
    public Map<String, String> additionalHeaders;

    /**
     * Has no default, so getLocation returns null until setLocation is called or the field is
     * assigned.
     */
    public Location location;

    /**
     * Null means no locale has been set yet. getLocale falls back to SIMPLIFIED_CHINESE, and
     * setLocale tests this null to recognise its first call.
     */
    public Locale language = null;

    @NonNull
    private CNDomainCountry country = CNDomainCountry.China;

    public DefaultAppProvider(@NonNull Context context, @NonNull CNEnv env, @NonNull CNSite site, @NonNull String ttid) {
        this.context = context;
        this.env = env;
        this.site = site;
        this.ttid = ttid;
    }

    @Nullable
    @Override
    public Map<String, String> getAdditionalHeaders() {
        return additionalHeaders;
    }

    @Override
    public String getAppkey() {
        SecurityStorageService securityStorageService = ServiceFactory.getService(SecurityStorageService.class);
        // The key is picked by the environment's index. It is looked up anew on every call, so it
        // follows whatever SecurityStorageService currently holds for that index.
        return securityStorageService.getAppKey(this.getEnv().getIndex());
    }

    @NonNull
    @Override
    public Context getApplicationContext() {
        return context;
    }

    @NonNull
    @Override
    public String getDailyDomain() {
        return CNDomains.getDailyDomain();
    }

    @Override
    public String getDeviceId() {
        RpcService rpcService = ServiceFactory.getService(RpcService.class);
        return rpcService.getDeviceId();
    }

    @NonNull
    @Override
    public CNDomainCountry getDomainCountry() {
        return country;
    }

    @Override
    public String getEaDeviceId() {
        return AppInfo.getInstance().getEaDeviceId();
    }

    @NonNull
    @Override
    public CNEnv getEnv() {
        return env;
    }

    @NonNull
    @Override
    public Locale getLocale() {
        // Before any setLocale call this returns zh_CN; after setLocale(Locale.US) it returns
        // en_US.
        return (language == null) ? Locale.SIMPLIFIED_CHINESE : language;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Nullable
    @Override
    public LoggerProxy getLoggerProxy() {
        return mLoggerProxy;
    }

    @Override
    public int getMaxHistoryAccount() {
        // Read from ConfigAdapter on every call, with 3 passed as the default, so a config change
        // takes effect without rebuilding the provider.
        return ConfigAdapter.getSwitch("max_history_account_num", 3);
    }

    @Override
    public int getMaxSessionSize() {
        // Same pattern as getMaxHistoryAccount, with 20 as the default.
        return ConfigAdapter.getSwitch("multi_account_num", 20);
    }

    @Nullable
    @Override
    public MonitorProxy getMonitorProxy() {
        return monitorProxy;
    }

    @NonNull
    @Override
    public String getOnlineDomain() {
        return CNDomains.getOnlineDomain();
    }

    @NonNull
    @Override
    public String getPreDomain() {
        return CNDomains.getPreDomain();
    }

    @NonNull
    @Override
    public String getRpcInstanceId() {
        // The site name doubles as the RPC instance id, so providers built for the same site share
        // an instance id.
        return this.site.siteName;
    }

    @NonNull
    @Override
    public CNSite getSite() {
        return site;
    }

    @NonNull
    @Override
    public String getTTid() {
        return ttid;
    }

    @Override
    public String getUtdid() {
        return AppInfo.getInstance().getUtdid();
    }

    @Override
    public boolean isNeedUpdateUTAccount() {
        return ConfigAdapter.getSwitch("enable_update_ut_account", true);
    }

    @Override
    public boolean isSaveHistoryWithoutSalt() {
        return ConfigAdapter.getSwitch("isSaveHistoryWithoutSalt", true);
    }


    @NonNull
    @Override
    public String logInfo() {
        // Calls every getter at the moment of logging, including the service-backed appkey, device
        // id, utdid and eaDeviceId lookups, so the result is a snapshot. It costs several service
        // calls, not a plain field read.
        return new TrackMap()
                .set("env", this.getEnv())
                .set("site", this.getSite())
                .set("rpcInstanceId", this.getRpcInstanceId())
                .set("customUccSite", this.getCustomUccSite())
                .set("ttid", this.getTTid())
                .set("appkey", this.getAppkey())
                .set("deviceId", this.getDeviceId())
                .set("edDeviceId", this.getEaDeviceId())
                .set("utdId", this.getUtdid())
                .set("loggerProxy", this.getLoggerProxy())
                .set("additionalHeaders", this.getAdditionalHeaders())
                .set("dailyDomain", this.getDailyDomain())
                .set("preDomain", this.getPreDomain())
                .set("onlineDomain", this.getOnlineDomain())
                .set("rpcTimeOutMillSeconds", this.getRpcTimeOutMillSeconds())
                .set("registerSidToMtop", this.registerSidToMtop())
                .set("isNeedUpdateUTAccount", this.isNeedUpdateUTAccount())
                .set("isSaveHistoryWithoutSalt", this.isSaveHistoryWithoutSalt())
                .set("maxHistoryAccount", this.getMaxHistoryAccount())
                .set("maxSessionSize", this.getMaxSessionSize())
                .set("isShowHistoryFragment", this.isShowHistoryFragment())
                .set("supportMobileLogin", this.supportMobileLogin())
                .set("supportPwdLogin", this.supportPwdLogin())
                .set("supportLoginGuide", this.supportLoginGuide())
                .set("enableRegister", this.enableRegister())
                .set("showAutoRegister", this.showAutoRegister())
                .set("isSmsLoginPriority", this.isSmsLoginPriority())
                .set("alwaysSMSLoginPriority", this.alwaysSMSLoginPriority())
                .set("alwaysPwdLoginPriority", this.alwaysPwdLoginPriority())
                .set("smsLength", this.getSmsLength())
                .set("isRemoveSessionWhenLogout", this.isRemoveSessionWhenLogout())
                .set("getServiceProtocol", this.getServiceProtocol())
                .set("getPrivacyProtocol", this.getPrivacyProtocol())
                .set("getDomainCountry", this.getDomainCountry())
                .set("getLocale", this.getLocale())
                .toString();
    }

    @Override
    public boolean registerSidToMtop() {
        return ConfigAdapter.getSwitch("enable_register_session_info_mtop", true);
    }

    @Override
    public void setAdditionalHeaders(@NonNull Map<String, String> additionalHeaders) {
        this.additionalHeaders = additionalHeaders;
    }

    @Override
    public void setDomainCountry(@NonNull CNDomainCountry country) {
        // The field is assigned before ConfigManager and initBx run, so getDomainCountry already
        // returns the new country while they refresh.
        this.country = country;
        //更新客户端配置
        ConfigManager.getInstance().onUpdateLocale();
        //防护token更新
        SecurityGuardManagerWraper.initBx();
    }

    @Override
    public void setLocale(@NonNull Locale language) {
        // Must be captured before the assignment below, because language is non-null afterwards
        // and every call would otherwise look like a repeat.
        boolean firstSetLan = this.language == null;
        this.language = language;

        //1. add cookie
        String languageCode = language.toString();
        // The cookie value is Locale.toString(); for example, new Locale("en", "US") yields
        // "en_US" and Locale.CHINESE yields "zh".
        CookieUtil.injectMultiLanguageCookie(languageCode);

        //2. change resource
        Configuration config = ResourceUtil.getResource().getConfiguration();
        // Edits the shared Resources configuration in place, and the layout direction follows the
        // locale, so a right-to-left language such as Arabic also flips the layout.
        config.locale = this.language;
        config.setLayoutDirection(this.language);
        ResourceUtil.getResource().updateConfiguration(config, ResourceUtil.getResource().getDisplayMetrics());

        //3. update client config
        ConfigManager.getInstance().onUpdateLocale();
        // Only the first call sends the broadcast. Later calls still update the cookie, the
        // resources and the client config, but send no broadcast.
        if (firstSetLan) {
            //首次设置语言时发送语言变更广播
            SendBroadcastHelper.getInstance().sendChangeLanguageBroadcast();
        }
    }

    @Override
    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public void setLoggerProxy(@NonNull LoggerProxy loggerProxy) {
        this.mLoggerProxy = loggerProxy;
    }

    @Override
    public void setMonitorProxy(@NonNull MonitorProxy monitorProxy) {
        this.monitorProxy = monitorProxy;
    }

    @Override
    public boolean alwaysPwdLoginPriority() {
        return true;
    }

    @Override
    public boolean alwaysSMSLoginPriority() {
        return true;
    }

    @Override
    public boolean enableRegister() {
        return true;
    }

    @Override
    @Nullable
    public String getCustomUccSite() {
        // Null means no custom site is supplied.
        return null;
    }

    @Override
    public int getLoginPageLaunchFlags() {
        // NEW_TASK lets the login page start from a non-Activity context, such as the application
        // context this provider holds.
        return Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    @Override
    @Nullable
    public String getPrivacyProtocol() {
        return null;
    }

    @Override
    public int getRpcTimeOutMillSeconds() {
        // Six seconds, given in milliseconds.
        return 6000;
    }

    @Override
    @Nullable
    public String getServiceProtocol() {
        return null;
    }

    @Override
    public int getSmsLength() {
        // Length of the SMS verification code the login UI expects.
        return 6;
    }

    @Override
    public boolean isRemoveSessionWhenLogout() {
        return true;
    }

    @Override
    public boolean isShowHistoryFragment() {
        return false;
    }

    @Override
    public boolean isSmsLoginPriority() {
        return true;
    }

    @Override
    public boolean showAutoRegister() {
        return true;
    }

    @Override
    public boolean supportLoginGuide() {
        return false;
    }

    @Override
    public boolean supportMobileLogin() {
        return true;
    }

    @Override
    public boolean supportPwdLogin() {
        return true;
    }

}
