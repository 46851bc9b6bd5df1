/*
 * Lets a web page send an MTOP request. The page's params are parsed into an MtopParam on a
 * background thread and handed to MtopRequestService, and the response or error is reported back
 * to the same page call. Successful responses are read as WvMtopOutDo, whose data object becomes
 * the success payload.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.base.thread.ThreadUtils;
import com.milavan.ap.core.mtop.MtopRequestService;
import com.milavan.ap.core.mtop.model.MtopListenerOnFailResult;
import com.milavan.ap.core.mtop.model.MtopParam;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

import mtopsdk.mtop.domain.BaseOutDo;

public class WvCnMtop extends BaseWVApiPlugin {

    public static final String MODULE = "CnMtop";
    private static final String TAG = "WvCnMtop";

    private static final String ACTION_SEND = "send";


    /**
     * Runs the MTOP request described by the params off the UI thread and reports its result.
     *
     * @param wvActionParam
     */
    @WindVaneAction(nameList = ACTION_SEND)
    public void send(final WvActionParam wvActionParam) {
        ThreadUtils.runOnNonUiThreadSimple(()->{
            // The listener below holds wvActionParam, so the answer reaches the page call that
            // started the request, whichever thread delivers it.
            final MtopParam mtopParam = JSON.parseObject(wvActionParam.params, MtopParam.class);
            MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<WvMtopOutDo>() {
                @Override
                public void onSuccess(WvMtopOutDo result) {
                    WvCnMtop.this.onSuccess(wvActionParam, result);
                }

                @Override
                public void onFail(MtopListenerOnFailResult errorModel) {
                    // The MTOP layer's error code, message and data are passed through unchanged.
                    WvCnMtop.this.handlerFailedResult(wvActionParam, errorModel.errorCode, errorModel.errorMessage, errorModel.errorData);

                }
            }, mtopParam, WvMtopOutDo.class);
        });
    }

    /**
     * Only the response's data object goes to the page; the success flag and other response fields
     * are not sent.
     */
    public void onSuccess(WvActionParam wvActionParam, WvMtopOutDo result) {
        this.handlerSuccessResult(wvActionParam, result.data);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Response type given to MtopRequestService; getData returns the same JSONObject that the page
     * receives.
     */
    public static class WvMtopOutDo extends BaseOutDo {

        public JSONObject data;

        public Boolean success;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return data;
        }
    }
}
