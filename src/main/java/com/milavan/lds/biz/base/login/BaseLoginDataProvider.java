/*
 * Supplies the login SDK with app version, environment, TTID and a V7 login configuration, all
 * read from the runtime singleton. getLoginDataV7 returns a new object on each call. Its
 * getAppProvider maps the app environment to a login environment, creates an
 * LdsDefaultLoginAppProvider and routes the SDK's log and monitor events into the tracking
 * service. Subclasses decide only the domain country, through getLdsDomainCode, which also sets
 * the account-page host that LoginService builds. No V2 data is offered.
 */
package com.milavan.lds.biz.base.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.track.ITrack;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnlogin.base.biz.entity.CNDomainCountry;
import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.init.CNSite;
import com.milavan.cnlogin.base.utils.log.LoggerProxy;
import com.milavan.cnlogin.base.utils.ut.MonitorProxy;
import com.milavan.cnlogin.biz.common.config.LoginAppearanceExtensions;
import com.milavan.cnlogin.biz.init.DefaultAppProvider;
import com.milavan.cnuni.basic.env.CnUniEnv;
import com.milavan.cnuni.service.login.appprovider.ILoginDataProvider;
import com.milavan.cnuni.service.login.v2.ILoginDataV2;
import com.milavan.cnuni.service.login.v7.ILoginDataV7;
import com.milavan.lds.biz.base.supplychain.SupplyChainService;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseLoginDataProvider implements ILoginDataProvider {
    @Override
    public String getAppVerName() {
        return MilavanRuntime.getInstance().getAppVersion();
    }

    @Override
    public CnUniEnv getEnv() {
        // Converts through the environment's raw value rather than through the enum constant.
        return CnUniEnv.get(MilavanRuntime.getInstance().getAppEnv().getValue());
    }

    @Override
    public ILoginDataV2 getLoginDataV2() {
        return null;
    }

    @Override
    public ILoginDataV7 getLoginDataV7() {
        return new ILoginDataV7() {
            @Override
            public DefaultAppProvider getAppProvider() {

                CNEnv cnEnv;
                // TEST maps to the login SDK's DAILY environment, and any environment not listed
                // falls back to ONLINE.
                switch (MilavanRuntime.getInstance().getAppEnv()) {
                    case ONLINE:
                        cnEnv = CNEnv.ONLINE;
                        break;
                    case PRE:
                        cnEnv = CNEnv.PRE;
                        break;
                    case TEST:
                        cnEnv = CNEnv.DAILY;
                        break;
                    default:
                        cnEnv = CNEnv.ONLINE;
                        break;
                }

                // getTTID is called on the outer instance, so a subclass override of it also
                // reaches the login SDK.
                LdsDefaultLoginAppProvider appProvider = new LdsDefaultLoginAppProvider(MilavanRuntime.getInstance().getApplication(), cnEnv, CNSite.MILAVAN_B, BaseLoginDataProvider.this.getTTID());

                // The tracking service is looked up through ARouter by its route path once per
                // getAppProvider call and is shared by both proxies below; the cast expects the
                // route to yield an ITrack.
                final ITrack iTrack = (ITrack) ARouter.getInstance().build("/ap_feature_common/track").navigation();

                // Every log level forwards only the field map to the tracker under one fixed tag;
                // the tag and message arguments are dropped.
                appProvider.setLoggerProxy(new LoggerProxy() {
                    @Override
                    public void d(String tag, String s, @NonNull Map<String, String> map) {
                        Map<String, String> convert = new HashMap<>(map);
                        iTrack.sls("CNLogin", map);
                    }

                    @Override
                    public void i(String tag, String s, @NonNull Map<String, String> map) {
                        Map<String, String> convert = new HashMap<>(map);
                        iTrack.sls("CNLogin", map);
                    }

                    @Override
                    public void w(String tag, String s, @NonNull Map<String, String> map) {
                        Map<String, String> convert = new HashMap<>(map);
                        iTrack.sls("CNLogin", map);
                    }

                    @Override
                    public void e(String tag, String s, @Nullable Throwable throwable, @NonNull Map<String, String> map) {
                        Map<String, String> convert = new HashMap<>(map);
                        iTrack.sls("CNLogin", map);
                    }

                    @Override
                    public boolean enableUTLog() {
                        return false;
                    }
                });

                appProvider.setMonitorProxy(new MonitorProxy() {
                    @Override
                    public void commitMonitorSuccess(String module, String monitorPoint, @NonNull Map<String, String> map) {
                        Map<String, String> convert = new HashMap<>(map);
                        iTrack.sls("CNLogin", map);
                    }

                    @Override
                    public void commitMonitorFail(String module, String monitorPoint, Map<String, String> map, String errorCode, String errorMsg) {

                    }
                });

                return appProvider;
            }

            @Override
            public CNDomainCountry getDomainCode() {
                // Delegates to the subclass, so each subclass picks the login domain country here.
                return getLdsDomainCode();
            }

            @Override
            public LoginAppearanceExtensions getCustomizedLoginAppearance() {
                LoginAppearanceExtensions ext = new LdsDefaultLoginAppearance();
                // The default region is the supply chain's current country name; the pattern
                // "^.*?$" matches any string.
                ext.setDefaultRegion(SupplyChainService.getInstance().getCurrentCountryName(), "^.*?$");
                return ext;
            }
        };
    }

    @Override
    public String getTTID() {
        return MilavanRuntime.getInstance().getTtid();
    }

    public abstract CNDomainCountry getLdsDomainCode();

}
