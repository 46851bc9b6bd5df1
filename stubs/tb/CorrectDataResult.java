// Stand-in for the login SDK's Alipay authorization result (tb.CorrectDataResult): the auth code,
// scope and target id that the authorization gave.
package tb;

public class CorrectDataResult {
    private String authCode;
    private String scope;
    private String targetId;

    public String getAuthCode() { return authCode; }
    public void setAuthCode(String authCode) { this.authCode = authCode; }
    public String getScope() { return scope; }
    /** The scope under the name the member server reads it by. */
    public String getAuthScope() { return scope; }
    public void setScope(String scope) { this.scope = scope; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
}
