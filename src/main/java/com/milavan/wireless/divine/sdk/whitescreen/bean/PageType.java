/*
 * Plain set of page-type constants with no fields or behavior of their own.
 */
package com.milavan.wireless.divine.sdk.whitescreen.bean;

public enum PageType {
    NATIVE, WEEX1, WEEX2, WINDVANE, H5, NEBULA, UNKNOW
}
