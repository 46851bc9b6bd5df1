/*
 * Sends employee requests through the RpcService that ServiceFactory provides and reports each
 * outcome only through the callback it is given, since both methods return nothing. Each method
 * builds a new request object and copies any argument into it. It then calls send with the
 * request, the response class that parses the reply and the type the callback's result takes. The
 * class holds no fields, so calls do not depend on one another or on their order.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.service;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.list_employee.MtopMilavanCnmemberListEmployeesRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.list_employee.MtopMilavanCnmemberListEmployeesResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.switch_employee.MtopMilavanCnmemberSwitchEmployeeRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.switch_employee.MtopMilavanCnmemberSwitchEmployeeResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CnmEmployeeInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.employee.CnMemberEntEmployeeService;

import java.util.List;

public class CnMemberEntEmployeeServiceImpl implements CnMemberEntEmployeeService {
    @Override
    public void listEmployees(RpcCallback2<List<CnmEmployeeInfo>> cb) {
        // The list request has no fields to set. The last argument to send is the element type
        // CnmEmployeeInfo, while the callback itself expects a List of that type.
        MtopMilavanCnmemberListEmployeesRequest request = new MtopMilavanCnmemberListEmployeesRequest();

        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCnmemberListEmployeesResponse.class, cb, CnmEmployeeInfo.class);
    }

    @Override
    public void switchEmployee(Long employeeId, RpcCallback2<SessionInfo> cb) {
        MtopMilavanCnmemberSwitchEmployeeRequest request = new MtopMilavanCnmemberSwitchEmployeeRequest();
        // employeeId is copied as given, with no null check at this level. The switch result comes
        // back as a SessionInfo.
        request.setEmployeeId(employeeId);

        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCnmemberSwitchEmployeeResponse.class, cb, SessionInfo.class);
    }
}
