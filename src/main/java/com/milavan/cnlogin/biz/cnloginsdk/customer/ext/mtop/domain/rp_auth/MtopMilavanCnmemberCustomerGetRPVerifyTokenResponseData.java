/*
 * Payload type of the plain customer token call, adding no members to RpcResponse.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

public class MtopMilavanCnmemberCustomerGetRPVerifyTokenResponseData<RpAuthTokenInfo> extends RpcResponse {
}
