package com.milavan.ap.feature.intf.printer;

/**
 * Receives print and connect outcomes, both carried as PrinterCommonResponse.
 */
public interface PrinterCallback {
    /**
     * 处理打印
     * @param opCallback 返回值
     */
    void handlerPrintDataResponse(PrinterCommonResponse opCallback);

    /**
     * 打印连接
     * @param opCallback 返回值
     */
    void handlerPrinterConnectResponse(PrinterCommonResponse opCallback);

}
