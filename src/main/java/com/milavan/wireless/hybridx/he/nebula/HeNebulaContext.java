/*
 * Nebula H5-container form of HybridContext that sends HeManager results back through the
 * H5BridgeContext. One-shot results use sendBridgeResult. KeepAlive results use
 * sendBridgeResultWithCallbackKept, which leaves the page's callback open so later results can
 * still reach it. HeNebulaPlugin sets the bridge context before processing starts.
 */
package com.milavan.wireless.hybridx.he.nebula;

import android.app.Activity;
import android.content.Context;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.milavan.wireless.hybridx.framework.he.ContainerType;
import com.milavan.wireless.hybridx.framework.he.HybridContext;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

/**
 * hybridX NEBULA：上下文
 */
public class HeNebulaContext extends HybridContext{

    /**
     * While null, every result is dropped without error.
     */
    private H5BridgeContext mH5BridgeContext;

    public HeNebulaContext(Context context, Activity activity, String domain, String method, String params, String opts) {
        // HeNebulaPlugin passes the event's Activity both as the Context and as the Activity.
        super(context, activity, domain, method, params, opts, null);
    }

    @Override
    public String containerType() {
        return ContainerType.NEBULA;
    }

    @Override
    public void onFailure(String params) {

        // Success and failure use the same call; only the JSON in params differs.
        if (null != mH5BridgeContext){
            mH5BridgeContext.sendBridgeResult(JsonUtil.toJsonObject(params));
        }
    }

    @Override
    public void onFailureKeepAlive(String params) {

        if (null != mH5BridgeContext){
            mH5BridgeContext.sendBridgeResultWithCallbackKept(JsonUtil.toJsonObject(params));
        }
    }

    @Override
    public void onSuccess(String params) {

        if (null != mH5BridgeContext){
            mH5BridgeContext.sendBridgeResult(JsonUtil.toJsonObject(params));
        }
    }

    @Override
    public void onSuccessKeepAlive(String params) {

        if (null != mH5BridgeContext){
            mH5BridgeContext.sendBridgeResultWithCallbackKept(JsonUtil.toJsonObject(params));
        }
    }

    public void setH5BridgeContext(H5BridgeContext mH5BridgeContext) {
        this.mH5BridgeContext = mH5BridgeContext;
    }
}
