// Stand-in for the mtop gateway SDK: a response object; the gateway's "data" is parsed into getData().
package mtopsdk.mtop.domain;

import java.io.Serializable;

public abstract class BaseOutDo implements IMTOPDataObject, Serializable {
    private String api;
    private String v;
    private String[] ret;

    public abstract Object getData();

    public String getApi() { return api; }
    public void setApi(String api) { this.api = api; }
    public String getV() { return v; }
    public void setV(String v) { this.v = v; }
    public String[] getRet() { return ret; }
    public void setRet(String[] ret) { this.ret = ret; }
}
