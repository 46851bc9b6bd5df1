package com.milavan.wireless.hybridx.framework.util;

import com.milavan.wireless.hybridx.framework.he.HeManager;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.IHybridUT;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands hybrid API records to the IHybridUT that the host app set on HeManager.
 */
public class UTUtil {

    public static void hybridUT(String eventName, String errorCode, String errorMsg, IHybridContext context) {
        IHybridUT hybridUT = HeManager.getInstance().getiHybridUT();
        if (hybridUT == null) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("errorCode", errorCode);
        args.put("errorMsg", errorMsg);
        if (context != null) {
            args.put("domain", context.getDomain());
            args.put("method", context.getMethod());
            args.put("containerType", context.containerType());
            args.put("costTime", String.valueOf(System.currentTimeMillis() - context.getStartTime()));
        }
        hybridUT.hybridUT(eventName, args);
    }
}
