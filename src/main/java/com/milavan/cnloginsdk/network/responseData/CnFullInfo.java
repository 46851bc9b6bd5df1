/*
 * Response model that adds a nested user record, a company list and an employee id to the
 * inherited user fields, read by fastjson from the named JSON keys.
 */
package com.milavan.cnloginsdk.network.responseData;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CnFullInfo extends CnUserInfo {
    @JSONField(name = "cnAccountWLUserInfo")
    private CnUserInfo cnUserInfo;
    @JSONField(name = "cnAccountWLEmployeeInfos")
    private List<CnCompanyInfo> cnCompanyInfos;
    @JSONField(name = "employeeId")
    private Long employeeId;
}
