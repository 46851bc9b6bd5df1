/*
 * Exposes five WindVane bridge calls that forward page requests to XoneBLMAdapter: execute matches
 * the method name and hands the raw JSON parameter string to start, end, i, o or at. Each handler
 * parses that string into a BLMDataModel with fastjson, passes some of its fields to the adapter
 * method of the same name, and reports success or an error string to the page callback when one is
 * given. The o and at handlers also parse the model's context string into a HashMap kept in the
 * static mParams field, which they share, and pass that map to the adapter.
 */
package com.milavan.cnuni.service.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.xone.XoneBLMAdapter;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.ui.toolkit.text.StringUtil;
import com.milavan.wenger_apm.blm.BLMDataModel;

import java.util.HashMap;

/**
 * Xone 相关api
 */
public class XoneJsApi extends WvCnApiPlugin{

    public static final String TAG = "XoneJsApi";
    /**
     * Shared by every call: holds the context map of the current o or at call; a blank context
     * clears it.
     */
    private static HashMap mParams = null;

    /**
     * 开启链路
     */
    public static void start(String paramStr,WVCallBackContext callbackContext) {
        // If parsing yields null, error is sent so the page callback still fires. Any exception
        // from parsing or the adapter is returned through error with its
        // message.
        try {
            // Malformed JSON throws here and is reported by the catch below; no adapter method is
            // called in that case.
            BLMDataModel paramsModel = JSON.parseObject(paramStr,BLMDataModel.class);
            if (paramsModel != null) {
                // Only chainCode is read from the model here; any other fields sent by the page
                // are ignored.
                XoneBLMAdapter.start(paramsModel.chainCode);
                if (callbackContext != null) {
                    callbackContext.success();
                }
            } else if (callbackContext != null) {
                callbackContext.error("params is null");
            }
        } catch (Exception e) {
            new StringBuilder().append("start: error:").append(e.getMessage());
            if (callbackContext != null) {
                callbackContext.error(e.getMessage());
            }
        }

    }

    /**
     * 结束链路
     */
    public static void end(String paramStr,WVCallBackContext callbackContext) {

        // Same flow as start, but chainCode goes to XoneBLMAdapter.end; a null model, a parse
        // exception or an adapter exception all go back to the page as an error string.
        try {
            BLMDataModel paramsModel = JSON.parseObject(paramStr,BLMDataModel.class);
            if (paramsModel != null) {
                XoneBLMAdapter.end(paramsModel.chainCode);
                if (callbackContext != null) {
                    callbackContext.success();
                }
            } else if (callbackContext != null) {
                callbackContext.error("params is null");
            }
        } catch (Exception e) {
            new StringBuilder().append("end: error:").append(e.getMessage());
            if (callbackContext != null) {
                callbackContext.error(e.getMessage());
            }
        }

    }

    /**
     * 打点 - enter
     */
    public static void i(String paramStr,WVCallBackContext callbackContext) {
        try {
            BLMDataModel paramsModel = JSON.parseObject(paramStr,BLMDataModel.class);
            if (paramsModel != null) {
                // Passes chainCode and nodeCode only; unlike o and at, this handler neither reads
                // nor changes mParams.
                XoneBLMAdapter.i(paramsModel.chainCode,paramsModel.nodeCode);
                if (callbackContext != null) {
                    callbackContext.success();
                }
            } else if (callbackContext != null) {
                callbackContext.error("params is null");
            }
        } catch (Exception e) {
            new StringBuilder().append("i: error:").append(e.getMessage());
            if (callbackContext != null) {
                callbackContext.error(e.getMessage());
            }
        }

    }

    /**
     * 打点 - o enter
     */
    public static void o(String paramStr,WVCallBackContext callbackContext) {
        try {
            BLMDataModel paramsModel = JSON.parseObject(paramStr,BLMDataModel.class);
            if (paramsModel != null) {
                // A blank or absent context resets mParams to null before the adapter call, so a
                // map left by an earlier o or at call is not passed on here.
                if(StringUtil.isNotBlank(paramsModel.context)){
                    // Example: a context of {"a":1} becomes a HashMap with key a mapped to 1. If
                    // this parse throws, the assignment does not happen, so mParams keeps its
                    // earlier value, the adapter is not called and the catch reports the error.
                    mParams =  JSON.parseObject(paramsModel.context,HashMap.class);
                } else {
                    mParams = null;
                }
                // Forwards six values in this order: chainCode, nodeCode, bizId, traceId,
                // nodeEventCode and the parsed context map.
                XoneBLMAdapter.o(paramsModel.chainCode,paramsModel.nodeCode,paramsModel.bizId,paramsModel.traceId,paramsModel.nodeEventCode,mParams);
                if (callbackContext != null) {
                    callbackContext.success();
                }
            } else if (callbackContext != null) {
                callbackContext.error("params is null");
            }
        } catch (Exception e) {
            new StringBuilder().append("o: error:").append(e.getMessage());
            if (callbackContext != null) {
                callbackContext.error(e.getMessage());
            }
        }

    }

    /**
     * o 分发事件
     */
    public static void at(String paramStr,WVCallBackContext callbackContext) {
        try {
            BLMDataModel paramsModel = JSON.parseObject(paramStr,BLMDataModel.class);
            if (paramsModel != null) {
                if(StringUtil.isNotBlank(paramsModel.context)){
                    mParams =  JSON.parseObject(paramsModel.context,HashMap.class);
                } else {
                    mParams = null;
                }
                // Forwards the same values as o except bizId and traceId: chainCode, nodeCode,
                // nodeEventCode and the context map.
                XoneBLMAdapter.at(paramsModel.chainCode,paramsModel.nodeCode,paramsModel.nodeEventCode,mParams);
                if (callbackContext != null) {
                    callbackContext.success();
                }
            } else if (callbackContext != null) {
                callbackContext.error("params is null");
            }
        } catch (Exception e) {
            new StringBuilder().append("o: error:").append(e.getMessage());
            if (callbackContext != null) {
                callbackContext.error(e.getMessage());
            }
        }

    }

    @Override
    protected boolean execute(String method, String params, WVCallBackContext callback) {
        // Names are matched exactly and case-sensitively. Any other name returns false without
        // touching the callback, telling the caller that this plugin did not handle the call.
        if("start".equals(method)){
            start(params,callback);
            return true;
        }else if("end".equals(method)){
            end(params,callback);
            return true;
        }else if("i".equals(method)){
            i(params,callback);
            return true;
        }else if("o".equals(method)){
            o(params,callback);
            return true;
        }else if("at".equals(method)){
            at(params,callback);
            return true;
        }
        return false;
    }

}
