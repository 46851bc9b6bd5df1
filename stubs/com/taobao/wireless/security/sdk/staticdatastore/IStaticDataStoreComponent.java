/*
 * Stand-in for the security SDK's static data store: values kept for this install.
 */
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {

    String getExtraData(String key);

    /** The app key at that index (0 online, 1 pre, 2 test), kept in the same store as the extra data. */
    default String getAppKeyByIndex(int index) {
        return getExtraData("appkey_" + index);
    }
}
