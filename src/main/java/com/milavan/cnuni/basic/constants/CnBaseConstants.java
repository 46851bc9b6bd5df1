/*
 * Holds the url extra key; it is non-final, so it can be reassigned.
 */
package com.milavan.cnuni.basic.constants;

public class CnBaseConstants {

    public static String WEBVIEW_URL = "url";

}
