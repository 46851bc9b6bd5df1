/*
 * Supplies the environment, app version name, TTID and one of two version-specific login data
 * objects; LoginSdkVersionCheck picks the SDK line by which data object is non-null.
 */
package com.milavan.cnuni.service.login.appprovider;

import com.milavan.cnuni.basic.env.CnUniEnv;
import com.milavan.cnuni.service.login.v2.ILoginDataV2;
import com.milavan.cnuni.service.login.v7.ILoginDataV7;

public interface ILoginDataProvider {

    CnUniEnv getEnv();
    String getAppVerName();
    String getTTID();
    ILoginDataV2 getLoginDataV2();
    ILoginDataV7 getLoginDataV7();

}
