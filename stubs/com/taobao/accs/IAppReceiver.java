// Stand-in for the ACCS push channel (not served by any registry): a plain local channel that keeps the
// app's registrations and hands what is delivered to it to the app's receivers; it connects to no server.
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {
    Map<String, String> getAllServices();

    String getService(String serviceId);

    void onBindApp(int errorCode);

    void onBindUser(String userId, int errorCode);

    void onUnbindApp(int errorCode);

    void onUnbindUser(int errorCode);

    void onData(String userId, String dataId, byte[] data);

    void onSendData(String dataId, int errorCode);
}
