/*
 * Base for WindVane embedded views that hands all JS bridge work to a WVApiPluginAdapter. The
 * constructor runs ARouter field injection on the instance, then asks BaseBridgeService's adapter
 * creator for an adapter bound to this view as both plugin and common handler. execute and every
 * handler method forward to that adapter, so subclasses report each action's outcome through these
 * methods with the actionParam they received.
 */
package com.milavan.ap.jsbridge.base.embedview;

import android.taobao.windvane.embed.BaseEmbedView;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.jsbridge.base.bridge.BaseBridgeService;
import com.milavan.ap.jsbridge.base.bridge.model.WVApiPluginAdapterInitParam;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.IWVApiPluginCommon;
import com.milavan.ap.jsbridge.base.bridge.plugin.WVApiPluginAdapter;

public abstract class BaseCnEmbedView extends BaseEmbedView implements IWVApiPluginCommon {

    public WVApiPluginAdapter wvApiPluginAdapter;

    /**
     * The adapter is built here, so BaseBridgeService must already hold an adapter creator before
     * any subclass is instantiated; injection runs first.
     */
    public BaseCnEmbedView() {
        ARouter.getInstance().inject(this);
        wvApiPluginAdapter = BaseBridgeService.getInstance().getWvApiPluginAdapterCreator().apply(WVApiPluginAdapterInitParam.builder()
                .wvApiPlugin(this)
                .wvApiPluginCommon(this)
                .build());
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return wvApiPluginAdapter.execute(action, params, callback);
    }

    /**
     * The overloads without keepCallback leave that choice to the adapter; the ones at the end
     * pass it through explicitly.
     */
    public void handlerFailedResult(WvActionParam actionParam, String errorCode, String errorMsg, Object data) {
        wvApiPluginAdapter.handlerFailedResult(actionParam, errorCode, errorMsg, data);
    }

    public void handlerParamIsEmptyFail(WvActionParam actionParam, String methodName) {
        wvApiPluginAdapter.handlerParamIsEmptyFail(actionParam, methodName);
    }

    public void handlerSuccessResult(WvActionParam actionParam, Object data) {
        wvApiPluginAdapter.handlerSuccessResult(actionParam, data);
    }

    public void handlerValidParamFail(WvActionParam actionParam, String methodName) {
        wvApiPluginAdapter.handlerValidParamFail(actionParam, methodName);
    }

    public void handlerFailedResult(WvActionParam actionParam, String errorCode, String errorMsg, Object data, boolean keepCallback) {
        wvApiPluginAdapter.handlerFailedResult(actionParam, errorCode, errorMsg, data, keepCallback);
    }

    public void handlerSuccessResult(WvActionParam actionParam, Object data, boolean keepCallback) {
        wvApiPluginAdapter.handlerSuccessResult(actionParam, data, keepCallback);
    }
}
