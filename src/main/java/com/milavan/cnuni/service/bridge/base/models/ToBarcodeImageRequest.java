/*
 * Request body holding the text to render as a barcode image.
 */
package com.milavan.cnuni.service.bridge.base.models;

/**
 * 操作：ToBarcodeImageRequest
 * o生成条码图像的请求模型
 * 1.text
 */
public class ToBarcodeImageRequest {
    public String text;
}
