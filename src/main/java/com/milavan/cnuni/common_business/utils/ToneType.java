package com.milavan.cnuni.common_business.utils;

/**
 * The prompt tones of {@link com.milavan.cnuni.basic.enums.ToneType}, for this package's ToneUtil.
 */
public final class ToneType {
    private ToneType() {
    }

    public static int getSize() {
        return com.milavan.cnuni.basic.enums.ToneType.getSize();
    }
}
