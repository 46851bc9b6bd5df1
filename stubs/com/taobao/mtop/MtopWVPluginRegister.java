// Stand-in for the mtop gateway SDK's JS-bridge registration: puts its plugin under the name pages call.
package com.taobao.mtop;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.mtop.wvplugin.MtopWVPlugin;

public final class MtopWVPluginRegister {
    private MtopWVPluginRegister() {
    }

    public static void register() {
        WVPluginManager.registerPlugin(MtopWVPlugin.API_SERVER_NAME, MtopWVPlugin.class);
    }
}
