/*
 * Construction input for WVApiPluginAdapter: the plugin whose annotated methods are invoked by
 * reflection, and the log-tag source, usually that same plugin.
 */
package com.milavan.ap.jsbridge.base.bridge.model;

import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.milavan.ap.jsbridge.base.bridge.plugin.IWVApiPluginCommon;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class WVApiPluginAdapterInitParam {
    public WVApiPlugin wvApiPlugin;
    public IWVApiPluginCommon wvApiPluginCommon;
}
