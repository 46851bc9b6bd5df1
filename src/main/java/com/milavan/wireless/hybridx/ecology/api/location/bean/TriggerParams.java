/*
 * Shared desc and failTip text, filled by HxLocationApi.initTrigger from request keys.
 */
package com.milavan.wireless.hybridx.ecology.api.location.bean;

import androidx.annotation.Keep;

@Keep
public class TriggerParams {

    public String desc;

    public String failTip;
}
