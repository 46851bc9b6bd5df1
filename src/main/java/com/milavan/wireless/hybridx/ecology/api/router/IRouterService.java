package com.milavan.wireless.hybridx.ecology.api.router;

import android.app.Activity;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.fastjson.JSONObject;

/**
 * Service behind HxRouterSdk, provided by the host app through ARouter.
 */
public interface IRouterService extends IProvider {

    boolean openWeb(String key, JSONObject params, String type);

    boolean openNative(String key, JSONObject params);

    boolean openWeex(String key, JSONObject params);

    boolean openMini(String appId, String page, JSONObject params);

    boolean openApp(String schemaUrl, JSONObject params);

    boolean openPage(String key, JSONObject params);

    boolean closeSelf(Activity currentActivity);

    boolean closeMiniApp(String appId);
}
