/*
 * Pairs a key with an arbitrary data object and stamps the creation time as text.
 */
package com.milavan.wireless.divine.support.data;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 诊断信息存储
 */
public class DiagnoseData implements Serializable {
    private String diagnoseKey;
    private Object diagnoseData;
    private String occurTime;
    /**
     * Each instance gets its own formatter, using the default time zone and locale, with a 24-hour
     * clock and year-first order.
     */
    private SimpleDateFormat YYYY_MM_DD_HH_MM_SS_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    public DiagnoseData(String diagnoseKey, Object diagnoseData) {
        this.diagnoseKey = diagnoseKey;
        this.diagnoseData = diagnoseData;
        // The timestamp is fixed here; later changes to the data leave it unchanged unless
        // setOccurTime replaces it.
        this.occurTime = YYYY_MM_DD_HH_MM_SS_FORMAT.format(new Date());
    }

    public Object getDiagnoseData() {
        return diagnoseData;
    }

    public String getDiagnoseKey() {
        return diagnoseKey;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public void setDiagnoseData(Object diagnoseData) {
        this.diagnoseData = diagnoseData;
    }

    public void setDiagnoseKey(String diagnoseKey) {
        this.diagnoseKey = diagnoseKey;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

}
