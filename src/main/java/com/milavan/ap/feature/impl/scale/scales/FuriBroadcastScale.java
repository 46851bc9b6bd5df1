/*
 * Reads weights from an advertising scale by decoding the record bytes as text and taking
 * characters 29 to 34 only from "ST,NT" readings that follow at least one record with another
 * status.
 */
package com.milavan.ap.feature.impl.scale.scales;

import com.milavan.ap.feature.impl.scale.Utils;

public class FuriBroadcastScale extends AbsBroadcastScale {
    private boolean unstable;// 是否已收到过非稳定状态数据

    @Override
    public String handleResult(byte[] sourceData) {
        String wei = null;
        try {
            String content = Utils.convertHexToString(Utils.bytesToHex(sourceData));
            String status = content.substring(21, 26);
            if (!"ST,NT".equals(status)) {// 诸如OL或者NT等状态数据不需要
                unstable = true;
            }
            // unstable is never reset, so once any other status has been seen, every later ST,NT
            // record is posted. A record too short for these substrings throws, and null is
            // returned.
            if (unstable && "ST,NT".equals(status)) {// 过滤掉unstable之前数据
                wei = content.substring(29, 35);
            }
        } catch (Exception e) {

        }
        return wei;
    }

}
