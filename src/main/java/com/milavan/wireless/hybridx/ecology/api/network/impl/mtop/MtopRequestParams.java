/*
 * Request description parsed from page JSON for an mtop call. Its defaults apply to any field the
 * JSON omits: POST, version "1.0", ecode 1, login required, isSec 0, and no response headers
 * returned.
 */
package com.milavan.wireless.hybridx.ecology.api.network.impl.mtop;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The data and headers defaults are non-null, but an explicit JSON null overwrites them, so
 * callers still null-check.
 */
@Keep
public class MtopRequestParams implements Serializable {
    /**
     * API 的名称
     */
    public String api;

    /**
     * POST GET
     */
    public String method = "POST";

    /**
     * API 对应的版本号
     */
    public String version = "1.0";

    /**
     * 请求的数据内容
     */
    public JSONObject data = new JSONObject();

    /**
     * 自定义请求头
     */
    public Map<String, String> headers = new HashMap<>();

    /**
     * 自定义 useEcode
     */
    public int ecode = 1;

    /**
     * 是否需要登录
     */
    public boolean needLogin = true;

    /**
     * 是否需要组件
     */
    public int isSec = 0;

    /**
     * 是否返回响应头
     */
    public boolean needResponseHeaders = false;
}
