/*
 * Stand-in for the Weex engine's checked exception (com.taobao.weex.common.WXException): the Weex engine is
 * not rebuilt (see WXSDKEngine).
 */
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
