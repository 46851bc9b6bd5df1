/*
 * Read access to the signed-in user's session and identity, including session id, account id,
 * name, mobile, employee id, department and enterprise. CNUniLoginInfoAdapter supplies the
 * implementation that matches the SDK version.
 */
package com.milavan.cnuni.service.login.adapter;

import androidx.annotation.Nullable;

import com.milavan.cnuni.service.login.model.CnUniCompany;
import com.milavan.cnuni.service.login.model.CnUniDepartment;

public interface ILoginInfoAdapter {

    String getCnSid();

    String getCnAccountId();

    String getUserAvatarUrl();

    String getUserName();

    String getMobile();

    String getEmployeeId();

    Long getEmployeeIdLong();

    boolean isSessionValid();

    CnUniDepartment getCurrentDepartment();

    CnUniCompany getCurrentEnterprise();

    @Nullable
    String getLoginId();

}
