/*
 * Mutable request object for the mtop.milavan.cnmember.customer.relation.bind.delete API,
 * implementing IMTOPDataObject. Besides the API name, the version "1.0" and two flags that start
 * true, it holds one caller-supplied String, bindType. Every field has a plain getter and setter.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.unbind;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCnmemberCustomerRelationBindDeleteRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.cnmember.customer.relation.bind.delete";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Null until setBindType is called, and nothing in this class checks or restricts the string
     * it is given.
     */
    private String bindType = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getBindType() {
        return bindType;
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

    public void setBindType(String bindType) {
        this.bindType = bindType;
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
