/*
 * Holds one diagnosed path: module, page and path names, a success flag, a stat key, an occur time
 * and an ordered list of DiagnoseData items. Besides accessors, it can copy itself into a new
 * record whose list is new but whose items are shared.
 */
package com.milavan.wireless.divine.support.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 链路诊断信息存储
 */
public class DPathData implements Serializable {
    private String moduleName;//模块名称
    private String pageName;//页面名称
    private String pathName;//链路名称
    /**
     * Starts as an empty list, but setDiagnoseInfo stores whatever it gets, so after a null is
     * set, the loops below throw NullPointerException.
     */
    private List<DiagnoseData> diagnoseInfo = new ArrayList<>();//链路信息
    private boolean isSuccess;//是否成功
    private String statKey;//打点key
    private long occurTime;//发生时间

    /**
     * 复制链路数据
     */
    public DPathData cloneNoDataGetterPathData() {
        DPathData dPathData = new DPathData();
        dPathData.setModuleName(moduleName);
        dPathData.setPageName(pageName);
        dPathData.setPathName(pathName);
        dPathData.setSuccess(isSuccess);
        dPathData.setStatKey(statKey);
        dPathData.setOccurTime(occurTime);
        // The copy gets its own list, so adding or removing items on one record leaves the other
        // alone. The DiagnoseData objects themselves stay shared, so a setDiagnoseData on one
        // shows in both.
        List<DiagnoseData> diagnoseDataList = new ArrayList<>();
        for (DiagnoseData diagnoseData : diagnoseInfo) {
            diagnoseData.getDiagnoseData();
            diagnoseDataList.add(diagnoseData);
        }
        dPathData.setDiagnoseInfo(diagnoseDataList);
        return dPathData;
    }

    public void executeDataGetter() {
        for (DiagnoseData diagnoseData : diagnoseInfo) {
            diagnoseData.getDiagnoseData();
        }
    }

    /**
     * Returns the live list, so changes made by the caller land in this record.
     */
    public List<DiagnoseData> getDiagnoseInfo() {
        return diagnoseInfo;
    }

    public String getModuleName() {
        return moduleName;
    }

    public long getOccurTime() {
        return occurTime;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPathName() {
        return pathName;
    }

    public String getStatKey() {
        return statKey;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setDiagnoseInfo(List<DiagnoseData> diagnoseInfo) {
        this.diagnoseInfo = diagnoseInfo;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public void setStatKey(String statKey) {
        this.statKey = statKey;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
