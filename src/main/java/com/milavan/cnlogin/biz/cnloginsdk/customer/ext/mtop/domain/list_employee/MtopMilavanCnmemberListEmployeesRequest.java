/*
 * Request object for the employee account list API. Unlike the session invalidation requests, it
 * has no business fields: only the API name, version 1.0 and the two flags. Both NEED_ECODE and
 * NEED_SESSION default to true, so this request is set up to need ECODE and a session sid, and
 * each setter replaces one of these values.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.list_employee;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *  获取员工账号列表
 * 
 */
public class MtopMilavanCnmemberListEmployeesRequest implements IMTOPDataObject {
	
	/**
     * API，即API名称
     */
    private String API_NAME = "mtop.milavan.cnmember.list.employees";

    /**
     * API的版本号
     */
    private String VERSION = "1.0";

    /**
     * 是否需要ECODE
     */
    private boolean NEED_ECODE = true;

    /**
     * 是否需要会话，即sid
     */
    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

}
