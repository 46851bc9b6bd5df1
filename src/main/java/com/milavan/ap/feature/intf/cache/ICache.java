package com.milavan.ap.feature.intf.cache;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Entries are addressed by the key and field pair; values are untyped Objects, so callers cast
 * what get returns.
 */
public interface ICache extends IProvider {

    boolean save(String key, String field, Object newValue);

    Object get(String key, String field, Object defaultValue);

    boolean clearCache(String key, String field);

}
