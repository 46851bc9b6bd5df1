/*
 * Enumerates the two web view kernels a container may report.
 */
package com.milavan.cnuni.service.webview.def;

public enum CnWebViewType {

    // UC内核
    UC_WEBVIEW,

    // 系统内核
    WEBVIEW
}
