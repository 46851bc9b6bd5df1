/*
 * Turns a broadcast packet from a hanging scale into a weight string, and returns it only when the
 * status byte marks the reading as stable.
 */
package com.milavan.ap.feature.impl.scale.scales;

import com.milavan.ap.feature.impl.scale.Utils;

/**
 * 香山吊称
 */
public class XiangshanHangingScale extends AbsBroadcastScale {

    @Override
    public String handleResult(byte[] result) {
        // 21-24字节: 重量(16进制，除以1000)；20字节: 状态位
        try {
            float weight = (float) Integer.valueOf(Utils.bytesToHex(result,21, 24), 16) / 1000;
            int divide = Integer.valueOf(Utils.bytesToHex(result,20, 21), 16);

            // 0x08置位且0x10未置位时为稳定
            boolean steady = (divide & 0x08) == 0x08 && (divide & 0x10) != 0x10;
            if (steady) {
                return String.valueOf(weight);
            }
        } catch (Exception e) {
        }
        // Any parse failure, such as a short or malformed packet, also gives null.
        return null;
    }

}
