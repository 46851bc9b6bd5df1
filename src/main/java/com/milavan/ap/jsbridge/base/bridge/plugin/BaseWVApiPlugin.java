/*
 * Base class for WindVane JS-bridge plugins. The constructor builds a WVApiPluginAdapter through
 * the creator function held by BaseBridgeService, passing this plugin both as the class to scan
 * and as the log-tag source. execute hands each H5 call to that adapter, which invokes the
 * subclass's annotated method. The handler methods let that method report success or failure back
 * through the same adapter, so the adapter must exist before any call arrives.
 */
package com.milavan.ap.jsbridge.base.bridge.plugin;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.jsbridge.base.bridge.BaseBridgeService;
import com.milavan.ap.jsbridge.base.bridge.model.WVApiPluginAdapterInitParam;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;

public abstract class BaseWVApiPlugin extends WVApiPlugin implements IWVApiPluginCommon {
    private static final String TAG = "BaseWVApiPlugin";

    public WVApiPluginAdapter wvApiPluginAdapter;

    public BaseWVApiPlugin() {
        ARouter.getInstance().inject(this);

        // The adapter scans getClass().getDeclaredMethods() of the concrete subclass. As a result,
        // only annotated methods declared directly on that subclass become callable actions; ones
        // inherited from an intermediate class are not registered.
        wvApiPluginAdapter = BaseBridgeService.getInstance().getWvApiPluginAdapterCreator().apply(
                WVApiPluginAdapterInitParam.builder().wvApiPlugin(this).wvApiPluginCommon(this).build());
    }

    /**
     * @param action          调用H5方法时第一个参数
     * @param params          调用H5方法时第二个参数
     * @param windvaneContext windvaneContext,H5调用原生的上下文
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext windvaneContext) {
        return wvApiPluginAdapter.execute(action, params, windvaneContext);
    }

    public void handlerFailedResult(WvActionParam param, String errorCode, String errorMessage) {
        // Sends null data and fireEvent false, since the adapter's four-argument overload fixes it
        // to false.
        wvApiPluginAdapter.handlerFailedResult(param, errorCode, errorMessage, null);
    }

    public void handlerParamIsEmptyFail(WvActionParam param, String errorMessage) {
        wvApiPluginAdapter.handlerParamIsEmptyFail(param, errorMessage);
    }

    public void handlerSuccessResult(WvActionParam param, Object data) {
        wvApiPluginAdapter.handlerSuccessResult(param, data);
    }

    public void handlerValidParamFail(WvActionParam param, String errorMessage) {
        wvApiPluginAdapter.handlerValidParamFail(param, errorMessage);
    }

    /**
     * 有WebView时优先使用WebView的上下文
     */
    @Override
    public void initialize(Context context, IWVWebView webView) {
        if (null != webView) {
            this.mContext = webView.getContext();
        } else {
            this.mContext = context;
        }
        this.mWebView = webView;
    }

    /**
     * The web view pool builds its views on a MutableContextWrapper, whose base is the page's
     * current activity: that activity is the plugin's context.
     */
    @Override
    public Context getContext() {
        Context context = super.getContext();
        return context instanceof MutableContextWrapper ? ((MutableContextWrapper) context).getBaseContext() : context;
    }

    public void handlerFailedResult(WvActionParam param, String errorCode, String errorMessage, Object data) {
        wvApiPluginAdapter.handlerFailedResult(param, errorCode, errorMessage, data);
    }

    /**
     * fireEvent is forwarded to WindvaneUtils and adds [KEEP] to the timing log. The shorter
     * overloads always pass false.
     */
    public void handlerSuccessResult(WvActionParam param, Object data, boolean fireEvent) {
        wvApiPluginAdapter.handlerSuccessResult(param, data, fireEvent);
    }

    public void handlerFailedResult(WvActionParam param, String errorCode, String errorMessage, Object data, boolean fireEvent) {
        wvApiPluginAdapter.handlerFailedResult(param, errorCode, errorMessage, data, fireEvent);
    }
}
