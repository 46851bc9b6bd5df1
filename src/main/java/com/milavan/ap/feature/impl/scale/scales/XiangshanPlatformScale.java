/*
 * Turns a broadcast packet from a platform scale into a weight string, with no stability check.
 */
package com.milavan.ap.feature.impl.scale.scales;

import com.milavan.ap.feature.impl.scale.Utils;

/**
 * 香山计重秤
 */
public class XiangshanPlatformScale extends AbsBroadcastScale {

    private float analysisResult(byte[] result) {
        // 21-24字节: 重量(16进制，除以1000)
        return (float) Integer.valueOf(Utils.bytesToHex(result,21, 24), 16) / 1000;
    }

    @Override
    public String handleResult(byte[] result) {
        // Parse errors are not caught here and reach the caller.
        return String.valueOf(analysisResult(result));
    }

}
