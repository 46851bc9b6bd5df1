/*
 * Mutable record for one component, holding its code, description, feature map, parent part code,
 * status, supplier, supplier model and type. Each constructor fills a different subset of fields
 * and leaves the others null. The status starts at STATUS_NORMAL unless a constructor that takes a
 * status, or setStatus, replaces it. The getters hand back the stored references as they are, so
 * the feature map returned is the same object that was set.
 */
package com.milavan.wenger_entities.model.common;

import java.util.Map;

public class Part {
    /**
     * Status is a plain int, and neither the constructors nor setStatus check it against these two
     * values.
     */
    public static final int STATUS_FAULT = 2;
    public static final int STATUS_NORMAL = 1;
    /**
     * 零部件代号
     */
    private String code;
    /**
     * 零部件描述
     */
    private String detail;
    /**
     * 部件特征
     */
    private Map<String, Object> feature;
    /**
     * 父零部件代号
     */
    private String parentCode;
    /**
     * 零部件状态 1:正常 2:故障
     */
    private int status = STATUS_NORMAL;
    /**
     * 供货厂商
     */
    private String supplier;
    /**
     * 供货型号
     */
    private String supplierModel;
    /**
     * 零部件类型
     */
    private String type;

    /**
     * Stores whatever status it is given, so any integer, not just 1 or 2, can end up in the
     * field.
     */
    public Part(String code, int status) {
        this.code = code;
        this.status = status;
    }

    public Part(String type, String code, int status) {
        this.type = type;
        this.code = code;
        this.status = status;
    }

    /**
     * Status keeps the field's initial value STATUS_NORMAL, and parentCode, supplier and the other
     * unset fields stay null.
     */
    public Part(String type, String code) {
        this.type = type;
        this.code = code;
    }

    public Part(String type, String code, String parentCode) {
        this.type = type;
        this.code = code;
        this.parentCode = parentCode;
    }

    /**
     * Sets no status, so the part starts as STATUS_NORMAL.
     */
    public Part(String type, String code, String parentCode, String supplier, String supplierModel) {
        this.type = type;
        this.code = code;
        this.parentCode = parentCode;
        this.supplier = supplier;
        this.supplierModel = supplierModel;
    }

    public String getCode() {
        return this.code;
    }

    public String getDetail() {
        return this.detail;
    }

    public Map<String, Object> getFeature() {
        return this.feature;
    }

    public String getParentCode() {
        return this.parentCode;
    }

    public int getStatus() {
        return this.status;
    }

    public String getSupplier() {
        return this.supplier;
    }

    public String getSupplierModel() {
        return this.supplierModel;
    }

    public String getType() {
        return this.type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Keeps the caller's map reference, so later changes to that map show through getFeature.
     */
    public void setFeature(Map<String, Object> feature) {
        this.feature = feature;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setSupplierModel(String supplierModel) {
        this.supplierModel = supplierModel;
    }

    public void setType(String type) {
        this.type = type;
    }
}
