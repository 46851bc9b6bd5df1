/*
 * Payload type of the non-customer result query, with only RpcResponse members.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

public class MtopMilavanCnmemberGetRPVerifyResultResponseData extends RpcResponse {
}
