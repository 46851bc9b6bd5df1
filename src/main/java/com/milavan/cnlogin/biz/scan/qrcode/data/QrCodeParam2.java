package com.milavan.cnlogin.biz.scan.qrcode.data;

import com.milavan.cnlogin.base.service.login.MemberRequestBase;

/** Request of a new login QR code; qrCodeSize is the image size in pixels (0 when unknown). */
public class QrCodeParam2 extends MemberRequestBase {
    public int qrCodeSize;
}
