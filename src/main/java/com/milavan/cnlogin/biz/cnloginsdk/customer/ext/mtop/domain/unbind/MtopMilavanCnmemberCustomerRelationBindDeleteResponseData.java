/*
 * Payload type for the bind-delete response that declares no members, so every field it has comes
 * from RpcResponse.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.unbind;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

public class MtopMilavanCnmemberCustomerRelationBindDeleteResponseData<OauthUnbindOuterResult> extends RpcResponse {
}
