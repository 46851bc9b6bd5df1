/*
 * Supplies the V2 SDK's host data provider and an optional login style and appearance; the V2
 * adapter casts the provider to ExtendedAppProvider and skips a null style or appearance.
 */
package com.milavan.cnuni.service.login.v2;

import com.ali.user.mobile.app.dataprovider.IDataProvider;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnloginsdk.config.CNLoginSytle;

public interface ILoginDataV2 {

    CNLoginSytle getCustomerLoginStyle();

    IDataProvider getDataProvider();

    LoginApprearanceExtensions getCustomizedLoginAppearance();

}
