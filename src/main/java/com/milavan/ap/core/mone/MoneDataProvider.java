/*
 * Supplies the monitoring SDK's base provider with app identity, context, device extras, H5
 * version and the current company and department. Each getter reads the runtime singleton, the H5
 * upgrade service or the login adapter at the moment it is called, and nothing is stored between
 * calls. The constructor runs ARouter injection first, so the autowired user field is filled
 * before any getter is used.
 */
package com.milavan.ap.core.mone;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.upgrade.H5UpgradeService;
import com.milavan.ap.feature.intf.user.IUser;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.service.login.adapter.CNUniLoginInfoAdapter;
import com.milavan.cnuni.service.login.model.CnUniCompany;
import com.milavan.cnuni.service.login.model.CnUniDepartment;
import com.milavan.wenger_base.config.MoneBizData;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import app.util.BaseMoneDataProvider;

/**
 * 菜鸟mone sdk监控数据提供者
 */
public class MoneDataProvider extends BaseMoneDataProvider {

    private static final String TAG = "MoneDataProvider";

    @Autowired(name = "/ap_feature_common/user")
    public IUser iUser;

    public MoneDataProvider() {
        // Injection has to happen here because the object is built directly, not obtained through
        // ARouter.
        ARouter.getInstance().inject(this);
    }

    /**
     * 获取app code
     */
    @Override
    @NonNull
    public String getAppCode() {
        return MilavanRuntime.getInstance().getMoneAppProductCode();
    }

    /**
     * 获取application
     */
    @Override
    @NonNull
    public Context getContext() {
        return MilavanRuntime.getInstance().getApplication();
    }

    @NonNull
    @Override
    public Map<String, Object> getDeviceExtInfo() {
        // Adds entries to the map the base class returns and hands back that same map object, not
        // a copy.
        Map<String, Object> original = super.getDeviceExtInfo();

        original.put("appFlavor", MilavanRuntime.getInstance().getAppFlavor());

        String assetsOrderCode = MilavanRuntime.getInstance().getWarehouseResCode();
        // Null or whitespace-only codes are skipped, so the key is left out rather than stored
        // empty; for example "  " adds nothing.
        if (StringUtils.isNotBlank(assetsOrderCode)) {
            original.put("outBizId4", assetsOrderCode);
        }

        return original;
    }

    /**
     * 获取h5版本信息
     */
    @Nullable
    @Override
    public String getH5Version() {
        return H5UpgradeService.getInstance().getVersionUsed();
    }

    /**
     * 获取MoneBizData
     */
    @Nullable
    @Override
    public MoneBizData getMoneBizData() {
        // A new object is built on every call. If there is no current enterprise or department,
        // the matching fields keep their defaults and the object is still returned, never null.
        MoneBizData bizData = new MoneBizData();
        CnUniCompany company = CNUniLoginInfoAdapter.getInstance().getCurrentEnterprise();
        if (company != null) {
            bizData.setCpName(company.getEnterpriseName());
            bizData.setCpCode(company.getCpCode());
        }
        CnUniDepartment department = CNUniLoginInfoAdapter.getInstance().getCurrentDepartment();
        if (department != null) {
            bizData.setCpProvince(department.getProvinceId());
            bizData.setCpCity(department.getCityId());
            bizData.setCpDistrict(department.getAreaId());
            bizData.setCpTown(department.getTownId());
        }
        // Each call writes the whole object as JSON to the info log.
        ApLog.i(TAG, "bizData = " + JSON.toJSONString(bizData));
        return bizData;
    }

    /**
     * Mone Sdk productCode
     */
    @Override
    public String getProductCode() {
        // Returns the same runtime value as getAppCode.
        return MilavanRuntime.getInstance().getMoneAppProductCode();
    }

    /**
     * 获取ttid
     */
    @NonNull
    @Override
    public String getTtid() {
        return MilavanRuntime.getInstance().getTtid();
    }

    /**
     * 获取设备SN码
     */
    @Nullable
    @Override
    public String getDeviceSnCode() {
        // Always reports that there is no serial number.
        return null;
    }

    @Override
    public boolean isCrossBorderApp() {
        return true;
    }
}
