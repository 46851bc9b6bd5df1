/*
 * Login payload type that adds nothing to RpcResponse.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.login;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

public class MtopMilavanCnmemberLoginResponseData<SessionInfo> extends RpcResponse {

}
