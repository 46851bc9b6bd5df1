/*
 * Configuration the app supplies to set up the V7 login SDK: region, login UI appearance and app
 * provider.
 */
package com.milavan.cnuni.service.login.v7;

import com.milavan.cnlogin.base.biz.entity.CNDomainCountry;
import com.milavan.cnlogin.biz.common.config.LoginAppearanceExtensions;
import com.milavan.cnlogin.biz.init.DefaultAppProvider;

public interface ILoginDataV7 {
    /**
     * 当前区域码
     */
    CNDomainCountry getDomainCode();

    /**
     * 登录SDK 定制化外观
     */
    LoginAppearanceExtensions getCustomizedLoginAppearance();

    /**
     * App provider handed to LoginSdkApi.init at the start of SDK setup.
     */
    DefaultAppProvider getAppProvider();

}
