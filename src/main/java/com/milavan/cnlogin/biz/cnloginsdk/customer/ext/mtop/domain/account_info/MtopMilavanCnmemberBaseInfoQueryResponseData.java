/*
 * Empty subclass of RpcResponse, where CnmAccountInfo is a type parameter declared by this class.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.account_info;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

public class MtopMilavanCnmemberBaseInfoQueryResponseData<CnmAccountInfo> extends RpcResponse {
}
