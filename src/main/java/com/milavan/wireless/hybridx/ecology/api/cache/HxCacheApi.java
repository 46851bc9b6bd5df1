/*
 * Exposes the "cache" domain to hybrid pages. Each HeMethod reads its arguments from
 * _getParams(context) through JsonUtil and delegates to the HxCacheSdk singleton. It wraps the
 * returned value in a fresh JSON object and hands that to _success. A HeApiException from the SDK
 * call goes to handleHeApiException. Missing arguments become null and are forwarded without any
 * check, so validation rests on the service behind the SDK.
 */
package com.milavan.wireless.hybridx.ecology.api.cache;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

/**
 * 缓存SDK
 */
@HeDomain(name = "cache")
public class HxCacheApi extends CustomApi {

    /**
     * 清除缓存
     *
     * @param context
     */
    @HeMethod
    public void clearCache(IHybridContext context) {
        // Parameter parsing sits outside the try, so only the SDK call and result building are
        // covered by the HeApiException handler.
        JsonUtil paramsAdapter = new JsonUtil(_getParams(context));
        // An absent cacheId or mode is null and is passed on unchanged.
        String cacheId = paramsAdapter.getParamString("cacheId", null);
        String mode = paramsAdapter.getParamString("mode", null);
        try {
            // If the SDK's service check fails it returns false, so the page gets success:false
            // through _success rather than a failure callback.
            boolean clearCacheResult = HxCacheSdk.getInstance().clearCache(cacheId, mode);
            JsonUtil resultAdapter = new JsonUtil();
            resultAdapter.addParamBoolean("success", clearCacheResult);
            _success(context, resultAdapter.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * 清除加密缓存
     *
     * @param context
     */
    @HeMethod
    public void clearItemEncrypt(IHybridContext context) {
        // Same flow as clearCache but without a mode argument, since the encrypted store is keyed
        // by cacheId alone.
        JsonUtil paramsAdapter = new JsonUtil(_getParams(context));
        String cacheId = paramsAdapter.getParamString("cacheId", null);
        try {
            boolean clearItemEncrypt = HxCacheSdk.getInstance().clearItemEncrypt(cacheId);
            JsonUtil resultAdapter = new JsonUtil();
            resultAdapter.addParamBoolean("success", clearItemEncrypt);
            _success(context, resultAdapter.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * 从缓存中获取指定 cacheId 对应的内容
     *
     * @param context
     */
    @HeMethod
    public void getCache(IHybridContext context) {
        JsonUtil paramsAdapter = new JsonUtil(_getParams(context));
        String cacheId = paramsAdapter.getParamString("cacheId", null);
        String mode = paramsAdapter.getParamString("mode", null);
        try {
            // This is null when the SDK's service check fails.
            JSONObject cacheDataResult = HxCacheSdk.getInstance().getCache(cacheId, mode);
            JsonUtil resultAdapter = new JsonUtil();
            // The value is placed under "cacheData", mirroring the key saveCache reads it from.
            resultAdapter.addParamJsonObject("cacheData", cacheDataResult);
            _success(context, resultAdapter.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * 读取加密缓存
     *
     * @param context
     */
    @HeMethod
    public void getItemEncrypt(IHybridContext context) {
        JsonUtil paramsAdapter = new JsonUtil(_getParams(context));
        String cacheId = paramsAdapter.getParamString("cacheId", null);
        try {
            // The encrypted value is typed as Object, so it is added with addParamObject rather
            // than as a JSON object.
            Object cacheDataResult = HxCacheSdk.getInstance().getItemEncrypt(cacheId);
            JsonUtil resultAdapter = new JsonUtil();
            resultAdapter.addParamObject("cacheData", cacheDataResult);
            _success(context, resultAdapter.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * 写入缓存
     *
     * @param context
     */
    @HeMethod
    public void saveCache(IHybridContext context) {
        JsonUtil paramsAdapter = new JsonUtil(_getParams(context));
        String cacheId = paramsAdapter.getParamString("cacheId", null);
        // cacheData is read as a JSON object here, unlike saveItemEncrypt, which accepts any value
        // type.
        JSONObject cacheData = paramsAdapter.getParamJsonObject("cacheData", null);
        String mode = paramsAdapter.getParamString("mode", null);
        try {
            // Argument order is cacheId, mode, cacheData, which differs from the order the
            // parameters are read in.
            boolean saveCacheResult = HxCacheSdk.getInstance().saveCache(cacheId, mode, cacheData);
            JsonUtil resultAdapter = new JsonUtil();
            resultAdapter.addParamBoolean("success", saveCacheResult);
            _success(context, resultAdapter.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * 保存加密缓存
     *
     * @param context
     */
    @HeMethod
    public void saveItemEncrypt(IHybridContext context) {
        JsonUtil paramsAdapter = new JsonUtil(_getParams(context));
        String cacheId = paramsAdapter.getParamString("cacheId", null);
        // Read with get on the raw params instead of a typed JsonUtil getter, so the value is
        // forwarded as whatever type it arrived as.
        Object cacheData = _getParams(context).get("cacheData");
        try {
            boolean saveItemEncryptResult = HxCacheSdk.getInstance().saveItemEncrypt(cacheId, cacheData);
            JsonUtil resultAdapter = new JsonUtil();
            resultAdapter.addParamBoolean("success", saveItemEncryptResult);
            _success(context, resultAdapter.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }
}
