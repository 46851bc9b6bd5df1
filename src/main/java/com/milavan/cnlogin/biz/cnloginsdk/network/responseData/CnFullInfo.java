/*
 * Binds one JSON object with fastjson: the inherited CnUserInfo fields sit at its top level, while
 * @JSONField names map three keys to an employee id, a second nested CnUserInfo and a list of
 * CnCompanyInfo records.
 */
package com.milavan.cnlogin.biz.cnloginsdk.network.responseData;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.cnlogin.biz.member.rpc.response.CnUserInfo;

import java.util.List;

public class CnFullInfo extends CnUserInfo {
    @JSONField(name = "employeeId")
    @Nullable
    private Long employeeId;
    /**
     * Separate from the inherited user fields; nothing copies values between the two.
     */
    @JSONField(name = "cnAccountWLUserInfo")
    private CnUserInfo cnUserInfo;

    /**
     * Null when the key is absent; an empty JSON array gives an empty list instead.
     */
    @JSONField(name = "cnAccountWLEmployeeInfos")
    private List<CnCompanyInfo> cnCompanyInfos;

    public List<CnCompanyInfo> getCnCompanyInfos() {
        return cnCompanyInfos;
    }

    public CnUserInfo getCnUserInfo() {
        return cnUserInfo;
    }

    @Nullable
    public Long getEmployeeId() {
        return employeeId;
    }

    public void setCnCompanyInfos(List<CnCompanyInfo> cnCompanyInfos) {
        this.cnCompanyInfos = cnCompanyInfos;
    }

    public void setCnUserInfo(CnUserInfo cnUserInfo) {
        this.cnUserInfo = cnUserInfo;
    }

    public void setEmployeeId(@Nullable Long employeeId) {
        this.employeeId = employeeId;
    }
}
