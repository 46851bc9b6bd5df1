/*
 * Holds one employee record tied to an enterprise: it inherits every base employee field from
 * CnEmployeeBaseInfoDTO and adds enterprise, duty and department details, nested objects, an ext
 * map and a selection flag. It is a mutable bean, filled through setters, and each getter returns
 * the stored reference itself, not a copy.
 */
package com.milavan.cnlogin.biz.cnloginsdk.network.responseData;

import java.util.Map;

public class CnCompanyInfo extends CnEmployeeBaseInfoDTO {
    private Long cnAccountId;
    private String enterpriseName;
    private String dutyName;
    /**
     * departmentId and departmentName are stored separately from cnAccountDepartmentInfoDTO, and
     * no setter keeps them consistent with it.
     */
    private Long departmentId;
    private String departmentName;
    /**
     * Kept apart from the inherited id field; nothing here links or compares the two.
     */
    private Long employeeId;
    /**
     * Values are typed Object, so each entry must be checked and cast; the map is null until set.
     */
    private Map<String, Object> ext;

    private CnAccountDepartmentInfoDTO cnAccountDepartmentInfoDTO;
    private CnEmployeeAddressDTO cnEmployeeAddressDTO;
    private CnAccountEnterpriseInfoDTO cnAccountEnterpriseInfoDTO;

    /**
     * Starts as false rather than null, so getSelected returns false until setSelected runs;
     * setSelected(null) stores null, and auto-unboxing that would throw NullPointerException.
     */
    private Boolean isSelected=false;

    public CnAccountDepartmentInfoDTO getCnAccountDepartmentInfoDTO() {
        return cnAccountDepartmentInfoDTO;
    }

    public CnAccountEnterpriseInfoDTO getCnAccountEnterpriseInfoDTO() {
        return cnAccountEnterpriseInfoDTO;
    }

    public Long getCnAccountId() {
        return cnAccountId;
    }

    public CnEmployeeAddressDTO getCnEmployeeAddressDTO() {
        return cnEmployeeAddressDTO;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDutyName() {
        return dutyName;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    /**
     * The getSelected/setSelected pair names the bean property selected, not isSelected.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setCnAccountDepartmentInfoDTO(CnAccountDepartmentInfoDTO cnAccountDepartmentInfoDTO) {
        this.cnAccountDepartmentInfoDTO = cnAccountDepartmentInfoDTO;
    }

    public void setCnAccountEnterpriseInfoDTO(CnAccountEnterpriseInfoDTO cnAccountEnterpriseInfoDTO) {
        this.cnAccountEnterpriseInfoDTO = cnAccountEnterpriseInfoDTO;
    }

    public void setCnAccountId(Long cnAccountId) {
        this.cnAccountId = cnAccountId;
    }

    public void setCnEmployeeAddressDTO(CnEmployeeAddressDTO cnEmployeeAddressDTO) {
        this.cnEmployeeAddressDTO = cnEmployeeAddressDTO;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
