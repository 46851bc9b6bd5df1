/*
 * Options for getLocation; HxLocationApi overwrites a default only when the request carries that
 * key.
 */
package com.milavan.wireless.hybridx.ecology.api.location.bean;

import androidx.annotation.Keep;

@Keep
public class GetLocation extends TriggerParams{

    // 是否需要地址信息（默认需要）
    public boolean needAddress = true;
    // 是否使用缓存（默认不使用）
    public boolean useCache = false;
    // 缓存有效时间
    public long cacheTime = 0;
}
