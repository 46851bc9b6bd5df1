/*
 * Renames selected login and registration MTOP APIs by appending a .global suffix when the app's
 * domain country is not China. The names are kept in a static map filled by the constructor.
 * handleBefore checks the outgoing request's API name against that map and rewrites the name on
 * the request itself.
 */
package com.milavan.cnlogin.ext.rpc.handler;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.biz.entity.CNDomainCountry;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.ext.rpc.mtop.MtopBeforeHandlerInterface;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;

public class ApiNameInterceptor implements MtopBeforeHandlerInterface {
    private static final String TAG = ApiNameInterceptor.class.getSimpleName();
    /**
     * Static and shared by all instances; each construction puts the same entries again, which
     * only overwrites them. Only the keys matter, since containsKey is the sole lookup.
     */
    private final static HashMap<String, Boolean> processList = new HashMap<>();
    private final static String SUFFIX = ".global";

    public ApiNameInterceptor() {
        processList.put("mtop.milavan.account.register.sdk.sms.check.code.send", true);
        processList.put("mtop.milavan.cnmember.country.get", true);
        processList.put("mtop.milavan.account.register.sdk.email.check.code.send", true);
        processList.put("mtop.milavan.account.register.normal.submit", true);
        processList.put("mtop.milavan.account.register.direct.register.submit", true);
        processList.put("mtop.milavan.account.register.vendor.register.submit", true);
        processList.put("mtop.milavan.cnmember.personal.center.getAcUrl", true);
        processList.put("mtop.milavan.cnlogin.sms.send", true);
        processList.put("mtop.milavan.cnlogin.token.login", true);
        processList.put("mtop.milavan.cnlogin.pwd.login", true);
        processList.put("mtop.milavan.cnlogin.sms.login", true);
        processList.put("mtop.milavan.cnlogin.sms.type.support.country", true);
    }

    @Override
    public void handleBefore(MtopBusiness business) {
        String apiName = business.request.getApiName();
        // The country check comes first, so requests under the China domain keep their names even
        // when the API is listed.
        if ((DataProviderFactory.getDataProvider().getDomainCountry() != CNDomainCountry.China) && processList.containsKey(apiName)) {
            // Example: "mtop.milavan.cnlogin.pwd.login" becomes
            // "mtop.milavan.cnlogin.pwd.login.global". The new name is not in the list, so a
            // second pass leaves it unchanged.
            String newApiName = apiName + SUFFIX;
            LogAdapter.i(TAG, "handle apiName:" + apiName + "；after:" + newApiName);
            business.request.setApiName(newApiName);
        }
    }
}
