/*
 * Describes one call to the mtop.milavan.cnmember.switch.employee API as a mutable object
 * implementing mtopsdk's IMTOPDataObject. Four fields hold the API name, the version "1.0" and two
 * flags that both start true, and employeeId holds the one value the caller supplies. Every field
 * has a plain getter and setter, and nothing validates the fields or ties them together.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.switch_employee;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCnmemberSwitchEmployeeRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.cnmember.switch.employee";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * A primitive long, so it reads 0 rather than null until setEmployeeId is called.
     */
    private long employeeId = 0L;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public long getEmployeeId() {
        return employeeId;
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

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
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
