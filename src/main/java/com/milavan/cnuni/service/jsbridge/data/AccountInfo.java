/*
 * Gathers the signed-in user's identity and company details for handing to a page. initCNLoginInfo
 * first copies the session id, account, employee, avatar and name values from the login helpers.
 * It then searches the account manager's full info for a company entry whose employee id matches,
 * and copies that entry's enterprise, department, code and main-account fields.
 */
package com.milavan.cnuni.service.jsbridge.data;

import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.network.responseData.CnAccountDepartmentInfoDTO;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnuni.common_business.utils.UserInfoUtils;
import com.milavan.cnuni.service.login.CNUniLoginService;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Objects;

public class AccountInfo implements Serializable{

    /**
     * 是否是淘系账号
     */
    public boolean isTaobaoAccount;

    public Long accountId;

    public String cnSid;

    public Long mainAccountId;

    public Long employeeId;

    public String cpCode;

    public Long enterpriseId;

    public String enterpriseName;

    public String userAvatarUrl;

    public Long departmentId;

    public String userName;

    public String departmentName;

    /**
     * Fields are not cleared beforehand, so when no company entry matches, the company and
     * department fields keep their previous values (null on a fresh object).
     */
    public void initCNLoginInfo() {
        isTaobaoAccount = false;
        cnSid = UserInfoUtils.getCnSid();
        accountId = UserInfoUtils.getCnAccountId();
        employeeId = UserInfoUtils.getCnEmployeeId();
        userAvatarUrl = CNUniLoginService.getUserAvatarUrl();
        userName = CNUniLoginService.getUserName();

        CnFullInfo fullInfo = CnAccountManager.getFullInfo();
        // Without full info or a company list, the object is left with only the basic login values
        // set above.
        if(fullInfo != null && fullInfo.getCnCompanyInfos() != null) {
            for (CnCompanyInfo cnCompanyInfo : fullInfo.getCnCompanyInfos()) {
                // Objects.equals tolerates a null employeeId: it then matches only an entry whose
                // employee id is also null.
                if (cnCompanyInfo != null && Objects.equals(employeeId, cnCompanyInfo.getEmployeeId())) {
                    // An entry that matches but has no department info is skipped, so a later
                    // entry with the same employee id can still be used; the first complete match
                    // wins.
                    if (cnCompanyInfo.getCnAccountDepartmentInfoDTO() == null) {
                        continue;
                    }
                    CnAccountDepartmentInfoDTO info = cnCompanyInfo.getCnAccountDepartmentInfoDTO();
                    enterpriseName = cnCompanyInfo.getEnterpriseName();
                    enterpriseId = cnCompanyInfo.getEnterpriseId();
                    cpCode = cnCompanyInfo.getCpCode();
                    departmentId = cnCompanyInfo.getDepartmentId();
                    mainAccountId = cnCompanyInfo.getMainAccountId();
                    departmentName = info.getName();
                    break;
                }
            }
        }

    }

}
