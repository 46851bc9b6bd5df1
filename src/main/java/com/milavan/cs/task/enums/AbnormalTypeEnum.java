/*
 * A single abnormal-type constant whose value comes from AbnormalTypeUtil.getOtherReasonCode()
 * once, when the enum class initialises.
 */
package com.milavan.cs.task.enums;

import com.milavan.cs.utils.AbnormalTypeUtil;

/**
 * 异常类型
 *
 */
public enum AbnormalTypeEnum {
    OtherCode(AbnormalTypeUtil.getOtherReasonCode());

    protected final String value;

    AbnormalTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
