/*
 * Adds nothing to RpcResponse and only names this reply's payload type.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.update;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

public class MtopMilavanCbossCnaccountAvatarUpdateCustomerResponseData extends RpcResponse {

}
