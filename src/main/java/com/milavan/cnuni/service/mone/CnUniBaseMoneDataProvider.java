/*
 * Supplies the base data provider with the application context, a snapshot of the logged-in
 * account, company and location, and the TTID. Each getMoneBizData call builds its object fresh
 * from the login service. The class is abstract, so a subclass must provide whatever the base
 * class still leaves open.
 */
package com.milavan.cnuni.service.mone;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.basic.utils.AppUtils;
import com.milavan.cnuni.basic.utils.ContextUtil;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.login.model.CnUniCompany;
import com.milavan.cnuni.service.login.model.CnUniDepartment;
import com.milavan.cnuni.service.utils.UserInfoUtils;
import com.milavan.wenger_base.config.MoneBizData;

import app.util.BaseMoneDataProvider;

public abstract class CnUniBaseMoneDataProvider extends BaseMoneDataProvider {

    /**
     * 获取全局ApplicationContext
     */
    @NonNull
    @Override
    public Context getContext() {
        return ContextUtil.getApplication();
    }

    /**
     * 获取和业务相关的数据，比如员工、站点等账号数据
     */
    @Nullable
    @Override
    public MoneBizData getMoneBizData() {
        // A new object is built on every call, so it always reflects the enterprise and department
        // current at that moment. The account and employee IDs are always set. The company and
        // location fields stay unset when there is no current enterprise or department.
        MoneBizData bizData = new MoneBizData();
        bizData.setCnAccountId(String.valueOf(UserInfoUtils.getCnAccountId()));
        bizData.setCnEmployeeId(String.valueOf(UserInfoUtils.getCnEmployeeId()));
        CnUniCompany enterprise = CNUniLoginService.getCurrentEnterprise();
        if(enterprise != null) {
            bizData.setCpName(enterprise.getEnterpriseName());
            bizData.setCpCode(enterprise.getCpCode());
        }

        CnUniDepartment department = CNUniLoginService.getCurrentDepartment();
        if(department != null) {
            bizData.setCpProvince(department.getProvinceId());
            bizData.setCpCity(department.getCityId());
            bizData.setCpDistrict(department.getAreaId());
            bizData.setCpTown(department.getTownId());
        }
        // Every call logs the whole object as JSON under this fixed tag.
        CLog.i("LdsMoneDataProvider", "bizData = " + JSON.toJSONString(bizData));
        return bizData;
    }

    /**
     * 返回 TTID
     */
    @NonNull
    @Override
    public String getTtid() {
        return AppUtils.getTTID(getContext());
    }

    @Nullable
    @Override
    public String getDeviceSnCode() {
        // No device serial is provided here, which the @Nullable contract allows.
        return null;
    }
}
