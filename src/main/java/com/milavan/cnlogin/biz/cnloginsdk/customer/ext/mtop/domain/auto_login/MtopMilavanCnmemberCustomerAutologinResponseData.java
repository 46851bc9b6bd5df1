/*
 * Empty subclass of RpcResponse, where SessionInfo is a type parameter declared by this class.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.auto_login;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

public class MtopMilavanCnmemberCustomerAutologinResponseData<SessionInfo> extends RpcResponse {
}
