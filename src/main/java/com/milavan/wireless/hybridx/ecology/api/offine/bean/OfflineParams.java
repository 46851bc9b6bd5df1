/*
 * Holds title, type and params strings plus an onlyCanRun flag that starts as true.
 */
package com.milavan.wireless.hybridx.ecology.api.offine.bean;

import androidx.annotation.Keep;

@Keep
public class OfflineParams {
    public String title;
    public String type;
    public String params;
    public boolean onlyCanRun = true;
}
