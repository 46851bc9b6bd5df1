/*
 * Settings for one Mtop API call: name, version, ECODE and session flags, timeout, HTTP method,
 * headers, string data, two retry policies, logging and UI-thread callback options. Fields left
 * unset on the builder take their @Builder.Default values, such as version 1.0 and POST. A static
 * helper flattens any object into a string map of the data field's type.
 */
package com.milavan.cnuni.service.request.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.constant.MtopConstant;

import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;
import mtopsdk.mtop.domain.MethodEnum;

/**
 * Mtop请求参数
 **/
@SuperBuilder
@Getter
@Setter
@NoArgsConstructor
public class MtopParam {
    public static final String TAG = "MtopParam";

    /**
     * API接口名称
     */
    protected String api;

    /**
     * API版本号
     * <p>
     * 接口版本号，如：1.0
     */
    @Builder.Default
    protected String v = "1.0";

    /**
     * 是否需要ECODE参数
     */
    @Builder.Default
    protected boolean NEED_ECODE = false;

    /**
     * 是否需要登陆态
     */
    @Builder.Default
    protected boolean NEED_SESSION = false;

    @Builder.Default
    protected Integer timeout = MtopConstant.DEFAULT_TIMEOUT;

    /**
     * 性能语义：是否关闭mtop接口的日志打印，默认请求全部打印日志
     */
    @Builder.Default
    protected boolean isLoggingDisabled = false;

    @Builder.Default
    protected MethodEnum requestMethod = MethodEnum.POST;

    protected Map<String, String> headersMap;
    protected Map<String, String> data;
    protected Retry retry;
    protected Retry runtimeRetry;
    @Builder.Default
    protected boolean callbackRunOnUiThread = false;

    /**
     * Volatile, so a write on one thread is visible to others; null until assigned.
     */
    protected volatile Long requestElapsedRealtime;

    /**
     * Serializes with non-string values written as strings, then parses back into a string map, so
     * a field count=3 becomes the entry count -> "3". Null input is logged and returns null.
     */
    public static <T> Map<String, String> convertObjectToMap(T object) {
        if (null == object) {
            CLog.e(TAG, "convertObjectToMap object == null");
            return null;
        }
        String jsonStr = JSON.toJSONString(object, SerializerFeature.WriteNonStringValueAsString);
        return JSON.parseObject(jsonStr,new TypeReference<Map<String, String>>(){});
    }


    public interface RetryResultListener<Response> {
        boolean isSuccess(Response response);
    }

    @SuperBuilder
    @NoArgsConstructor
    public static class Retry<Response> {

        /**
         * 重试的次数
         */
        public int times;

        /**
         * 每次重试延迟
         */
        public int delay;

        /**
         * 响应成功状态重新判定监听
         */
        public RetryResultListener<Response> successListener;

        /**
         * Shallow copy: times and delay are copied by value and the listener reference is shared,
         * so changing times on the copy leaves this instance unchanged.
         */
        public Retry<Response> beanCopy() {
            Retry<Response> retry = new Retry<>();
            retry.times = times;
            retry.delay = delay;
            retry.successListener = successListener;
            return retry;
        }
    }
}
