/*
 * Lists the two kinds of business user, a courier and a courier helper.
 */
package com.milavan.cs.mtop.enums;

public enum  CourierBizUserTypeEnum {
    COURIER, //快递员
    COURIER_HELPER // 快递员助手
}
