/*
 * Declares what the login setup must be supplied with: account environment, app version name,
 * appearance and injected style, a data provider and a TTID.
 */
package com.milavan.cnuni.service.login;

import com.ali.user.mobile.app.dataprovider.IDataProvider;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnuni.basic.env.CnUniEnv;

import tb.ExternalProvider;

public interface ILoginDataProvider {

    /**
     * 获取账号对应的环境
     */
    CnUniEnv getEnv();

    String getAppVerName();

    LoginApprearanceExtensions getCustomizedLoginAppearance();

    /**
     * 注入样式
     */
    ExternalProvider getCustomerLoginStyle();

    IDataProvider getDataProvider();

    String getTTID();
}
