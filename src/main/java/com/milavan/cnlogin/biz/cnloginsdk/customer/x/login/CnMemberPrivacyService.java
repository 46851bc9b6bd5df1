/*
 * Callback-based privacy-agreement API. checkBindLatestPrivacy reports through the typed
 * CheckBindLatestPrivacyResult, while createBindLatestPrivacy takes a raw RpcCallback2 with no
 * declared result type.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.x.login;

import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CheckBindLatestPrivacyResult;

public interface CnMemberPrivacyService {
    /**
     * 检查是否绑定最新协议
     *
     * @param callback
     */
    void checkBindLatestPrivacy(RpcCallback2<CheckBindLatestPrivacyResult> callback);

    /**
     * 同意最新协议
     *
     * @param callback
     */
    void createBindLatestPrivacy(RpcCallback2 callback);

}
