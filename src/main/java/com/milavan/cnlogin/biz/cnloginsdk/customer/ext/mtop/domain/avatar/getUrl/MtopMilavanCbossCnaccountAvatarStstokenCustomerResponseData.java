/*
 * Adds no members, so the reply's payload is exactly what RpcResponse holds.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.getUrl;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

public class MtopMilavanCbossCnaccountAvatarStstokenCustomerResponseData extends RpcResponse {

}
