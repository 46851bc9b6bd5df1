/*
 * Service scenarios with their string codes; OtherCode takes its code from AbnormalTypeUtil when
 * the class initialises.
 */
package com.milavan.cs.task.enums;

import android.text.TextUtils;

import com.milavan.cs.utils.AbnormalTypeUtil;

/**
 * 服务场景的枚举值
 *
 */
public enum SopTypeEnum {

    ToDoor("TO_DOOR"),
    ToLocker("TO_LOCKER"), OtherCode(AbnormalTypeUtil.getOtherReasonCode());

    protected final String value;

    SopTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * TextUtils.equals lets a null value match only a constant whose code is null. It returns null
     * when nothing matches, and the first match in declaration order if codes repeat.
     */
    public static SopTypeEnum getByValue(String value) {
        for (SopTypeEnum enums : values()) {
            if (TextUtils.equals(enums.getValue(), value)) {
                return enums;
            }
        }
        return null;
    }
}
