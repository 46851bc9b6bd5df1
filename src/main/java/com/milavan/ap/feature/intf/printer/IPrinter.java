/*
 * Printer service contract exposed as an ARouter provider. initConnection registers two callbacks
 * that receive PrinterCommonResponse results for connection and for printing. The other methods
 * reconnect the last device, open a scan-and-connect dialog, report the connected printer and send
 * text to print.
 */
package com.milavan.ap.feature.intf.printer;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.ap.feature.intf.common.ICallback;

public interface IPrinter extends IProvider {

    /**
     * 自动连接上一次连接过的打印机
     */
    public void connectLastPrinterDevice();

    /**
     * 打印机扫描弹窗,显示打印机信息,并连接或取消连接
     */
    public Dialog createPrintListDialog(Activity activity);

    /**
     * 获取已连接的打印机信息
     *
     * @return GetPrinterInfoResponse
     */
    public GetPrinterInfoResponse getConnectedPrinterInfo();

    /**
     * 初始化连接及打印回调
     */
    void initConnection(ICallback<PrinterCommonResponse> connectCallback, ICallback<PrinterCommonResponse> printCallback);

    /**
     * 进行打印
     *
     * @param printContent 待打印内容
     */
    void printData(String printContent);

}
