/*
 * Holds the base attributes of an employee record: Long ids, string identifiers, Integer codes,
 * name and mobile, two string maps and four timestamps. Every field is a boxed type or reference
 * with no default, so anything never set reads back as null, and each getter returns the stored
 * object itself. CnCompanyInfo extends this class, so these fields appear on each of its
 * instances.
 */
package com.milavan.cnlogin.biz.cnloginsdk.network.responseData;

import java.util.Date;
import java.util.Map;

public class CnEmployeeBaseInfoDTO {

    private Long id;
    private Long enterpriseId;
    private Long mainAccountId;
    private Long accountId;
    private String cpCode;
    private String cpUserId;
    private String employeeNo;
    /**
     * status, dutyType and fromType are raw Integer codes; their valid values are not defined in
     * this class, and null means unset.
     */
    private Integer status;
    private Integer dutyType;
    private String name;
    private String mobile;
    private Integer fromType;
    /**
     * Unlike the Object-valued ext map on CnCompanyInfo, tags and attributes hold String values
     * only.
     */
    private Map<String, String> tags;
    private Map<String, String> attributes;
    /**
     * java.util.Date is mutable and the getters return the same instance, so changing a returned
     * Date changes this object too.
     */
    private Date entryTime;
    private Date demissionTime;
    private Date gmtCreate;
    private Date gmtModified;

    public Long getAccountId() {
        return accountId;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getCpCode() {
        return cpCode;
    }

    public String getCpUserId() {
        return cpUserId;
    }

    public Date getDemissionTime() {
        return demissionTime;
    }

    public Integer getDutyType() {
        return dutyType;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public Date getEntryTime() {
        return entryTime;
    }

    public Integer getFromType() {
        return fromType;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    /**
     * The ids are Long, so compare them with equals; == on two boxed values such as 128 and 128
     * can be false because only -128 to 127 are cached.
     */
    public Long getId() {
        return id;
    }

    public Long getMainAccountId() {
        return mainAccountId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public Integer getStatus() {
        return status;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setCpUserId(String cpUserId) {
        this.cpUserId = cpUserId;
    }

    public void setDemissionTime(Date demissionTime) {
        this.demissionTime = demissionTime;
    }

    public void setDutyType(Integer dutyType) {
        this.dutyType = dutyType;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setEntryTime(Date entryTime) {
        this.entryTime = entryTime;
    }

    public void setFromType(Integer fromType) {
        this.fromType = fromType;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMainAccountId(Long mainAccountId) {
        this.mainAccountId = mainAccountId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }
}
