/*
 * Holds the settings for one mtop call: the api name, a version defaulting to "1.0", a timeout, a
 * request method defaulting to POST, headers, string-valued data and retry rules. Retry pairs an
 * attempt count and a delay with a RetryResultListener that decides whether a response counts as
 * success. A default retry and a separate runtime retry are kept side by side.
 * requestElapsedRealtime is volatile, so a value the caller writes on one thread is visible to
 * others.
 */
package com.milavan.ap.core.mtop.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.mtop.constant.MtopConstant;

import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;
import mtopsdk.mtop.domain.MethodEnum;

@Getter
@Setter
@SuperBuilder
@NoArgsConstructor
public class MtopParam {
    public static final String TAG = "MtopParam";
    /**
     * 接口名称
     */
    public String api;
    /**
     * 接口版本
     */
    @Builder.Default
    public String v = "1.0";
    /**
     * 接口调用超时时间
     */
    @Builder.Default
    public Integer timeout = MtopConstant.DEFAULT_TIMEOUT;
    /**
     * 接口调用的请求方法
     */
    @Builder.Default
    public MethodEnum requestMethod = MethodEnum.POST;
    /**
     * 接口附带的header
     */
    public Map<String, String> headersMap;

    /**
     * 接口调用数据
     */
    public Map<String, String> data;

    /**
     * 接口默认调用信息的重试器
     */
    public Retry retry;

    /**
     * 临时生效的retry
     */
    public Retry runtimeRetry;

    @SuperBuilder
    @NoArgsConstructor
    public static class Retry<Response>{
        /**
         * 重试次数
         */
        public int times;

        /**
         * 激活重试时的延时时间
         */
        public int delay;

        /**
         * 判成功监听器
         */
        public RetryResultListener<Response> successListener;


        /**
         * Returns a new Retry with the same times and delay; the successListener reference is
         * shared between the two, not copied.
         */
        public Retry<Response> beanCopy(){
            Retry<Response> retry = new Retry<>();
            retry.times = times;
            retry.delay = delay;
            retry.successListener = successListener;
            return retry;
        }
    }
    public interface RetryResultListener<T> {
        boolean isSuccess(T response);
    }

    /**
     * 是否在主线程回调
     */
    @Builder.Default
    public boolean callbackRunOnUiThread = false;

    /**
     * 请求时真实时间，在调用方进行赋值操作
     */
    public volatile Long requestElapsedRealtime;

    /**
     * Round-trips obj through JSON with WriteNonStringValueAsString so non-string values become
     * strings, e.g. a field count=3 yields {"count":"3"}; a null obj logs an error and returns
     * null.
     */
    public static <T> Map<String, String> convertObjectToMap(T obj) {
        if (obj == null) {
            ApLog.e(TAG, "convertObjectToMap object == null");
            return null;
        }
        return JSON.parseObject(
                JSON.toJSONString(obj, SerializerFeature.WriteNonStringValueAsString),
                new TypeReference<Map<String, String>>() {});
    }
}
