/*
 * User session contract as an ARouter provider. It exposes session validity and login state, the
 * user as a JSONObject, and string getters for user, employee, account, enterprise, department and
 * cpCode fields.
 */
package com.milavan.ap.feature.intf.user;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

public interface IUser extends IProvider {

    String getSession();

    boolean isSessionValid();

    boolean isLogin();

    JSONObject getUser();

    String getUserName();

    String getUserAvatarUrl();

    String getPhone();

    String getEmployeeName();

    String getEmployeeId();

    String getAccountId();

    String getEnterpriseId();

    String getEnterpriseName();

    String getCpCode();

    String getDepartmentId();

    String getDepartmentName();

}
