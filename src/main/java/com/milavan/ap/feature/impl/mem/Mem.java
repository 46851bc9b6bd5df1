/*
 * Exposes the process-wide key-value memory store as a routed service, forwarding get, put and
 * remove to the MemManager singleton.
 */
package com.milavan.ap.feature.impl.mem;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.feature.intf.mem.IMem;

/**
 * 内存内容读写
 */
@Route(path = "/ap_feature_common/memory")
public class Mem implements IMem {


    @Override
    public Object get(String key) {
        return MemManager.getInstance().get(key);
    }

    @Override
    public void put(String key, Object obj) {
        MemManager.getInstance().put(key, obj);
    }

    @Override
    public void remove(String key) {
        MemManager.getInstance().remove(key);
    }

    /**
     * Nothing to prepare, because MemManager builds the store on first use.
     */
    @Override
    public void init(Context context) {

    }
}
