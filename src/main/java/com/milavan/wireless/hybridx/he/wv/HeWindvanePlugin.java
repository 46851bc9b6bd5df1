package com.milavan.wireless.hybridx.he.wv;

import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.hybridx.framework.he.ActivityForResultUtil;
import com.milavan.wireless.hybridx.framework.he.HeManager;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;
import com.milavan.wireless.hybridx.framework.util.LogUtil;
import com.milavan.wireless.hybridx.framework.util.StringUtil;

/**
 * hybridX WINDVANE：容器定制能力插件 ("HeWindvanePlugin.invokeHe" with domain, method, params, opts)
 */
public class HeWindvanePlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {

        if (StringUtil.equalString(action, "invokeHe")) {

            JsonUtil jsonUtil = new JsonUtil(params);

            // The web view pool builds its views on a MutableContextWrapper, whose base is the page's activity.
            Context context = mContext instanceof MutableContextWrapper ? ((MutableContextWrapper) mContext).getBaseContext() : mContext;
            HeWindvaneContext hybridContext = new HeWindvaneContext(context
                    , null
                    , jsonUtil.getParamString("domain", null)
                    , jsonUtil.getParamString("method", null)
                    , jsonUtil.getParamString("params", null)
                    , jsonUtil.getParamString("opts", null));

            LogUtil.log("He", "HeWindvanePlugin # invokeHe (domain,method,params,opts) = " + hybridContext.toString());

            hybridContext.setCallBackContext(callback);

            HeManager.getInstance().process(hybridContext);

            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ActivityForResultUtil.onActivityResult(requestCode, resultCode, intent);
    }
}
