/*
 * Lists the moments at which an upgrade package may be downloaded.
 */
package com.milavan.wenger_upgrade.upgrader;

public enum DownloadTimingEnum {
    // 默认方式
    DEFAULT,
    // 询问升级前下载
    BACKGROUND_DOWNLOAD_BEFORE_INFORM,
    // 询问升级后下载
    BACKGROUND_DOWNLOAD_AFTER_INFORM
}
