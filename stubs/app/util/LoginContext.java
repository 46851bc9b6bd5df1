// Stand-in for the gateway SDK's remote-login context: the session that gateway calls are signed with.
package app.util;

public class LoginContext {
    public String sessionId;
    public String accountId;
    public String nickname;
}
