/*
 * Payload type for the ucctoken response that declares no members, so all its fields come from
 * RpcResponse.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.ucc_token;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

public class MtopMilavanCnmemberUcctokenResponseData<RpAuthTokenInfo> extends RpcResponse {
}
