// Stand-in for the Agoo push SDK (not served by any registry): a plain local channel that keeps the
// registration and alias on this device and hands delivered messages to the app's service; no server.
package com.taobao.agoo;

public abstract class IRegister {
    public abstract void onSuccess(String deviceToken);

    public abstract void onFailure(String errCode, String errDesc);
}
