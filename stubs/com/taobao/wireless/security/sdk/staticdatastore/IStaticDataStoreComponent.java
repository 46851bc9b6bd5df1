/*
 * Stand-in for the security SDK's static data store: values kept for this install.
 */
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {

    String getExtraData(String key);
}
