/*
 * Payload type of the customer "New" token call, adding nothing to RpcResponse.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

public class MtopMilavanCnmemberCustomerGetRPVerifyTokenNewResponseData extends RpcResponse {
}
