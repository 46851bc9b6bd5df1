package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.network.callback.MtopCompletionCallback;
import com.milavan.cnloginsdk.network.mtop.CnmMtopHelper;
import com.milavan.cnloginsdk.utils.MultiLanguageUtil;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * Sends a page's gateway call with the member session. The page gives {"apiName", "version",
 * "needEcode", "needSession", "data": {..}}; the answer comes back as an error code (empty on success),
 * a message and the answer's data as JSON. A call the page did not describe ends with all three empty.
 */
public class CnJsBridgeMtopSendService {

    private static final CnJsBridgeMtopSendService INSTANCE = new CnJsBridgeMtopSendService();

    public static CnJsBridgeMtopSendService getInstance() {
        return INSTANCE;
    }

    public void sendRequest(Context context, String param, final MtopCompletionCallback callback) {
        MtopRequest request = parse(param);
        if (context == null || request == null) {
            if (callback != null) {
                callback.onCompletion("", "", "");
            }
            return;
        }
        Mtop mtop = CnmMtopHelper.instance(context);
        CNSessionManager session = CNSessionManager.getInstance();
        mtop.registerMultiAccountSession("milavan", session.getSid(), session.getUserId());
        MtopBuilder builder = mtop.build(request, null);
        builder.setUserInfo("milavan");
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object context) {
                if (callback == null) {
                    return;
                }
                MtopResponse response = event == null ? null : event.getMtopResponse();
                if (response == null) {
                    callback.onCompletion("", "", "");
                    return;
                }
                String data = response.getDataJsonObject() == null ? "" : response.getDataJsonObject().toString();
                if (response.isApiSuccess()) {
                    callback.onCompletion("", "", data);
                } else {
                    callback.onCompletion(response.getRetCode(), response.getRetMsg(), data);
                }
            }
        });
        builder.asyncRequest();
    }

    private static MtopRequest parse(String param) {
        JSONObject json;
        try {
            json = TextUtils.isEmpty(param) ? null : JSON.parseObject(param);
        } catch (RuntimeException e) {
            return null;
        }
        if (json == null || TextUtils.isEmpty(json.getString("apiName"))) {
            return null;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(json.getString("apiName"));
        request.setVersion(TextUtils.isEmpty(json.getString("version")) ? "1.0" : json.getString("version"));
        request.setNeedEcode(!Boolean.FALSE.equals(json.getBoolean("needEcode")));
        request.setNeedSession(Boolean.TRUE.equals(json.getBoolean("needSession")));
        JSONObject data = json.getJSONObject("data");
        request.setData(data == null ? "{}" : data.toJSONString());
        return request;
    }
}
