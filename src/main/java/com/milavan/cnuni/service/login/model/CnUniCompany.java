package com.milavan.cnuni.service.login.model;

import lombok.Getter;
import lombok.Setter;

/**
 * The company the user is logged in for. Every field stays null when the login SDK has no company
 * info.
 */
@Getter
@Setter
public class CnUniCompany {
    private String enterpriseName;
    private String cpCode;
    private Long enterpriseId;
    private Long departmentId;
    private String departmentName;
    private String employeeName;
}
