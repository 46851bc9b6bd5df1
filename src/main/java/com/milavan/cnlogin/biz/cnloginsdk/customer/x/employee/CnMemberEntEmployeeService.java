package com.milavan.cnlogin.biz.cnloginsdk.customer.x.employee;

import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CnmEmployeeInfo;

import java.util.List;

/**
 * 菜鸟登录组件对外提供的员工服务，获取员工列表，切换员工等API
 *
 */
public interface CnMemberEntEmployeeService {

    /**
     * 查询员工列表
     *
     * @param callback
     */
    void listEmployees(RpcCallback2<List<CnmEmployeeInfo>> callback);

    /**
     * 切换员工
     *
     * @param accountId account id
     * @param callback
     */
    void switchEmployee(Long accountId, RpcCallback2<SessionInfo> callback);

}
