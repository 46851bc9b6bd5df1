/*
 * Supplies the base Mone data provider with this app's identity and context, extra device fields,
 * and the logged-in user's account and company data. Every getter reads live state from
 * MilavanRuntime, LdsAppRuntime, SupplyChainService or CnAccountManager on each call, so values
 * follow the current login and supply chain with no caching here.
 */
package com.milavan.cs.mone;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.network.responseData.CnAccountDepartmentInfoDTO;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnuni.common_business.utils.AppUtils;
import com.milavan.cnuni.common_business.utils.UserInfoUtils;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cs.LdsAppRuntime;
import com.milavan.cs.supplychain.SupplyChainService;
import com.milavan.wenger_base.config.MoneBizData;

import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

import app.util.BaseMoneDataProvider;

public class LdsMoneDataProvider extends BaseMoneDataProvider {
    @Override
    @NonNull
    public String getAppCode() {
        // The code is a fixed prefix plus the current supply-chain id, so id 12 gives
        // LDS-APP-Android-12; it changes whenever the current supply chain changes.
        return "LDS-APP-Android-" + SupplyChainService.getInstance().getCurrentSupplyChainId();
    }

    @Override
    @NonNull
    public Context getContext() {
        return MilavanRuntime.getInstance().getApplication();
    }

    @Override
    @NonNull
    public Map<String, Object> getDeviceExtInfo() {
        // Adds to the map built by the base class; resCode is put only when non-blank, so a null
        // or whitespace task code leaves that key absent rather than empty.
        Map<String, Object> deviceExtInfo = super.getDeviceExtInfo();
        deviceExtInfo.put("appFlavor", MilavanRuntime.getInstance().getAppFlavor());
        String resCode = LdsAppRuntime.getTaskResCode();
        if (StringUtils.isNotBlank(resCode)) {
            deviceExtInfo.put("resCode", resCode);
        }
        return deviceExtInfo;
    }

    @Nullable
    @Override
    public String getDeviceSnCode() {
        return null;
    }

    @Override
    @Nullable
    public MoneBizData getMoneBizData() {
        MoneBizData bizData = new MoneBizData();
        // Without login info the account and employee ids stay unset, while the company fields
        // below may still be filled.
        CnLoginInfo info = CnAccountManager.getLoginInfo();
        if (info != null) {
            bizData.setCnAccountId(String.valueOf(info.getCnAccountId()));
            bizData.setCnEmployeeId(String.valueOf(info.getEmployeeId()));
        }
        CnFullInfo allInfo = CnAccountManager.getFullInfo();
        if (allInfo != null && allInfo.getCnCompanyInfos() != null) {
            for (CnCompanyInfo companyInfo :
                    allInfo.getCnCompanyInfos()) {
                // A company entry is used only when its employee id equals the current user's and
                // it has department info; the loop does not stop at a match, so if several entries
                // match, the last one's values remain.
                if (companyInfo != null && Objects.equals(UserInfoUtils.getCnEmployeeId(),
                        companyInfo.getEmployeeId())
                        && companyInfo.getCnAccountDepartmentInfoDTO() != null) {
                    CnAccountDepartmentInfoDTO departmentInfoDTO = companyInfo.getCnAccountDepartmentInfoDTO();
                    bizData.setCpName(companyInfo.getEnterpriseName());
                    bizData.setCpCode(companyInfo.getCpCode());
                    bizData.setCpProvince(departmentInfoDTO.getProvinceId());
                    bizData.setCpCity(departmentInfoDTO.getCityId());
                    bizData.setCpDistrict(departmentInfoDTO.getAreaId());
                    bizData.setCpTown(departmentInfoDTO.getTownId());
                }
            }
        }
        return bizData;
    }

    @Override
    public boolean isCrossBorderApp() {
        return true;
    }

    @Override
    public String getProductCode() {
        // Built the same way as getAppCode, so both return the same string.
        return "LDS-APP-Android-" + SupplyChainService.getInstance().getCurrentSupplyChainId();
    }

    @NonNull
    @Override
    public String getTtid() {
        return AppUtils.getTTID(getContext());
    }
}
