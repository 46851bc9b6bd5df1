/*
 * Login payload type for the customer-side response; it adds nothing to RpcResponse.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.login;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

public class MtopMilavanCnmemberCustomerLoginResponseData<SessionInfo> extends RpcResponse {

}
