/*
 * Turns the router's lost-route notification into BehaviorManager's degrade handling, registered
 * under a fixed route path so the router finds it as its degrade service.
 */
package com.milavan.wireless.sdk.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.milavan.wireless.sdk.router.behavior.BehaviorManager;

@Route(path = "/cnrouter/service/degrade")
public class DegradeServiceImpl implements DegradeService {

    @Override
    public void onLost(Context context, Postcard postcard) {
        BehaviorManager.doDegrade(postcard);
    }

    @Override
    public void init(Context context) {
    }

}
