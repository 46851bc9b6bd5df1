package app.util;

import com.taobao.zcache.ResourceRequest;
import com.taobao.zcache.ResourceResponse;
import com.taobao.zcache.ZCache;

/**
 * Web views ask here before loading a URL: a hit is a resource of an installed offline package,
 * served from the package. The offline-package engine (ZCache) is a stand-in that unpacks no
 * package, so nothing is a hit and pages load from their URLs.
 */
public class ZCacheHelper {
    public static boolean isHit(ResourceRequest request) {
        return request != null && ZCache.isResourceInstalled(request.getUrl());
    }

    /** The installed resource for a hit; null when the request is no hit. */
    public static ResourceResponse getResponse(ResourceRequest request) {
        return null;
    }
}
