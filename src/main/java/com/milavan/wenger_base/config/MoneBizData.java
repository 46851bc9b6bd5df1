/*
 * Mutable bean with getters and setters for an account ID, an employee ID, a code and a name, five
 * Long location levels from country down to town, and a free-form extInfo map. It contains no
 * logic. Every field starts null, and each setter stores its argument as given.
 */
package com.milavan.wenger_base.config;

import java.util.Map;

public class MoneBizData {
    private String cnAccountId;
    private String cnEmployeeId;
    /**
     * The location levels are boxed Long, so an absent value stays null rather than 0, and
     * unboxing a null into a long throws NullPointerException.
     */
    private Long cpCity;
    private String cpCode;
    private Long cpCountry;
    private Long cpDistrict;
    private String cpName;
    private Long cpProvince;
    private Long cpTown;
    /**
     * The setter stores the caller's map reference and the getter returns it, so changes made
     * through either side also change this object's data.
     */
    private Map<String, Object> extInfo;

    public String getCnAccountId() {
        return cnAccountId;
    }

    public String getCnEmployeeId() {
        return cnEmployeeId;
    }

    public Long getCpCity() {
        return cpCity;
    }

    public String getCpCode() {
        return cpCode;
    }

    public Long getCpCountry() {
        return cpCountry;
    }

    public Long getCpDistrict() {
        return cpDistrict;
    }

    public String getCpName() {
        return cpName;
    }

    public Long getCpProvince() {
        return cpProvince;
    }

    public Long getCpTown() {
        return cpTown;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public void setCnAccountId(String cnAccountId) {
        this.cnAccountId = cnAccountId;
    }

    public void setCnEmployeeId(String cnEmployeeId) {
        this.cnEmployeeId = cnEmployeeId;
    }

    public void setCpCity(Long cpCity) {
        this.cpCity = cpCity;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setCpCountry(Long cpCountry) {
        this.cpCountry = cpCountry;
    }

    public void setCpDistrict(Long cpDistrict) {
        this.cpDistrict = cpDistrict;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setCpProvince(Long cpProvince) {
        this.cpProvince = cpProvince;
    }

    public void setCpTown(Long cpTown) {
        this.cpTown = cpTown;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

}
