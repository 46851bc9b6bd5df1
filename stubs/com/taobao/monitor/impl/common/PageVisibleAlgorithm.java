/*
 * Stand-in for the APM SDK's page-visible algorithms.
 */
package com.taobao.monitor.impl.common;

public class PageVisibleAlgorithm {

    public static final int DEFAULT = 0;
    public static final int SHADOW = 1;
}
