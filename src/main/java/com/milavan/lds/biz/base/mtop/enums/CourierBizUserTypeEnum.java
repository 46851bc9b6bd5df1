/*
 * Distinguishes a courier from a courier helper; these are the only two constants.
 */
package com.milavan.lds.biz.base.mtop.enums;

/**
 * 快递员业务用户类型枚举
 */
public enum CourierBizUserTypeEnum {
    COURIER,

    COURIER_HELPER
}
