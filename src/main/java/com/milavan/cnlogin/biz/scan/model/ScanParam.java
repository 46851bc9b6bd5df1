/*
 * Base public fields for a scan request: key, app name, site, havanaId and an open extension map.
 */
package com.milavan.cnlogin.biz.scan.model;

import java.util.Map;

public class ScanParam {

    public String key;

    public String appName;

    public int currentSite;

    public String havanaId;

    /**
     * 业务扩展字段
     */
    public Map<String,Object> ext;
}
