/*
 * Exposes the current account's profile, company and department by combining session data read
 * directly from LoginSdkApi with a cached "full info" record. The record lives in the public
 * fullInfo field and in a private SharedPreferences file. On a cache miss it is read from that
 * file, and a background SDK query refreshes both copies. clearUserInfo bumps a generation counter
 * that makes any query still in flight discard its result. Every query completion, successful or
 * not, is reported to the V7 SDK adapter's LoginListener.
 */
package com.milavan.cnuni.service.login.v7;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.service.rpc.domain.ResponseResult;
import com.milavan.cnlogin.biz.cnloginsdk.network.responseData.CnAccountDepartmentInfoDTO;
import com.milavan.cnlogin.biz.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnlogin.biz.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnlogin.biz.init.LoginSdkApi;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.login.adapter.CNUniLoginSDKAdapter;
import com.milavan.cnuni.service.login.adapter.ILoginInfoAdapter;
import com.milavan.cnuni.service.login.adapter.ILoginSDKAdapter;
import com.milavan.cnuni.service.login.callback.LoginListener;
import com.milavan.cnuni.service.login.model.CnUniCompany;
import com.milavan.cnuni.service.login.model.CnUniDepartment;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CNLoginInfoAdapterV7 implements ILoginInfoAdapter {


    /**
     * Name of the SharedPreferences file that holds the JSON-serialised full info under the key
     * "CnFullInfo".
     */
    public String SP_KEY = "com.milavan.cnuni.service.login.v7";
    public CnFullInfo fullInfo;
    /**
     * True while a full-info query is in flight, so repeated cache misses do not start a second
     * query.
     */
    private final AtomicBoolean isQueryFullInfo = new AtomicBoolean(false);
    /**
     * Generation counter incremented by clearUserInfo; a query records its value at start and
     * drops its result if the value has changed.
     */
    private final AtomicInteger clearCount = new AtomicInteger(0);

    /**
     * Returns the first company entry whose employee id, compared as a string, equals the
     * session's employee id and which has department details; null when there is no cached info or
     * no match.
     */
    private CnCompanyInfo getCurrentCompanyInfo() {
        CnFullInfo fullInfo = getFullInfo(false);
        if (fullInfo == null || fullInfo.getCnCompanyInfos() == null) {
            return null;
        }
        for (CnCompanyInfo info : fullInfo.getCnCompanyInfos()) {
            if (info != null && Objects.equals(getEmployeeId(), String.valueOf(info.getEmployeeId())) && info.getCnAccountDepartmentInfoDTO() != null) {
                return info;
            }
        }
        return null;
    }

    /**
     * With no session id it always returns null. With a cached record and reload false it returns
     * that record. Otherwise it loads the stored JSON into fullInfo, returns that snapshot, and
     * starts a background query whose result replaces it later.
     */
    private CnFullInfo getFullInfo(boolean reload) {
        if ((fullInfo != null && !reload) || TextUtils.isEmpty(getCnSid())) {
            return TextUtils.isEmpty(getCnSid()) ? null : fullInfo;
        }

        SharedPreferences preferences = CNUniLoginService.getApplication().getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
        fullInfo = JSON.parseObject(preferences.getString("CnFullInfo", null), CnFullInfo.class);
        if (!isQueryFullInfo.get()) {
            isQueryFullInfo.set(true);
            final int generation = clearCount.get();
            LoginSdkApi.getInstance().queryUserFullInfo(result -> {
                // Example: a query starts while clearCount is 0, and a logout calls clearUserInfo,
                // making it 1; when the result arrives, 0 != 1, so it is neither cached nor
                // written back, and the cleared data stays cleared.
                if (result.isSuccess() && generation == clearCount.get()) {
                    fullInfo = result.getData();
                    preferences.edit().putString("CnFullInfo", JSON.toJSONString(fullInfo)).apply();
                }
                ILoginSDKAdapter adapter = CNUniLoginSDKAdapter.getInstance();
                if (adapter instanceof CnmLoginSDKAdapterV7) {
                    LoginListener listener = ((CnmLoginSDKAdapterV7) adapter).getListener();
                    if (listener != null) {
                        listener.onGetUserFullInfo(result.isSuccess());
                    }
                }
                // The flag is reset only inside the callback, so until the SDK answers, further
                // cache misses serve stored data without querying again.
                isQueryFullInfo.set(false);
            });
        }

        return fullInfo;
    }

    /**
     * Incrementing the generation first invalidates queries already running, and then the memory
     * and disk copies are removed.
     */
    public void clearUserInfo() {
        clearCount.incrementAndGet();
        fullInfo = null;
        SharedPreferences preferences = CNUniLoginService.getApplication().getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
        preferences.edit().remove("CnFullInfo").apply();
    }

    @Override
    public String getCnAccountId() {
        Long id = LoginSdkApi.getInstance().getCnAccountId();
        return id != null ? String.valueOf(id) : null;
    }

    @Override
    public String getCnSid() {
        return LoginSdkApi.getInstance().getSessionId();
    }

    @Override
    public CnUniDepartment getCurrentDepartment() {
        CnCompanyInfo info = getCurrentCompanyInfo();
        if (info != null) {
            CnAccountDepartmentInfoDTO departmentInfoDTO = info.getCnAccountDepartmentInfoDTO();
            if (departmentInfoDTO != null) {
                CnUniDepartment department = new CnUniDepartment();
                department.setName(departmentInfoDTO.getName());
                department.setProvinceId(departmentInfoDTO.getProvinceId());
                department.setCityId(departmentInfoDTO.getCityId());
                department.setAreaId(departmentInfoDTO.getAreaId());
                department.setTownId(departmentInfoDTO.getTownId());
                return department;
            }
        }
        return null;
    }

    @Override
    public CnUniCompany getCurrentEnterprise() {
        CnCompanyInfo info = getCurrentCompanyInfo();
        if (info != null) {
            CnUniCompany company = new CnUniCompany();
            company.setEnterpriseName(info.getEnterpriseName());
            company.setCpCode(info.getCpCode());
            company.setEnterpriseId(info.getEnterpriseId());
            company.setDepartmentId(info.getDepartmentId());
            company.setDepartmentName(info.getDepartmentName());
            company.setEmployeeName(info.getName());
            return company;
        }
        return null;
    }

    @Override
    public String getEmployeeId() {
        Long id = getEmployeeIdLong();
        return id != null ? String.valueOf(id) : null;
    }

    @Override
    public Long getEmployeeIdLong() {
        return LoginSdkApi.getInstance().getEmployeeId();
    }

    @Nullable
    @Override
    public String getLoginId() {
        // The user getters below read from the cached record via getFullInfo(false), so calling
        // one on a cache miss also triggers the background refresh.
        CnFullInfo fullInfo = getFullInfo(false);
        return fullInfo != null && fullInfo.getCnUserInfo() != null ? fullInfo.getCnUserInfo().getLoginId() : null;
    }

    @Override
    public String getMobile() {
        CnFullInfo fullInfo = getFullInfo(false);
        return fullInfo != null && fullInfo.getCnUserInfo() != null ? fullInfo.getCnUserInfo().getMobile() : null;
    }

    @Override
    public String getUserAvatarUrl() {
        CnFullInfo fullInfo = getFullInfo(false);
        return fullInfo != null && fullInfo.getCnUserInfo() != null ? fullInfo.getCnUserInfo().getAvatarUrl() : null;
    }

    @Override
    public String getUserName() {
        CnFullInfo fullInfo = getFullInfo(false);
        return fullInfo != null && fullInfo.getCnUserInfo() != null ? fullInfo.getCnUserInfo().getName() : null;
    }

    @Override
    public boolean isSessionValid() {
        return LoginSdkApi.getInstance().checkSessionValid();
    }
}
