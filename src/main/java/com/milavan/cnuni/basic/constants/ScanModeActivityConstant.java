/*
 * Scan result extra keys and request code 1.
 */
package com.milavan.cnuni.basic.constants;

public class ScanModeActivityConstant {
    public static final String SCAN_RESULT = "scan_result";
    public static final String SCAN_RESULT_FORMAT = "scan_result_format";
   public static final int SCAN_REQUEST_CODE = 1;


}
