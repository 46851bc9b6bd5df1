// Stand-in for the security SDK's umid listener.
package com.alibaba.wireless.security.open.umid;

public interface IUMIDInitListenerEx {
    void onUMIDInitFinishedEx(String umidToken, int ret);
}
