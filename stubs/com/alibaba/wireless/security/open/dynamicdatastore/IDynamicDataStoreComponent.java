// Stand-in for the security SDK's dynamic (encrypted) data store; the stand-in keeps values in local settings.
package com.alibaba.wireless.security.open.dynamicdatastore;

public interface IDynamicDataStoreComponent {
    String getStringDDpEx(String key, int flag);

    boolean putStringDDpEx(String key, String value, int flag);

    void removeStringDDpEx(String key, int flag);
}
