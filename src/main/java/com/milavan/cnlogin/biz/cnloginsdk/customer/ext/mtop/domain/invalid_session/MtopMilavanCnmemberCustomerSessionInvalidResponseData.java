package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.invalid_session;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

/**
 *  Mtop平台的session失效接口（客户账号）
 *
 */
public class MtopMilavanCnmemberCustomerSessionInvalidResponseData  extends RpcResponse{

}
