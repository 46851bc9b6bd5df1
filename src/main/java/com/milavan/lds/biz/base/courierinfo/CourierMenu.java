/*
 * Plain data holder for one entry in a courier's menuList, kept from code shrinking.
 */
package com.milavan.lds.biz.base.courierinfo;

import androidx.annotation.Keep;

@Keep
public class CourierMenu {
    public String name;
    public String url;
    public String code;
    public String tag;
    public String tagType;
}
