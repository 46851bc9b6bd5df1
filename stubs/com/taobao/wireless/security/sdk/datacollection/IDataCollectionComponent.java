// Stand-in for the older security SDK's device data collection; the stand-in has none.
package com.taobao.wireless.security.sdk.datacollection;

public interface IDataCollectionComponent {
    String getEncryptedDevAndEnvInfo(int type, String nickInfo);

    boolean setNick(String nick);
}
