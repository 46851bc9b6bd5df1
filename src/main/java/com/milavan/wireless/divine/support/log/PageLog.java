/*
 * Holds a page's begin and end times, name, URL and a list of log entities; addLogEntity stores
 * nothing, so the list changes only through direct access or clear.
 */
package com.milavan.wireless.divine.support.log;

import java.io.Serializable;
import java.util.LinkedList;

import tb.LogEntity;

public class PageLog implements Serializable {
    /**
     * 页面开始的时间
     */
    public long beginTime;

    /**
     * 页面结束的时间
     */
    public long endTime;

    /**
     * 页面名
     */
    public String pageName;

    /**
     * 页面的URL
     */
    public String url;

    private int pageSize = 0;

    public LinkedList<LogEntity> entities = new LinkedList<>();

    // 不记录日志实体
    public void addLogEntity(LogEntity e) {
    }

    public void clear() {
        entities.clear();
    }

}
