/*
 * Generic response wrapper: a success flag, a message code and text, a payload in data or model,
 * an extension map, paging fields and a popup string. success starts as Boolean.TRUE, so a Result
 * reads as successful until something sets it otherwise. Every member is a plain property with no
 * derived logic.
 */
package com.milavan.cnuni.common_business.model;

import java.util.Map;

public class Result<T> {
    /**
     * Boxed Boolean: setSuccess(null) is accepted, and unboxing a null getSuccess() in a condition
     * throws NullPointerException.
     */
    private Boolean success = Boolean.TRUE;
    private String msgCode;
    private String msgInfo;
    /**
     * data and model share the type T but are independent; each getter returns only its own field.
     */
    private T data;
    private T model;
    private Map<String, Object> ext;
    private int pageIndex;
    private int pageSize;
    /**
     * Boxed and null by default, so "not provided" differs from zero. pageIndex and pageSize are
     * primitives that default to 0.
     */
    protected Integer totalCount = null;
    protected Integer currentPageCount = null;
    /**
     * 支持popup 弹窗内容结构
     */
    private String popupVO;

    public Result() {
    }

    public Integer getCurrentPageCount() {
        return this.currentPageCount;
    }

    public T getData() {
        return this.data;
    }

    public Map<String, Object> getExt() {
        return this.ext;
    }

    public T getModel() {
        return this.model;
    }

    public String getMsgCode() {
        return this.msgCode;
    }

    public String getMsgInfo() {
        return this.msgInfo;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public String getPopupVO() {
        return this.popupVO;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }

    public void setCurrentPageCount(Integer currentPageCount) {
        this.currentPageCount = currentPageCount;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    public void setModel(T model) {
        this.model = model;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPopupVO(String popupVO) {
        this.popupVO = popupVO;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
