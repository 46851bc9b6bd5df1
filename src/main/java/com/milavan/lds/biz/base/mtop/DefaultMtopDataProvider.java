/*
 * Supplies the request extras for the app's MTOP layer, read from UserInfoUtils, LanguageUtils,
 * MilavanRuntime and SupplyChainService. These are the logged-in user's ids and session as
 * parameters, headers with the app locale and clock readings, and extHeaders with the current
 * country. It also returns a single login proxy, the current supply chain id as the instance, and
 * fixed gateway domains. The two getExtra methods read current state each time they are called,
 * while initExtHeaders writes into the inherited extHeaders map.
 */
package com.milavan.lds.biz.base.mtop;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.mtop.ILoginProxy;
import com.milavan.ap.core.mtop.dataprovider.AbstractMtopDataProvider;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.service.utils.UserInfoUtils;
import com.milavan.lds.biz.base.login.LdsAppLoginProxy;
import com.milavan.lds.biz.base.supplychain.SupplyChainService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DefaultMtopDataProvider extends AbstractMtopDataProvider {
    private static final String TAG = "DefaultMtopDataProvider";

    /**
     * Created once per provider, and the same instance is returned by every getLoginProxy call.
     */
    private final ILoginProxy loginProxy = new LdsAppLoginProxy();

    @Override
    public Map<String, String> getExtraDataParams() {
        // The parent's map may be null, in which case a new map is used. The keys below overwrite
        // any parent entries with the same names.
        Map<String, String> params = super.getExtraDataParams();

        if (params == null) {
            params = new HashMap<>();
        }

        // Missing ids become empty strings rather than being left out. fwdExecuteUserId and
        // personalUserId both carry the account id. If anything throws, it is logged and the map
        // is still returned, keeping whatever keys were put before the throw.
        try {
            params.put("cpExecuteUserId", UserInfoUtils.getCnEmployeeId() != null ?
                    UserInfoUtils.getCnEmployeeId().toString() : "");
            params.put("fwdExecuteUserId", UserInfoUtils.getCnAccountId() != null ?
                    UserInfoUtils.getCnAccountId().toString() : "");
            params.put("personalUserId", UserInfoUtils.getCnAccountId() != null ?
                    UserInfoUtils.getCnAccountId().toString() : "");
            params.put("personalSession", UserInfoUtils.getCnSid() != null ?
                    UserInfoUtils.getCnSid() : "");
            Locale lang = LanguageUtils.getInstance().getCurrentAppLanguage();
            // Built as language-country, so a pt-PT locale gives "pt-PT". With no app language
            // set, the value is "en-US".
            params.put("localeCode", lang == null ? "en-US" : lang.getLanguage() + "-" + lang.getCountry());
        } catch (Exception e) {
            ApLog.e(TAG, "getExtraDataParams", e);
        }

        return params;
    }

    @Override
    public Map<String, String> getExtraHeaders() {
        Map<String, String> params = super.getExtraHeaders();
        Locale lang = LanguageUtils.getInstance().getCurrentAppLanguage();
        // Uses the same locale format as the localeCode data parameter.
        params.put("localeCode", lang == null ? "en-US" : lang.getLanguage() + "-" + lang.getCountry());

        MilavanRuntime.ITimeProvider timeProvider = MilavanRuntime.getInstance().getTimeProvider();
        // The three time headers are added only when a time provider is set. x-cur-t comes from
        // the provider's clock, x-cur-sys-t is the raw device clock, and x-device-boot-t is the
        // provider's client boot time.
        if (timeProvider != null) {
            // 取精度为毫秒
            params.put("x-cur-t", String.valueOf(timeProvider.currentTimeMillis()));
            params.put("x-cur-sys-t", String.valueOf(System.currentTimeMillis()));
            params.put("x-device-boot-t", String.valueOf(timeProvider.getClientBootTime()));
        }

        return params;
    }

    @Override
    public ILoginProxy getLoginProxy() {
        return this.loginProxy;
    }

    @Override
    public String getMtopInstance() {
        // Ties requests to whichever supply chain is currently selected.
        return SupplyChainService.getInstance().getCurrentSupplyChainId();
    }

    @Override
    public void initExtHeaders() {
        super.initExtHeaders();
        // name() gives the country enum constant's identifier, which is sent as x-country.
        String country = SupplyChainService.getInstance().getCurrentCountry().name();
        this.extHeaders.put("x-country", country);
        this.extHeaders.put("courierApp", "true");
    }

    /**
     * Each environment (daily, online, pre-release) maps to a fixed gateway host.
     */
    @Override
    public String getDailyDomain() {
        return "acs.waptest.taobao.com";
    }

    @Override
    public String getOnlineDomain() {
        return "eu-acs.aliexpress.com";
    }

    @Override
    public String getPreDomain() {
        return "eu-pre-acs.aliexpress.com";
    }
}
