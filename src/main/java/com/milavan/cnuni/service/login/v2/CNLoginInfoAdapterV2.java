/*
 * Reads the current login state from the V2 SDK's static CNLoginManager and maps it onto the
 * shared model types. Company and department come from the entry in the full info's company list
 * whose employee id matches the logged-in employee. User fields come from the full info's user
 * record. When the full info or a match is missing, the company and department getters return
 * empty model objects rather than null, and the user-field getters return null.
 */
package com.milavan.cnuni.service.login.v2;

import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.network.responseData.CnAccountDepartmentInfoDTO;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.service.login.adapter.ILoginInfoAdapter;
import com.milavan.cnuni.service.login.model.CnUniCompany;
import com.milavan.cnuni.service.login.model.CnUniDepartment;

import java.util.List;

public class CNLoginInfoAdapterV2 implements ILoginInfoAdapter {

    private static final String TAG = "CNLoginInfoAdapterV2";

    @Override
    public String getCnAccountId() {
        return String.valueOf(CNLoginManager.getCnAccountId());
    }

    public String getCnSid() {
        return CNLoginManager.getCnSid();
    }

    /**
     * 当前企业
     */
    public CnUniCompany getCurrentEnterprise() {
        // An empty CnUniCompany is returned when no company matches, so callers must check its
        // fields, not the object.
        CnCompanyInfo companyInfo = getCompanyInfo();
        CnUniCompany cnUniCompany = new CnUniCompany();
        if (companyInfo != null) {
            cnUniCompany.setCpCode(companyInfo.getCpCode());
            cnUniCompany.setEnterpriseName(companyInfo.getEnterpriseName());
            cnUniCompany.setEnterpriseId(companyInfo.getEnterpriseId());
            cnUniCompany.setDepartmentId(companyInfo.getDepartmentId());
            cnUniCompany.setDepartmentName(companyInfo.getDepartmentName());
        }
        return cnUniCompany;
    }

    /**
     * 当前部门
     */
    public CnUniDepartment getCurrentDepartment() {
        CnCompanyInfo companyInfo = getCompanyInfo();
        CnUniDepartment cnUniDepartment = new CnUniDepartment();
        if (companyInfo != null) {
            // The department is nested in the matched company; if either level is missing, every
            // field of the result stays null.
            CnAccountDepartmentInfoDTO deptInfo = companyInfo.getCnAccountDepartmentInfoDTO();
            if (deptInfo != null) {
                cnUniDepartment.setName(deptInfo.getName());
                cnUniDepartment.setProvinceId(deptInfo.getProvinceId());
                cnUniDepartment.setCityId(deptInfo.getCityId());
                cnUniDepartment.setAreaId(deptInfo.getAreaId());
                cnUniDepartment.setTownId(deptInfo.getTownId());
            }
        }
        return cnUniDepartment;
    }

    @Override
    public String getEmployeeId() {
        return String.valueOf(CNLoginManager.getCnEmployeeId());
    }

    @Override
    public Long getEmployeeIdLong() {
        // Raw SDK value that getCompanyInfo compares against each company's employee id.
        return CNLoginManager.getCnEmployeeId();
    }

    public String getMobile() {
        CnUserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return null;
        }
        return userInfo.getMobile();
    }

    public String getUserName() {
        CnUserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return null;
        }
        return userInfo.getName();
    }

    public String getUserAvatarUrl() {
        CnUserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return null;
        }
        return userInfo.getAvatarUrl();
    }

    @Override
    public String getLoginId() {
        // 菜鸟登录下无 loginId
        return "";
    }

    public boolean isSessionValid() {
        try {
            // Any exception from the session manager is logged and reported as an invalid session
            // instead of propagating.
            return CNSessionManager.getInstance().isCnSidValid();
        } catch (Exception e) {
            CLog.e(TAG, "checkSessionValid. Exception:" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    private CnCompanyInfo getCompanyInfo() {
        CnFullInfo cnFullInfo = CNLoginManager.getCnFullInfo();
        if (cnFullInfo == null) {
            return null;
        }
        if (cnFullInfo.getCnCompanyInfos() == null || cnFullInfo.getCnCompanyInfos().isEmpty()) {
            return null;
        }
        // The first entry whose employee id equals the current one wins; e.g. with current id 42
        // and entries for 7 and 42, the second entry is returned, and with no equal entry the
        // result is null.
        Long employeeId = getEmployeeIdLong();
        // The raw cast lets the loop treat each element as CnCompanyInfo without a compile-time
        // generic check.
        for (CnCompanyInfo companyInfo : (List<CnCompanyInfo>) (List) cnFullInfo.getCnCompanyInfos()) {
            if (companyInfo.getEmployeeId().equals(employeeId)) {
                return companyInfo;
            }
        }
        return null;
    }

    /**
     * Null when the SDK holds no full info; the user-field getters above turn this into a null
     * result.
     */
    public CnUserInfo getUserInfo() {
        CnFullInfo cnFullInfo = CNLoginManager.getCnFullInfo();
        if (cnFullInfo == null) {
            return null;
        }
        return cnFullInfo.getCnUserInfo();
    }

}
