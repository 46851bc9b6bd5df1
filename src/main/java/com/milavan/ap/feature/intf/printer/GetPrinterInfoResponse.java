/*
 * Response model carrying a printer name and its PrinterStatus connection-state code.
 */
package com.milavan.ap.feature.intf.printer;

public class GetPrinterInfoResponse {
    /**
     * 打印机名
     */
    public String printerName;
    /**
     * 打印机连接状态
     *
     * @see  PrinterStatus
     */
    public String status;
}
