/*
 * Bridge extension that turns mini-program calls into HeMiniContext requests for HeManager.
 * invokeHe wraps the call and its reply channels directly. invokeMessage acts only on the first
 * "onMessage" whose name is "HxMiniGlobalEventName": it rewrites that call into an
 * "event"/"onEvent" request and forwards it to invokeHe. The one flag per plugin instance makes
 * every later invokeMessage a no-op.
 */
package com.milavan.wireless.hybridx.he.mini;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.milavan.wireless.hybridx.framework.he.HeManager;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;
import com.milavan.wireless.hybridx.framework.util.LogUtil;
import com.milavan.wireless.hybridx.framework.util.StringUtil;

/**
 * hybridX小程序：插件
 */
public class HeMiniPlugin implements BridgeExtension {

    /**
     * Once true, it stays true for this plugin instance; volatile makes the change visible across
     * the NETWORK executor's threads.
     */
    private volatile boolean isMiniGlobalEventInvoke = false;

    /**
     * 函数调用容器能力插件
     */
    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void invokeHe(@BindingParam("domain") String domain,
                         @BindingParam("method") String method,
                         @BindingParam("params") String params,
                         @BindingParam("opts") String opts,
                         @BindingApiContext ApiContext apiContext,
                         @BindingCallback BridgeCallback bridgeCallback) {

        // The ApiContext's Activity is passed as the Context while the Activity argument is null.
        HeMiniContext hybridContext = new HeMiniContext(apiContext.getActivity(), null, domain, method, params, opts);
        LogUtil.log("He","HeMiniPlugin # invokeHe (domain,method,params,opts) = " + hybridContext.toString());
        // Both reply channels are set before process, so results sent back during processing have
        // a target.
        hybridContext.setApiContext(apiContext);
        hybridContext.setBridgeCallback(bridgeCallback);
        HeManager.getInstance().process(hybridContext);
    }

    /**
     * 消息接收
     */
    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void invokeMessage(@BindingParam("domain") String domain,
                              @BindingParam("method") String method,
                              @BindingParam("params") String params,
                              @BindingParam("opts") String opts,
                              @BindingApiContext ApiContext apiContext,
                              @BindingCallback BridgeCallback bridgeCallback) {

        LogUtil.log("He","HeMiniPlugin # invokeMessage (domain,method,params,opts,plugin,apiContext,callback) = " + domain + "," + method + "," + params + "," + opts + "," + this + "," + apiContext + "," + bridgeCallback);

        // After the global event has been registered, every later message is ignored, whatever its
        // method.
        if (isMiniGlobalEventInvoke){
            LogUtil.log("He","HeMiniPlugin # invokeMessage 重复调用已忽略 !!!");
            return;
        }

        if (StringUtil.equalString(method,"onMessage")){
            // Only the "name" field of params is read here; a missing name gives null and leaves
            // the call unchanged.
            JsonUtil jsonUtil = new JsonUtil(params);
            String eventName = jsonUtil.getParamString("name",null);
            if (StringUtil.equalString(eventName, "HxMiniGlobalEventName")){
                // Example: method "onMessage" with params {"name":"HxMiniGlobalEventName"} becomes
                // domain "event", method "onEvent" and params holding only eventName set to that
                // name; opts pass through unchanged.
                domain = "event";
                method = "onEvent";
                jsonUtil = new JsonUtil();
                jsonUtil.addParamString("eventName",eventName);
                params = jsonUtil.buildParamString();
                //标记已注册hx全局事件，后续调用将被忽略
                isMiniGlobalEventInvoke = true;
            }
        }

        {
            // The flag can be true here only if it was set just above, as the early return handles
            // the case where it was already set.
            if (isMiniGlobalEventInvoke){
                LogUtil.log("He","HeMiniPlugin # invokeMessage 判定：hx全局事件");
                invokeHe(domain, method, params, opts, apiContext, bridgeCallback);
            } else {
                // Any other message is only logged and never reaches HeManager.
                LogUtil.log("He","HeMiniPlugin # invokeMessage 判定：he函数调用");
            }
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public Permission permit() {
        // Returns null: no Permission is supplied for these actions.
        return null;
    }

    @Override
    public void onFinalized() {

    }
}
