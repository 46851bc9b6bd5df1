// Stand-in for the mtop gateway SDK: business listener that also hears system (network, session, gateway) errors apart.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBaseListener extends IRemoteListener {
    void onSystemError(int requestType, MtopResponse response, Object context);
}
