/*
 * Supplies the log tag the adapter uses in its error logs.
 */
package com.milavan.ap.jsbridge.base.bridge.plugin;

public interface IWVApiPluginCommon {

    String getLogTag();
}
