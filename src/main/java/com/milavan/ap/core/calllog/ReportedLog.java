/*
 * A plain data holder that pairs a string id with a long time value.
 */
package com.milavan.ap.core.calllog;

import androidx.annotation.Keep;

@Keep
public class ReportedLog {

    public String id;

    public long time;

}
