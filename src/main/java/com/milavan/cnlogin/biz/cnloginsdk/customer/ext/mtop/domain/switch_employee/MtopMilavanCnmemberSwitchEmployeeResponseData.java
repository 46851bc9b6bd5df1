/*
 * Response payload type that declares no members, so every field comes from RpcResponse.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.switch_employee;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

public class MtopMilavanCnmemberSwitchEmployeeResponseData<SessionInfo> extends RpcResponse {
}
