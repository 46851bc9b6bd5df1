/*
 * Provider contract behind HxCacheSdk, resolved through ARouter. It offers a plain JSON cache
 * keyed by cacheId and mode, and an encrypted store keyed by cacheId alone.
 */
package com.milavan.wireless.hybridx.ecology.api.cache;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.fastjson.JSONObject;

/**
 * 缓存
 *
 */
public interface ICacheService  extends IProvider {

    /**
     * 清空缓存
     * @param cacheId
     */
    boolean clearCache(String cacheId, String mode);

    /**
     * 清空加密缓存
     * @param cacheId
     */
    boolean clearItemEncrypt(String cacheId);


    JSONObject getCache(String cacheId, String mode);

    Object getItemEncrypt(String cacheId);


    /**
     * The data argument arrives as the page's "cacheData" JSON object.
     */
    boolean saveCache(String cacheId, String mode, JSONObject data);

    /**
     * data may be any object type, as passed straight from the page parameters.
     */
    boolean saveItemEncrypt(String cacheId, Object data);


}
