/*
 * Holds the extra names for a scan result and its format, and request code 1 for opening the scan
 * page.
 */
package com.milavan.cnuni.common_business.constants;

/**
 * 一些传入扫描页、传出的常量
 */
public class ScanModeActivityConstant {
    //扫描结果和扫描格式
    public static final String SCAN_RESULT = "scan_result";
    public static final String SCAN_RESULT_FORMAT = "scan_result_format";

    public static final int SCAN_REQUEST_CODE = 1;
}
