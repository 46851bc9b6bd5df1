/*
 * Sends MTOP calls built from ReportRequest objects and turns each reply into a typed
 * HttpResponse. syncRequest blocks the calling thread. It calls request, which copies the
 * request's fields into a JSON body, signs that body into headers through signData and posts it,
 * and then copies code, message, parsed data and success flag into the result. asyncRequest runs
 * syncRequest in an AsyncTask and drives a CallBack in a fixed order. doFirst runs on the UI
 * thread. The background hooks run on the worker thread. onSuccess or onError, then doLast, run
 * back on the UI thread.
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
import com.milavan.wenger_base.model.ReportRequest;
import com.milavan.wenger_base.time.TimeService;
import com.milavan.wenger_base.utils.StringUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 工业网络请求调用help
 */
public class OperationHttpHelper {
    public static final String TAG = "OperationHttpHelper";

    /**
     * 异步请求数据：【主方法】
     *
     * @param request            请求对象 {@link ReportRequest} 的实现类
     * @param responseDataClazz  响应 data部分解析的Class对象
     * @param callBack           执行回调
     */
    public static <T> void asyncRequest(
            final ReportRequest request,
            final Class responseDataClazz,
            final CallBack<T> callBack
    ) {
        //noinspection unchecked,rawtypes
        new AsyncTask<ReportRequest, Void, HttpResponse<T>>() {

            // Once the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute.
            // doLast is therefore called here, and neither onSuccess nor onError fires in that
            // case.
            @Override
            protected void onCancelled() {
                super.onCancelled();
                callBack.doLast();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                callBack.doFirst();
            }

            // Runs on the worker thread, so the background hooks must not touch views. The
            // response is returned so that onPostExecute dispatches the same outcome again on the
            // UI thread.
            @Override
            protected HttpResponse<T> doInBackground(ReportRequest... requests) {
                callBack.doInBackground();
                HttpResponse<T> response = syncRequest(requests[0], responseDataClazz);
                if (response.isSuccess) {
                    callBack.doInBackgroundOnSuccess(response.data);
                } else {
                    callBack.doInBackgroundOnError(getError(response));
                }
                return response;
            }

            @Override
            protected void onPostExecute(HttpResponse<T> response) {
                super.onPostExecute(response);
                if (response.isSuccess) {
                    callBack.onSuccess(response.data);
                } else {
                    callBack.onError(getError(response));
                }

                callBack.doLast();
            }

            // Shared by both error paths. TextUtils.isEmpty treats null and "" alike, so a missing
            // server message is always replaced by the fixed fallback text.
            @NonNull
            private HttpResponse.Error getError(HttpResponse<T> response) {
                HttpResponse.Error error = new HttpResponse.Error();
                error.code = response.code;
                error.msg = response.msg;
                if (TextUtils.isEmpty(error.msg)) {
                    error.msg = "未知异常，请联系管理员";
                }
                return error;
            }
        }.execute(request);

    }

    /**
     * 同步请求数据：【主方法】
     *
     * @param request            请求对象 {@link ReportRequest} 的实现类
     * @param responseDataClazz  响应 data部分解析的Class对象
     */
    public static <T> HttpResponse<T> syncRequest(ReportRequest request, Class<T> responseDataClazz) {
        new StringBuilder().append("MTOP request: ").append(JSON.toJSONString(request));
        MtopResponse resp = request(request);
        HttpResponse<T> response = new HttpResponse<>();
        // With no MTOP response, the caller gets a fresh HttpResponse whose fields are never set
        // here, so isSuccess is not set to true.
        if (resp == null) {
            return response;
        }
        response.code = resp.getRetCode();
        response.msg = resp.getRetMsg();

        // 解析Data部分
        if (responseDataClazz != null && resp.getDataJsonObject() != null) {
            try {
                // A parse failure is swallowed. data stays null while code, msg and isSuccess are
                // still filled in, so a successful response may carry no data.
                response.data = JSON.parseObject(resp.getDataJsonObject().toString(), responseDataClazz);
            } catch (Exception e) {
                // 解析失败不影响响应状态的解析
            }
        }

        if (resp.isApiSuccess()) {
            response.isSuccess = true;
        }

        new StringBuilder().append("MTOP response: ").append(JSON.toJSONString(response));
        return response;
    }


    /**
     * Hooks for asyncRequest. Only onSuccess and onError must be implemented, and the other hooks
     * do nothing by default. For a request that is not cancelled, exactly one of the two runs,
     * followed by doLast.
     */
    public abstract static class CallBack<T> {
        /**
         * 首先执行
         */
        public void doFirst() {
        }

        /**
         * 后台正在执行
         */
        public void doInBackground(){
        }

        /**
         * 后台执行完成后，如果成功执行
         * @param data 数据
         */
        public void doInBackgroundOnSuccess(T data){
        }

        /**
         * 后台执行完成后，如果执行错误
         * @param error 错误实例
         */
        public void doInBackgroundOnError(HttpResponse.Error error){
        }

        /**
         * 执行成功 （UI线程）
         */
        public abstract void onSuccess(T responseData);

        /**
         * 执行失败（UI线程）
         */
        public abstract void onError(HttpResponse.Error error);

        /**
         * 执行完成（UI线程）
         */
        public void doLast(){
        }
    }


    /**
     * Builds the MTOP request and sends it synchronously as a POST, then logs trace headers and
     * the body. The response is returned exactly as received, null included.
     */
    private static MtopResponse request(ReportRequest request) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(HttpHelper.formatFinalApiName(request.apiName));
        mtopRequest.setVersion(request.apiVersion);
        // 请求本身不要求隐私
        mtopRequest.setNeedEcode(false);
        // 请求本身不能依赖session登录状态
        mtopRequest.setNeedSession(false);

        // 拼接Data
        Field[] fields = request.getClass().getDeclaredFields();
        JSONObject dataObject = new JSONObject();
        // Copies every field declared on the request's own class, including private and static
        // ones, under its Java name. Fields inherited from a superclass are not sent. For example,
        // a class declaring productCode = "P1" adds {"productCode":"P1"}.
        for (Field field : fields) {
            field.setAccessible(true);
            String name = field.getName();
            try {
                Object value = field.get(request);
                dataObject.put(name, value);
            } catch (IllegalAccessException e) {
                // 无法读取的字段直接跳过
            }
        }

        // 补充deviceId
        if (!dataObject.containsKey("deviceId")) {
            // A deviceId declared on the request takes precedence. The key counts even when its
            // value is null, and in that case no unique id is added.
            dataObject.put("deviceId", WBasic.getUniqueId());
        }
        dataObject.put("sign", "<SIGN_TOKEN>");
        // sign is added before the body is set and before signData reads the object, so the sent
        // body and the signed text hold the same keys.
        mtopRequest.setData(dataObject.toString());

        // 获取安全头，安全加签
        Map<String, String> headers = signData(dataObject);

        // 发送同步请求
        MtopResponse resp = MTopHelper.instance().getMtop()
                .build(mtopRequest, IOTAppConfig.getTtid())
                .headers(headers)
                .reqMethod(MethodEnum.POST)
                .syncRequest();

        if (resp != null) {
            if (resp.getHeaderFields() != null) {
                Map<String, List<String>> headerFields = resp.getHeaderFields();
                WLog.i(TAG, "EagleEye-TraceId: " + headerFields.get("EagleEye-TraceId"));
                WLog.i(TAG, "x-eagleeye-id: " + headerFields.get("x-eagleeye-id"));
            }
            if (resp.getBytedata() != null) {
                WLog.d(TAG, "response: " + new String(resp.getBytedata()));
            } else {
                WLog.e(TAG, "resp.getBytedata() is null");
            }
        } else {
            WLog.e(TAG, "Mtop response is null");
        }

        return resp;
    }

    /**
     * Returns null while there is no unique secret, before activation, and the request then goes
     * out without these headers. Otherwise the signed text is the data JSON followed by the
     * millisecond time; for example, {"a":1} at time 12345 signs {"a":1}12345. The same time
     * string is sent as X-Cabinet-Time so the receiver can rebuild that text.
     */
    private static Map<String, String> signData(JSONObject dataObject) {
        String uniqueSecret = WBasic.getUniqueSecret();
        if (StringUtil.isNull(uniqueSecret)) {
            // 尚未激活，无法安全加签，不做加签
            WLog.v(TAG, "尚未激活，无法安全加签");
            return null;
        }

        // 主要做加签处理
        Map<String, String> headers = new HashMap<>();
        // 签名内容为data的json加时间戳
        String time = "" + TimeService.currentTimeMillis();
        String sign = CryptographyUtil.hmac256(dataObject.toString() + time, uniqueSecret);
        headers.put("X-Cabinet-Sign", sign);
        headers.put("X-Cabinet-Time", time);
        headers.put("X-Cabinet-Device", WBasic.getUniqueId());
        return headers;
    }

}
