/*
 * Plain data holder for a department record in a response: ids for the node, its parent, its user,
 * enterprise and manager, several codes, integer type and status values, an address split into
 * region ids plus detail text, and creation and modification times. Every field is a boxed or
 * reference type, so a value absent from the response stays null rather than zero or false.
 * Getters return the stored objects and setters store them as given, with no checks and no
 * copying.
 */
package com.milavan.cnlogin.biz.cnloginsdk.network.responseData;

import java.util.Date;

public class CnAccountDepartmentInfoDTO {

    /**
     * All ids are Long wrappers: unboxing a null one, as in long x = getId(), throws
     * NullPointerException.
     */
    private Long id;
    private Long parentId;
    /**
     * type, resourceStatus and status are raw integers; this class gives them no meaning and does
     * not check their range.
     */
    private Integer type;
    private String orgCode;
    private String resourceCode;
    private Long resourceId;
    private Integer resourceStatus;
    private String fullCode;
    private String name;
    private String alipayAccount;
    private Integer status;
    /**
     * Both dates are mutable java.util.Date objects shared by reference with whoever set or reads
     * them.
     */
    private Date gmtCreate;
    private Date gmtModified;
    private String description;
    /**
     * Kept as a single string; any structure inside it is left to callers to parse.
     */
    private String attributes;
    /**
     * The region is stored as four separate ids from province down to town, with the free text in
     * addressDetail.
     */
    private Long provinceId;
    private Long cityId;
    private Long areaId;
    private Long townId;
    private String addressDetail;
    private Long userId;
    private Long enterpriseId;
    private Long managerId;

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public Long getAreaId() {
        return areaId;
    }

    public String getAttributes() {
        return attributes;
    }

    public Long getCityId() {
        return cityId;
    }

    public String getDescription() {
        return description;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public String getFullCode() {
        return fullCode;
    }

    /**
     * Returns the stored Date itself, so changing the returned object alters this record too.
     */
    public Date getGmtCreate() {
        return gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public Long getId() {
        return id;
    }

    public Long getManagerId() {
        return managerId;
    }

    public String getName() {
        return name;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public Long getParentId() {
        return parentId;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public Integer getResourceStatus() {
        return resourceStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTownId() {
        return townId;
    }

    public Integer getType() {
        return type;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setFullCode(String fullCode) {
        this.fullCode = fullCode;
    }

    /**
     * Keeps the caller's Date reference; later changes to that object show up here.
     */
    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setManagerId(Long managerId) {
        this.managerId = managerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceStatus(Integer resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTownId(Long townId) {
        this.townId = townId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
