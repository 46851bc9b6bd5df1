// Stand-in for the security SDK's static data store (com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent).
package com.alibaba.wireless.security.open.staticdatastore;

public interface IStaticDataStoreComponent {
    String getAppKeyByIndex(int index, String authCode);

    String getExtraData(String key, String authCode);
}
