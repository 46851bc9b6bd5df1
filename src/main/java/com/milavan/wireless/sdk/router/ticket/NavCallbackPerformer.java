/*
 * Static wrappers that log a navigation event and then forward it to a NavigationCallback, doing
 * nothing further when the callback is null so callers need not check. Each log line names the
 * event before printing the postcard, so a navigation can be traced step by step even when no
 * callback is attached.
 */
package com.milavan.wireless.sdk.router.ticket;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.milavan.wireless.sdk.router.util.LogUtil;

public class NavCallbackPerformer {

    public static void performNavCallbackOnPrecheck(NavigationCallback callback, Postcard postcard) {
        LogUtil.log("回调执行 [预检查了] (postcard) = " + postcard);
        if (callback != null) {
            callback.onPrecheck(postcard);
        }
    }

    /**
     * A lost route is reported to the callback through onDegrade.
     */
    public static void performNavCallbackOnLost(NavigationCallback callback, Postcard postcard) {
        LogUtil.log("回调执行 [未找到] (postcard) = " + postcard);
        if (callback != null) {
            callback.onDegrade(postcard);
        }
    }

    public static void performNavCallbackOnFound(NavigationCallback callback, Postcard postcard) {
        LogUtil.log("回调执行 [找到了] (postcard) = " + postcard);
        if (callback != null) {
            callback.onFound(postcard);
        }
    }

    public static void performNavCallbackOnInterrupt(NavigationCallback callback, Postcard postcard) {
        LogUtil.log("回调执行 [中断了] (postcard) = " + postcard);
        if (callback != null) {
            callback.onInterrupt(postcard);
        }
    }

    public static void performNavCallbackOnArrival(NavigationCallback callback, Postcard postcard) {
        LogUtil.log("回调执行 [抵达了] (postcard) = " + postcard);
        if (callback != null) {
            callback.onArrival(postcard);
        }
    }

    /**
     * Only the error event carries a message, which is both logged and passed on.
     */
    public static void performNavCallbackOnError(NavigationCallback callback, Postcard postcard, String msg) {
        LogUtil.log("回调执行 [出错了] (postcard,msg) = " + postcard + "," + msg);
        if (callback != null) {
            callback.onError(postcard, msg);
        }
    }

}
