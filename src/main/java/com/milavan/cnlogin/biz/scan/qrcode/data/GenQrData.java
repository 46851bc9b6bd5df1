package com.milavan.cnlogin.biz.scan.qrcode.data;

import java.io.Serializable;

/** A new login QR code: its token, the URL it encodes, its image URL and the poll interval (ms). */
public class GenQrData implements Serializable {
    public String token;
    public String qrCodeUrl;
    public String qrCodeImgUrl;
    public long pollMilliseconds;
}
