package com.milavan.cnloginsdk.network.responseData;

import java.io.Serializable;
import lombok.Data;

/**
 * Data of a member API answer.
 */
@Data
public class CnCompanyInfo implements Serializable {
    private Long employeeId;
    private String employeeName;
    private String cpCode;
    private String enterpriseName;
    private Long enterpriseId;
    private Long departmentId;
    private String departmentName;
    private Long mainAccountId;
    private CnAccountDepartmentInfoDTO cnAccountDepartmentInfoDTO;
    private String employeeNo;
    private String dutyName;
    private boolean selected;
}
