/*
 * Sends gateway requests through the shared Mtop client. A request object's class carries an @Mtop
 * annotation naming the API and version, and its declared fields become the JSON body. request
 * adds default device fields and a sign field, signs the body into headers with signData, and
 * posts it synchronously. syncRequest turns the reply into an HttpResponse, and asyncRequest runs
 * that on an AsyncTask while driving the CallBack hooks. MTopHelper must already be initialized,
 * since its instance supplies the client.
 */
package com.milavan.wenger_base.network;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.time.TimeService;
import com.milavan.wenger_base.utils.StringUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class HttpHelper {

    public static final String TAG = "HttpHelper";

    public static boolean isIP(String addr) {
        final String pattern = "([1-9]|[1-9]\\d|1\\d{2}|2[0-1]\\d|22[0-3])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        return Pattern.compile(pattern).matcher(addr).matches();
    }

    private static MtopResponse request(IMTOPDataObject request) {
        MtopRequest mtopRequest = new MtopRequest();
        Mtop mtop = request.getClass().getAnnotation(Mtop.class);
        String apiName = formatFinalApiName(mtop.apiName());
        mtopRequest.setApiName(apiName);
        mtopRequest.setVersion(mtop.apiVersion());
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);
        // getDeclaredFields covers only the request class's own fields, not inherited ones, and a
        // field that cannot be read is skipped silently.
        Field[] declaredFields = request.getClass().getDeclaredFields();
        JSONObject params = new JSONObject();

        for (Field field : declaredFields) {
            field.setAccessible(true);
            String name = field.getName();
            try {
                params.put(name, field.get(request));
            } catch (IllegalAccessException ignore) {}
        }
        // deviceId and productCode are filled from WBasic only when the request has no key of that
        // name.
        if (!params.containsKey("deviceId")) {
            params.put("deviceId", WBasic.getUniqueId());
        }
        if (!params.containsKey("productCode")) {
            params.put("productCode", WBasic.getProductCode());
        }
        // The placeholder goes in before serialization, so it is part of both the sent body and
        // the string that signData signs.
        params.put("sign", "SIGN_PLACEHOLDER");
        mtopRequest.setData(params.toString());
        WLog.d(TAG, "request: " + JSON.toJSONString(mtopRequest));
        // Headers are computed from params.toString(), the same string passed to setData, so the
        // signature covers exactly the sent body.
        Map<String, String> headers = signData(params);
        mtopsdk.mtop.intf.Mtop mtop1 = MTopHelper.instance().getMtop();
        mtop1.getMtopConfig();
        // syncRequest blocks until the reply arrives, so this must not run on the main thread;
        // asyncRequest moves it to a worker.
        MtopResponse mtopResponse = mtop1.build(mtopRequest, IOTAppConfig.getTtid())
                .headers(headers)
                .reqMethod(MethodEnum.POST)
                .syncRequest();
        if (mtopResponse != null && mtopResponse.getBytedata() != null) {
            WLog.d(TAG, "response: " + new String(mtopResponse.getBytedata()));
        }
        return mtopResponse;
    }

    /**
     * Returns null before a unique secret exists; otherwise the HMAC input is the body followed by
     * the time in milliseconds, e.g. body {"a":1} at time 12345 signs {"a":1}12345, and the same
     * time goes into X-Cabinet-Time so the server can rebuild the input.
     */
    private static Map<String, String> signData(JSONObject params) {
        String uniqueSecret = WBasic.getUniqueSecret();
        if (StringUtil.isNull(uniqueSecret)) {
            WLog.v(TAG, "尚未激活，无法安全加签");
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        String times = "" + TimeService.currentTimeMillis();
        String sign = CryptographyUtil.hmac256(params.toString() + times, uniqueSecret);
        headers.put("X-Cabinet-Sign", sign);
        headers.put("X-Cabinet-Time", times);
        headers.put("X-Cabinet-Device", WBasic.getUniqueId());
        return headers;
    }

    /**
     * Only in a cross-border app, a non-empty name gets ".cb" appended once: "a.b" becomes
     * "a.b.cb", while "a.b.cb", empty and null are returned unchanged.
     */
    public static String formatFinalApiName(String apiName) {
        if (WBasic.isCrossBorderApp() && !TextUtils.isEmpty(apiName) && !apiName.endsWith(".cb")) {
            apiName = apiName + ".cb";
        }
        WLog.d(TAG, "formatFinalApiName: " + apiName);
        return apiName;
    }

    /**
     * asyncRequest calls these in order: doFirst on the UI thread, doInBackground and then
     * doInBackgroundOnSuccess or doInBackgroundOnError on the worker, then onSuccess or onError
     * and finally doLast on the UI thread; a cancelled task calls only doLast.
     */
    public abstract static class CallBack<T> {
        public void doFirst() {

        }

        public void doInBackground() {

        }

        public void doInBackgroundOnSuccess(T data) {

        }

        public void doInBackgroundOnError(HttpResponse.Error error) {

        }

        public void doLast() {

        }

        public abstract void onSuccess(T data);

        public abstract void onError(HttpResponse.Error error);


    }

    /**
     * Always returns a non-null HttpResponse; when Mtop returns null it is returned with no fields
     * set here. Code and message are copied, data is parsed with fastjson when a class is given,
     * and a parse failure leaves data unset without changing isSuccess, which follows isApiSuccess
     * alone.
     */
    public static <T> HttpResponse<T> syncRequest(IMTOPDataObject request, Class<T> responseDataClazz) {
        StringBuilder mtopLog = new StringBuilder();
        mtopLog.append("mtop request:")
                .append(request.toString());
        MtopResponse response = request(request);
        HttpResponse<T> httpResponse = new HttpResponse<>();
        if (response == null) {
            return httpResponse;
        }
        httpResponse.code = response.getRetCode();
        httpResponse.msg = response.getRetMsg();
        if (responseDataClazz != null && response.getDataJsonObject() != null) {
            try {
                T data = JSON.parseObject(response.getDataJsonObject().toString(), responseDataClazz);
                httpResponse.data = data;
            } catch (Exception ignore) {
            }
        }
        if (response.isApiSuccess()) {
            httpResponse.isSuccess = true;
        }
        mtopLog.append("mtop response:")
                .append(httpResponse.toString());
        return httpResponse;
    }

    /**
     * responseDataClazz is a raw Class, so nothing checks that it matches the callback's T.
     */
    public static <T> void asyncRequest(IMTOPDataObject request, Class responseDataClazz, final CallBack<T> callBack) {
        new AsyncTask<IMTOPDataObject, Void, HttpResponse<T>>() {
            @NonNull
            private HttpResponse.Error getError(HttpResponse<T> response) {
                // An empty message is replaced by a generic text asking the user to contact an
                // administrator, so onError always receives a non-empty msg.
                HttpResponse.Error error = new HttpResponse.Error();
                error.code = response.code;
                error.msg = response.msg;
                if (TextUtils.isEmpty(error.msg)) {
                    error.msg = "未知异常，请联系管理员";
                }
                return error;
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                callBack.doLast();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                callBack.doFirst();
            }

            @Override
            public HttpResponse<T> doInBackground(IMTOPDataObject... requests) {
                callBack.doInBackground();
                // Only the first passed request is used; execute passes exactly one.
                HttpResponse<T> response = syncRequest(requests[0], responseDataClazz);

                if (response.isSuccess) {
                    callBack.doInBackgroundOnSuccess(response.data);
                } else {
                    callBack.doInBackgroundOnError(getError(response));
                }
                return response;
            }

            @Override
            public void onPostExecute(HttpResponse<T> response) {
                super.onPostExecute(response);
                if (response.isSuccess) {
                    callBack.onSuccess(response.data);
                } else {
                    callBack.onError(getError(response));
                }

                callBack.doLast();
            }
        }.execute(request);
    }

}
