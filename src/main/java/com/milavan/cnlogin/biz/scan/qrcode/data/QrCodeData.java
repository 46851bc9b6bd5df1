package com.milavan.cnlogin.biz.scan.qrcode.data;

import android.os.SystemClock;

/** The QR code on screen: its token, the URL it shows, the poll interval (ms) and its age. */
public class QrCodeData {
    /** A code is shown again after a pause for this long; after that a new one is asked for. */
    public static final long VALID_MILLIS = 5 * 60 * 1000L;

    public String qrCode;
    public String qrCodeUrl;
    public long cycleMillis;
    public final long createdAt = SystemClock.elapsedRealtime();

    public boolean isValid() {
        return qrCode != null && SystemClock.elapsedRealtime() - createdAt < VALID_MILLIS;
    }
}
