// Stand-in for the login SDK's API name constants (tb.LoginApiConstants).
package tb;

public class LoginApiConstants {
    public static final String FULL_INFO_API_NAME = "mtop.milavan.cnmember.fullinfo.query";
}
