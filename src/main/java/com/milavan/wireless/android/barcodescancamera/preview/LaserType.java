package com.milavan.wireless.android.barcodescancamera.preview;

/**
 * 扫描类型
 */

public enum LaserType
{
    /**
     * 扫描线
     */
    TYPE_SCAN,

    /**
     * 闪烁点
     */
    TYPE_TWINKLE
}
