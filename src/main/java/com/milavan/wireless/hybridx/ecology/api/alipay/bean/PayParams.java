/*
 * Bean filled by fastjson from the pay call's JSON key orderInfo.
 */
package com.milavan.wireless.hybridx.ecology.api.alipay.bean;

import androidx.annotation.Keep;

@Keep
public class PayParams {
    /**
     * orderInfo:支付信息。
     */
    public String orderInfo;
}
