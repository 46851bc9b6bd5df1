package com.milavan.wireless.sdk.router.behavior;

import com.alibaba.android.arouter.facade.Postcard;
import com.milavan.wireless.sdk.router.util.LogUtil;

/**
 * What the router does when a route is lost: hands the postcard to the degrade behaviour, if one
 * is set.
 */
public class BehaviorManager {

    public interface DegradeBehavior {
        void onDegrade(Postcard postcard);
    }

    private static DegradeBehavior sDegradeBehavior;

    public static void setDegradeBehavior(DegradeBehavior behavior) {
        sDegradeBehavior = behavior;
    }

    public static void doDegrade(Postcard postcard) {
        LogUtil.log("BehaviorManager_doDegrade (postcard) = " + postcard);
        if (sDegradeBehavior != null) {
            sDegradeBehavior.onDegrade(postcard);
        }
    }
}
