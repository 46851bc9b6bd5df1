package com.milavan.wireless.sdk.scan.alipayscan;

/**
 * Which codes the scan view decodes.
 */
public enum MaEngineType {
    ALL,
    BAR,
    QRCODE
}
