/*
 * Provider contract for an in-memory key-value store holding any object under a string key.
 */
package com.milavan.ap.feature.intf.mem;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMem extends IProvider {

    // 获取内存
    public Object get(String key);

    // 保存内存
    public void put(String key, Object value);

    // 移除内存
    public void remove(String key);

}
