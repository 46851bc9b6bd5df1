/*
 * Mutable request object for the mtop.milavan.cnmember.ucctoken API, implementing IMTOPDataObject.
 * Its fields, defaults and accessors match the customer ucctoken request field for field, and only
 * the API name string differs. A caller must therefore choose the class by the API it needs,
 * because nothing else tells the two apart.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.ucc_token;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCnmemberUcctokenRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.cnmember.ucctoken";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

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
