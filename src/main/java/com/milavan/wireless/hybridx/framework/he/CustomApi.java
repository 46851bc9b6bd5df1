/*
 * Base class for hybrid APIs. Its helpers turn results into JSON strings through HxResultUtil and
 * hand them to the call's context. The success and failure helpers have keep-alive variants that
 * call the context's KeepAlive callbacks instead. Every failure is also reported through UTUtil
 * under "HX_API_FAIL". With a null context each helper does nothing.
 */
package com.milavan.wireless.hybridx.framework.he;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.framework.he.exception.ApiNeedSupportYourselfException;
import com.milavan.wireless.hybridx.framework.he.exception.ApiNotSupportException;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;
import com.milavan.wireless.hybridx.framework.util.UTUtil;

/**
 * Api基类
 */
public class CustomApi implements IHybridApi {

    public void _failure(IHybridContext context, final String errorCode, final String errorMsg) {
        _failure(context, errorCode, errorMsg, null);
    }

    /**
     * With null data the failure string has no "data" field.
     */
    public void _failure(IHybridContext context, final String errorCode, final String errorMsg, final JSONObject data) {
        if (context != null) {
            String dataStr = HxResultUtil.formatFailure(errorCode, errorMsg, data);
            context.onFailure(dataStr);
            UTUtil.hybridUT("HX_API_FAIL", errorCode, errorMsg, context);
        }
    }

    public void _failureApiNeedSupportYouself(IHybridContext context, String errorMsg) {
        HxResultUtil.Error apiNeedSupportYourself = HxResultUtil.Error.API_NEED_SUPPORT_BY_YOURSELF;
        // A null or empty message falls back to the message in the enum, while the code stays
        // hx0004.
        String msg = TextUtils.isEmpty(errorMsg) ? apiNeedSupportYourself.errorMsg : errorMsg;
        _failure(context, apiNeedSupportYourself.errorCode, msg);
    }

    public void _failureApiNotSupport(IHybridContext context, String errorMsg) {
        HxResultUtil.Error apiNotSupport = HxResultUtil.Error.API_NOT_SUPPORT;
        String msg = TextUtils.isEmpty(errorMsg) ? apiNotSupport.errorMsg : errorMsg;
        _failure(context, apiNotSupport.errorCode, msg);
    }

    /**
     * Keep-alive failures never carry data.
     */
    public void _failureKeepAlive(IHybridContext context, final String errorCode, final String errorMsg) {
        if (context != null) {
            String dataStr = HxResultUtil.formatFailure(errorCode, errorMsg, null);
            context.onFailureKeepAlive(dataStr);
            UTUtil.hybridUT("HX_API_FAIL", errorCode, errorMsg, context);
        }
    }

    @NonNull
    public JSONObject _getParams(IHybridContext context) {
        JSONObject params = null;
        if (context != null) {
            try {
                params = JSON.parseObject(context.getParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params == null ? new JSONObject() : params;
    }

    public void _success(IHybridContext context, final JSONObject data) {
        if (context != null) {
            // Null data is replaced by an empty object, so the success string always has a "data"
            // field.
            context.onSuccess(HxResultUtil.formatSuccess(data == null ? new JSONObject() : data));
        }
    }

    public void _successKeepAlive(IHybridContext context, final JSONObject data) {
        if (context != null) {
            context.onSuccessKeepAlive(HxResultUtil.formatSuccess(data == null ? new JSONObject() : data));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, IHybridContext context) {

    }

    protected void handleHeApiException(HeApiException heApiException, IHybridContext hybridContext) {
        // Only the two subtypes checked here produce a failure callback; any other HeApiException
        // is not reported by this method.
        if (heApiException instanceof ApiNeedSupportYourselfException) {
            _failureApiNeedSupportYouself(hybridContext, heApiException.getMessage());
        } else if (heApiException instanceof ApiNotSupportException) {
            _failureApiNotSupport(hybridContext, heApiException.getMessage());
        }
    }

    /**
     * startActivityForResult
     *
     * @param hybridContext hybridContext实例
     * @param requestCode   业务侧请求code
     * @param data          所跳转Activity data
     * @param options       所跳转Activity options
     * @return boolean 是否成功跳转
     */
    @Override
    public boolean startActivityForResult(IHybridContext hybridContext, int requestCode, Intent data, Bundle options) {
        return ActivityForResultUtil.startActivityForResult(hybridContext, requestCode, data, options);
    }

}
