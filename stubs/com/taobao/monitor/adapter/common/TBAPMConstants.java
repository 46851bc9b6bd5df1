/*
 * Stand-in for the APM SDK's settings.
 */
package com.taobao.monitor.adapter.common;

import com.taobao.monitor.impl.common.PageVisibleAlgorithm;

public class TBAPMConstants {

    public static int defaultPageVisibleAlgorithm = PageVisibleAlgorithm.DEFAULT;
}
