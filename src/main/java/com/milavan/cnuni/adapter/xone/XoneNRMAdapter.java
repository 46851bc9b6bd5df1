/*
 * Filters reports to XoneNRM: start and end each drop the call when hostPort or url is null, empty
 * or contains either image CDN host, and forward it unchanged otherwise.
 */
package com.milavan.cnuni.adapter.xone;

import android.text.TextUtils;

import com.milavan.wenger_apm.XoneNRM;

import java.util.Map;

public class XoneNRMAdapter {

    public static void start(String trackId, String hostPort) {
        //非阿里、非图片链接的网络请求，才进行上报
        if (TextUtils.isEmpty(hostPort)) {
            return;
        }
        if (hostPort.contains("img.alicdn.com") || hostPort.contains("gw.alicdn.com")) {
            return;
        }
        XoneNRM.start(trackId, hostPort);
    }

    public static void end(String trackId, String url, String stage, Map<String, Object> params) {
        //非阿里、非图片链接的网络请求，才进行上报
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The test runs per call on its own string, so one half of a start/end pair can be
        // reported without the other.
        if (url.contains("img.alicdn.com") || url.contains("gw.alicdn.com")) {
            return;
        }
        XoneNRM.end(trackId, url, stage, params);
    }
}
