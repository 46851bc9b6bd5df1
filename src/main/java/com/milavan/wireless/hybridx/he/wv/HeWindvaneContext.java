package com.milavan.wireless.hybridx.he.wv;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.hybridx.framework.he.ContainerType;
import com.milavan.wireless.hybridx.framework.he.HybridContext;

/**
 * hybridX WINDVANE：上下文
 */
public class HeWindvaneContext extends HybridContext {

    private WVCallBackContext mCallBackContext;

    public HeWindvaneContext(Context context, Activity activity, String domain, String method, String params, String opts) {
        super(context, activity, domain, method, params, opts, null);
    }

    @Override
    public String containerType() {
        return ContainerType.WINDVANE;
    }

    @Override
    public void onFailure(String params) {

        if (null != mCallBackContext){
            mCallBackContext.error(params);
        }
    }

    /**
     * WindVane keeps a callback only on its success channel; the result itself says "success": false.
     */
    @Override
    public void onFailureKeepAlive(String params) {

        if (null != mCallBackContext){
            mCallBackContext.successAndKeepAlive(params);
        }
    }

    @Override
    public void onSuccess(String params) {

        if (null != mCallBackContext){
            mCallBackContext.success(params);
        }
    }

    @Override
    public void onSuccessKeepAlive(String params) {

        if (null != mCallBackContext){
            mCallBackContext.successAndKeepAlive(params);
        }
    }

    public void setCallBackContext(WVCallBackContext callBackContext) {
        this.mCallBackContext = callBackContext;
    }
}
