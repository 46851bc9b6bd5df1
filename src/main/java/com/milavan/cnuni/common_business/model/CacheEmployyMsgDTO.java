package com.milavan.cnuni.common_business.model;

import java.io.Serializable;

/**
 * The signed-in employee as the station pages cache it (storage key "NOW_EMPLOYY_KEY").
 */
public class CacheEmployyMsgDTO implements Serializable {
    private String employeeId;
    private String employeeName;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }
}
