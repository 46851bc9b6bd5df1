/*
 * Data holder for one enterprise entry of an account: enterprise id, code, domain, name, employee
 * id and status, whether it is the default, and invite and join dates.
 */
package com.milavan.cnlogin.biz.cnloginsdk.network.responseData;

import java.util.Date;

public class CnAccountEnterpriseInfoDTO {

    private Long id;
    private String cpCode;
    private String domain;
    private Integer employeeStatus;
    /**
     * The accessors for this field are getDefault and setDefault; as a Boolean it can be null, so
     * using getDefault() directly as an if condition throws NullPointerException when it was never
     * set.
     */
    private Boolean isDefault;
    private Long employeeId;
    /**
     * Both dates are mutable objects, stored and returned by reference.
     */
    private Date invitedDate;
    private Date joinedDate;
    private String name;



    public String getCpCode() {
        return cpCode;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public String getDomain() {
        return domain;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public Integer getEmployeeStatus() {
        return employeeStatus;
    }

    public Long getId() {
        return id;
    }

    public Date getInvitedDate() {
        return invitedDate;
    }

    public Date getJoinedDate() {
        return joinedDate;
    }

    public String getName() {
        return name;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public void setEmployeeStatus(Integer employeeStatus) {
        this.employeeStatus = employeeStatus;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvitedDate(Date invitedDate) {
        this.invitedDate = invitedDate;
    }

    public void setJoinedDate(Date joinedDate) {
        this.joinedDate = joinedDate;
    }

    public void setName(String name) {
        this.name = name;
    }
}
