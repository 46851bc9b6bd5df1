/*
 * Passes the init parameter unchanged to WVApiPluginAdapter and adds no behaviour of its own.
 */
package com.milavan.lds.biz.base.jsbridge.adapter;

import com.milavan.ap.jsbridge.base.bridge.model.WVApiPluginAdapterInitParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.WVApiPluginAdapter;

public class LdsWVApiPluginAdapter extends WVApiPluginAdapter {

    public LdsWVApiPluginAdapter(WVApiPluginAdapterInitParam initParam) {
        super(initParam);
    }

}
