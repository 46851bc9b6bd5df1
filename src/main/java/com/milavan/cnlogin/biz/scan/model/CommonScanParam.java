/*
 * Extends the base scan parameters with three domains, a sid and a boolean flag.
 */
package com.milavan.cnlogin.biz.scan.model;

public class CommonScanParam extends ScanParam {
    public String preDomain;
    public String dailyDomain;
    public String onlineDomain;
    public boolean youkuNotNeedUpgrade;
    public String sid;
}
