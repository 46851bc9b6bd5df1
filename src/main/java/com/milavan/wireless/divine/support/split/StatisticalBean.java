/*
 * Plain serializable holder for one log key's statistics: first and last log times, network type,
 * URL, page name, error and warn counts, a special type, and a string map of extra data, with a
 * getter and setter for each. No field is checked or derived here; callers set every value.
 */
package com.milavan.wireless.divine.support.split;

import java.io.Serializable;
import java.util.Map;

public class StatisticalBean implements Serializable {
    /**
     * 日志key
     */
    private String logKey;
    /**
     * 第一条被打的日志时间
     */
    private long firstLogTime;

    /**
     * 最后一条被打的日志时间
     */
    private long lastUpdateLogTime;

    /**
     * 网络类型
     */
    private String netType;

    /**
     * 当前页面URL
     */
    private String url;

    /**
     * 页面名
     */
    private String pageName;

    //打error的条数
    private int errorCnt;


    //打warn的条数
    private int warnCnt;

    /**
     * 根据不同类型存放的其他数据
     */
    private Map<String,String> extra;

    /**
     * 特殊类型
     */
    private String specialType;

    public String getLogKey() {
        return logKey;
    }

    public void setLogKey(String logKey) {
        this.logKey = logKey;
    }

    public long getFirstLogTime() {
        return firstLogTime;
    }

    public void setFirstLogTime(long firstLogTime) {
        this.firstLogTime = firstLogTime;
    }

    public long getLastUpdateLogTime() {
        return lastUpdateLogTime;
    }

    public void setLastUpdateLogTime(long lastUpdateLogTime) {
        this.lastUpdateLogTime = lastUpdateLogTime;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Counts start at zero and change only through their setters; nothing here increments them.
     */
    public int getErrorCnt() {
        return errorCnt;
    }

    public void setErrorCnt(int errorCnt) {
        this.errorCnt = errorCnt;
    }

    public int getWarnCnt() {
        return warnCnt;
    }

    public void setWarnCnt(int warnCnt) {
        this.warnCnt = warnCnt;
    }

    /**
     * Returns null until setExtra is called, since the field has no initial value; the map is kept
     * by reference, not copied.
     */
    public Map<String, String> getExtra() {
        return extra;
    }

    /**
     * For Java serialization to succeed, the stored map's own class must be serializable too.
     */
    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }
}
