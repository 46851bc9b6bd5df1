// Stand-in for the security SDK's device-id (umid) component; the stand-in has none.
package com.alibaba.wireless.security.open.umid;

import com.alibaba.wireless.security.open.SecException;

public interface IUMIDComponent {
    void initUMID(int env, IUMIDInitListenerEx listener) throws SecException;
}
