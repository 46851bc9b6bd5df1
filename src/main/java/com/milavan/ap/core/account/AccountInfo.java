/*
 * Holds a serializable snapshot of the logged-in user, filled by initCNLoginInfo from
 * UserInfoUtils and CNUniLoginService. That method first clears isTaobaoAccount. It then copies
 * the session id, account id, employee id, avatar URL and user name, and last copies the
 * enterprise and department fields from the current enterprise.
 */
package com.milavan.ap.core.account;

import androidx.annotation.Keep;

import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.login.model.CnUniCompany;
import com.milavan.cnuni.service.utils.UserInfoUtils;

import java.io.Serializable;

@Keep
public class AccountInfo implements Serializable {
    public String cnSid;
    public Long accountId;
    public Long enterpriseId;
    public Long departmentId;
    public String departmentName;
    public String cpCode;
    public String enterpriseName;
    public Long employeeId;
    public String userName;
    public String userAvatarUrl;
    public boolean isTaobaoAccount;

    public void initCNLoginInfo() {
        isTaobaoAccount = false;
        cnSid = UserInfoUtils.getCnSid();
        accountId = UserInfoUtils.getCnAccountId();
        employeeId = UserInfoUtils.getCnEmployeeId();
        userAvatarUrl = CNUniLoginService.getUserAvatarUrl();
        userName = CNUniLoginService.getUserName();
        CnUniCompany company = CNUniLoginService.getCurrentEnterprise();
        // With no current enterprise, the five enterprise and department fields keep whatever they
        // held before, which is null on a fresh object.
        if (company != null) {
            enterpriseName = company.getEnterpriseName();
            enterpriseId = company.getEnterpriseId();
            cpCode = company.getCpCode();
            departmentId = company.getDepartmentId();
            departmentName = company.getDepartmentName();
        }
    }

}
