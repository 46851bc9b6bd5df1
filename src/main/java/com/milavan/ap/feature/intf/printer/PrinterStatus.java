/*
 * String codes for printer connection state, used in the status fields of printer responses.
 */
package com.milavan.ap.feature.intf.printer;

public class PrinterStatus {
    /**
     * 0 没有连接
     */
    public static final String STATUS_NOT_CONNECT = "0";
    /**
     * 1 连接中
     */
    public static final String STATUS_CONNECTING = "1";
    /**
     * 2 已连接
     */
    public static final String STATUS_CONNECTED = "2";
}
