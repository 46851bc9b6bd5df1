/*
 * Adds routing headers to each outgoing MTOP request before it is sent. handleBefore first applies
 * headers that need no session: the module's additional headers plus an instance flag and the SDK
 * version, the customer-category biz headers, and the locale header. Only when a session service
 * and a session info with extras exist does it continue to session-dependent routing. That step
 * switches listed unit APIs to a unit domain and sends the account id under the unit router
 * header.
 */
package com.milavan.cnlogin.ext.rpc.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.base.service.session.SessionService;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.ext.ModuleConfigExt;
import com.milavan.cnlogin.ext.rpc.mtop.MtopBeforeHandlerInterface;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public class MtopUnitBeforeHandlerImpl implements MtopBeforeHandlerInterface {
    private final static String UNIT_DOMAIN_KEY = "unitDomain";
    private final static String UNIT_API_LIST_KEY = "unitApiList";
    private final static String TAG = "MtopUnitBeforeHandlerImpl";

    private final static String X_BIZ_TYPE = "x-biz-type";
    private final static String X_BIZ_TYPE_VALUE = "milavan_c_user";
    private final static String X_BIZ_INFO = "x-biz-info";
    private final static String X_BIZ_INFO_VALUE = "env=milavan_c_user";
    private final static String MULTI_LANG_HEADER_KEY = "cnmlang";

    /**
     * Wraps one key and value in a new single-entry map and hands it to business.headers.
     */
    private void addHeader(String key, String value, MtopBusiness business) {
        Map<String, String> headers = new HashMap<>();
        headers.put(key, value);
        business.headers(headers);
    }

    //C单元化-EVN单元化
    private void configEvnRouteTag(MtopBusiness business) {
        // Only customer-category sites get the biz type and biz info headers; other sites skip
        // both.
        if (!DataProviderFactory.getDataProvider().getSite().isCustomerCategory()) {
            return;
        }
        addHeader(X_BIZ_TYPE, X_BIZ_TYPE_VALUE, business);
        addHeader(X_BIZ_INFO, X_BIZ_INFO_VALUE, business);
    }

    //多语言
    private void configMultiLangHeader(MtopBusiness business) {
        // Sends the provider's locale in Locale.toString form, such as zh_CN.
        addHeader(MULTI_LANG_HEADER_KEY, DataProviderFactory.getDataProvider().getLocale().toString(), business);
    }

    private void configUnitDomain(MtopBusiness business, SessionInfo sessionInfo) {
        String apiName = getApiName(business);
        String apiVersion = getApiVersion(business);
        // Only APIs whose name and version match an entry in the session's unitApiList get a
        // custom domain; all others keep the domain set elsewhere.
        if (!isUnitApi(apiName, apiVersion)) {
            return;
        }
        String unitDomain = (String) sessionInfo.getExt().get(UNIT_DOMAIN_KEY);
        if (TextUtils.isEmpty(unitDomain)) {
            // A session without a unitDomain extra falls back to the built-in unit domain.
            unitDomain = "cn-unit-acs.m.milavan.com";//默认单元化域名
        }
        new StringBuilder().append("add api:").append(apiName).append(" domain:").append(unitDomain);
        business.setCustomDomain(unitDomain);
    }

    private void configUnitRouterHeader(MtopBusiness business, SessionInfo sessionInfo) {
        // No router header is sent when the account id is null or 0. For example, id 12345 with no
        // unitIdKey extra yields the header x-cn-member-router-id: 12345.
        if (sessionInfo.getCnAccountId() == null || sessionInfo.getCnAccountId() == 0) {
            return;
        }
        String unitIdKey = CnmXUtils.getUnitIdKey(sessionInfo);
        addHeader(unitIdKey, sessionInfo.getCnAccountId().toString(), business);
    }

    private String getApiName(MtopBusiness business) {
        if (business == null) {
            return null;
        }
        MtopRequest mtopRequest = business.request;
        if (mtopRequest == null) {
            return null;
        }
        return mtopRequest.getApiName();
    }

    private String getApiVersion(MtopBusiness business) {
        if (business == null) {
            return null;
        }
        MtopRequest mtopRequest = business.request;
        if (mtopRequest == null) {
            return null;
        }
        return mtopRequest.getVersion();
    }

    /**
     * Looks up the session again instead of using the caller's, then scans the unitApiList extra
     * in order. Name and version both compare ignoring case, so "Mtop.A" at version "1.0" matches
     * an entry holding "mtop.a" and "1.0".
     */
    private boolean isUnitApi(String apiName, String version) {
        if (TextUtils.isEmpty(apiName) || TextUtils.isEmpty(version)) {
            return false;
        }
        SessionService sessionService = ServiceFactory.getService(SessionService.class);
        if (sessionService == null) {
            LogAdapter.w(TAG, "sessionService is null");
            return false;
        }
        SessionInfo sessionInfo = sessionService.getSessionInfo();
        if (sessionInfo == null || sessionInfo.getExt() == null) {
            LogAdapter.w(TAG, "sessionInfo is null");
            return false;
        }
        Object unitApiArray = sessionInfo.getExt().get(UNIT_API_LIST_KEY);
        // The list must already be a fastjson JSONArray; a JSON string or any other list type
        // counts as no unit APIs.
        if (unitApiArray == null || !(unitApiArray instanceof JSONArray)) {
            return false;
        }
        JSONArray jsonArray = (JSONArray) unitApiArray;
        for (int i = 0; i < jsonArray.size(); i++) {
            try {
                // Null entries are skipped, and a JSONException from one entry is ignored so the
                // scan moves on to the next.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                String gwApiName = jsonObject.getString("apiName");
                String gwVersion = jsonObject.getString("version");
                if (apiName.equalsIgnoreCase(gwApiName) && version.equalsIgnoreCase(gwVersion)) {
                    return true;
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    @Override
    public void handleBefore(MtopBusiness business) {
        // When a map is returned, the two entries below are put into that map rather than into a
        // copy.
        Map<String, String> headers = ModuleConfigExt.getAdditionalHeaders();
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("x-cn-instance", "true");
        headers.put("cnlogin_sdk_version", ModuleConfigExt.getSdkVersion());
        business.headers(headers);
        configEvnRouteTag(business);
        configMultiLangHeader(business);
        // The headers above are set even when no session exists; the early returns below skip only
        // the unit domain and the router header.
        SessionService sessionService = ServiceFactory.getService(SessionService.class);
        if (sessionService == null) {
            LogAdapter.w(TAG, "sessionService is null");
            return;
        }
        SessionInfo sessionInfo = sessionService.getSessionInfo();
        if (sessionInfo == null || sessionInfo.getExt() == null) {
            LogAdapter.i(TAG, "sessionInfo is null");
            return;
        }
        // Both calls read getExt, which the check above guarantees is non-null.
        configUnitDomain(business, sessionInfo);
        configUnitRouterHeader(business, sessionInfo);
    }
}
