/*
 * Answers questions about the signed-in user, the session and the current enterprise. Every getter
 * reads afresh from the CNUniLoginInfoAdapter singleton, so nothing is cached here. Most getters
 * turn a missing company or id into an empty string. getUser collects several of these values into
 * one JSON object.
 */
package com.milavan.ap.feature.impl.user;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.user.IUser;
import com.milavan.cnuni.service.login.adapter.CNUniLoginInfoAdapter;
import com.milavan.cnuni.service.login.model.CnUniCompany;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/ap_feature_common/user")
public class UserService implements IUser {

    private static final String TAG = "UserService";

    public String resCode;

    /**
     * This field is set by the ARouter inject call in the constructor, looked up by this path.
     */
    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;

    /**
     * Inject has to run here, or iCache stays null.
     */
    public UserService(){
        ARouter.getInstance().inject(this);
    }

    @Override
    public void init(Context context) {

    }

    /**
     * Logged in means the session id is neither null nor empty.
     */
    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(CNUniLoginInfoAdapter.getInstance().getCnSid());
    }

    /**
     * This check is delegated on its own, so it can differ from isLogin.
     */
    @Override
    public boolean isSessionValid() {
        return CNUniLoginInfoAdapter.getInstance().isSessionValid();
    }

    /**
     * A null id or the literal text "null" both become "". For example, "null" gives "", null
     * gives "", and "42" gives "42".
     */
    @Override
    public String getAccountId() {
        String accountId = CNUniLoginInfoAdapter.getInstance().getCnAccountId();
        if (StringUtils.equals("null",accountId)){
            return "";
        }
        return Objects.toString(accountId, "");
    }

    @Override
    public String getUserName() {
        // Unlike the id getters, no null-to-empty mapping is applied here.
        return CNUniLoginInfoAdapter.getInstance().getUserName();
    }

    @Override
    public String getUserAvatarUrl() {
        return CNUniLoginInfoAdapter.getInstance().getUserAvatarUrl();
    }

    @Override
    public String getDepartmentName() {
        // "" is returned only when there is no current enterprise. The company's own department
        // name is passed through as is.
        CnUniCompany company = CNUniLoginInfoAdapter.getInstance().getCurrentEnterprise();
        return company == null ? "" : company.getDepartmentName();
    }

    @Override
    public String getDepartmentId() {
        CnUniCompany company = CNUniLoginInfoAdapter.getInstance().getCurrentEnterprise();
        if (company == null) {
            return "";
        }
        // The boxed id may be null, which gives "". Otherwise it becomes its decimal text, so
        // 1001L gives "1001".
        Long departmentId = company.getDepartmentId();
        return departmentId == null ? "" : String.valueOf(departmentId);
    }

    @Override
    public String getEnterpriseName() {
        CnUniCompany company = CNUniLoginInfoAdapter.getInstance().getCurrentEnterprise();
        return company == null ? "" : company.getEnterpriseName();
    }

    @Override
    public String getEnterpriseId() {
        CnUniCompany company = CNUniLoginInfoAdapter.getInstance().getCurrentEnterprise();
        // A missing company and a missing id both end in "".
        Long enterpriseId = company == null ? null : company.getEnterpriseId();
        return enterpriseId == null ? "" : String.valueOf(enterpriseId);
    }

    @Override
    public String getCpCode() {
        CnUniCompany company = CNUniLoginInfoAdapter.getInstance().getCurrentEnterprise();
        return company == null ? "" : company.getCpCode();
    }

    @Override
    public String getEmployeeName() {
        CnUniCompany company = CNUniLoginInfoAdapter.getInstance().getCurrentEnterprise();
        // A missing company and a null name both end in "".
        String employeeName = company == null ? "" : CNUniLoginInfoAdapter.getInstance().getCurrentEnterprise().getEmployeeName();
        return employeeName == null ? "" : employeeName;
    }

    @Override
    public String getEmployeeId() {
        Long employeeId = CNUniLoginInfoAdapter.getInstance().getEmployeeIdLong();
        return employeeId == null ? "" : String.valueOf(employeeId);
    }

    @Override
    public String getPhone() {
        return CNUniLoginInfoAdapter.getInstance().getMobile();
    }

    @Override
    public String getSession() {
        return CNUniLoginInfoAdapter.getInstance().getCnSid();
    }

    /**
     * Keys whose value is null are left out, because org.json's put removes the mapping when given
     * null.
     */
    @Override
    public JSONObject getUser() {
        JSONObject map = new JSONObject();
        try {
            map.put("userId", getAccountId());
            map.put("name", getUserName());
            map.put("phone", getPhone());
            map.put("employeeId", getEmployeeId());
            map.put("session", getSession());
            map.put("avatarUrl", getUserAvatarUrl());
        } catch (JSONException e) {
            ApLog.e(TAG, "getUser", "errMsg=" + e.getMessage(),e);
        }
        return map;
    }

}
