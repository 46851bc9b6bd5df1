/*
 * Reads an advertising scale's weight from record bytes 24 and 25 as a big-endian count of
 * hundredths, reporting it only when byte 28 has every bit of 0xa1 set.
 */
package com.milavan.ap.feature.impl.scale.scales;

import com.milavan.ap.feature.impl.scale.Utils;

public class IF_B7Scale extends AbsBroadcastScale {

    @Override
    public String handleResult(byte[] sourceData) {
        String wei = null;
        try {
            // For example, bytes 0x04 0xD2 give "04d2", which is 1234, so the weight is 12.34. A
            // record shorter than 29 bytes throws and yields null.
            float weight = Integer.valueOf(Utils.bytesToHex(sourceData, 24, 26),
                    16) / 100f;
            int stability = Integer.valueOf(
                    Utils.bytesToHex(sourceData, 28, 29), 16);
            if ((stability & 0xa1) == 0xa1) {
                wei = String.valueOf(weight);
            }
        }catch (Exception e){

        }
        return wei;
    }


}
