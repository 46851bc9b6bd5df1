package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.list_employee;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;

/**
 *  获取员工账号列表
 * 
 */
public class MtopMilavanCnmemberListEmployeesResponseData<List>  extends RpcResponse{

}
