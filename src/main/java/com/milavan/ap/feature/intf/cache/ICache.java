package com.milavan.ap.feature.intf.cache;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Entries are addressed by the key and field pair; get returns the stored value as the type of
 * its default value.
 */
public interface ICache extends IProvider {

    boolean save(String key, String field, Object newValue);

    <T> T get(String key, String field, T defaultValue);

    boolean clearCache(String key, String field);

}
