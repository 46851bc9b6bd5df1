/*
 * Address text and city for a coordinate lookup; each is null when omitted.
 */
package com.milavan.wireless.hybridx.ecology.api.location.bean;

import androidx.annotation.Keep;

@Keep
public class QueryGetLocationByAddress extends TriggerParams {

    public String address;

    public String city;
}
