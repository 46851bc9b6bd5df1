/*
 * Static registry that hands out one shared service instance per capability, each created once
 * when the class loads. Login and user-center lookups read the current site from the data provider
 * on every call. They return the consumer implementation when that site is in the customer
 * category, and the enterprise implementation otherwise. Employee and privacy lookups always
 * return their single fixed instance. Because the site check runs inside each getter, a caller
 * that stores a returned service keeps that choice even after the site changes.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.x;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.service.CnMemberEntEmployeeServiceImpl;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.service.CnMemberEntLoginServiceImpl;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.service.CnMemberEntUserCenterServiceImpl;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.service.CnMemberLoginServiceImpl;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.service.CnMemberPrivacyServiceImpl;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.service.CnMemberUserCenterServiceImpl;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.employee.CnMemberEntEmployeeService;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.login.CnMemberLoginService;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.login.CnMemberPrivacyService;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.usercenter.CnMemberUserCenterService;

public class CnMemberServices {

    private static CnMemberLoginService cnMemberLoginService = new CnMemberLoginServiceImpl();
    private static CnMemberLoginService cnMemberEntLoginService = new CnMemberEntLoginServiceImpl();
    private static CnMemberUserCenterService cnMemberUserCenterService = new CnMemberUserCenterServiceImpl();
    /**
     * Typed as the concrete class, unlike its siblings; getUserCenterService returns it under the
     * CnMemberUserCenterService interface type.
     */
    private static CnMemberEntUserCenterServiceImpl cnMemberEntUserCenterService = new CnMemberEntUserCenterServiceImpl();
    private static CnMemberEntEmployeeService cnMemberEntEmployeeService = new CnMemberEntEmployeeServiceImpl();
    private static CnMemberPrivacyService cnMemberPrivacyService = new CnMemberPrivacyServiceImpl();

    public static CnMemberEntEmployeeService getEmployeeService() {
        return cnMemberEntEmployeeService;
    }

    public static CnMemberLoginService getLoginService() {
        // Decided per call and not cached: a customer-category site gets the consumer login
        // implementation, and any other site gets the enterprise one.
        return DataProviderFactory.getDataProvider().getSite().isCustomerCategory() ?
                cnMemberLoginService :
                cnMemberEntLoginService;
    }

    public static CnMemberPrivacyService getPrivacyService() {
        return cnMemberPrivacyService;
    }

    public static CnMemberUserCenterService getUserCenterService() {
        // Same per-call site check as getLoginService, choosing between the consumer and
        // enterprise user-center instances.
        return DataProviderFactory.getDataProvider().getSite().isCustomerCategory() ?
                cnMemberUserCenterService :
                cnMemberEntUserCenterService;
    }

}
