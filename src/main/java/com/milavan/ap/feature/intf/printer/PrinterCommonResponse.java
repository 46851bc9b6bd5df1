/*
 * Printer connect or print result: error code, message, type, PrinterStatus code and printer name.
 */
package com.milavan.ap.feature.intf.printer;

public class PrinterCommonResponse {
    public String errCode;
    public String msg;
    public String type;
    /**
     * 打印机连接状态
     *
     * @see PrinterStatus
     */
    public String status;
    public String printerName;
}
