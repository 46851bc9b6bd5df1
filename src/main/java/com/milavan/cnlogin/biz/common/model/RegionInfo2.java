package com.milavan.cnlogin.biz.common.model;

/**
 * The default region that the host app configures: its domain (e.g. "CN") and an optional phone
 * check pattern that overrides the country's own.
 */
public class RegionInfo2 {
    public String domain;
    public String checkPattern;
}
