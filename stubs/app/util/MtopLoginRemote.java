// Stand-in for the gateway SDK's remote-login hook: how the gateway reads the app's session and
// asks it to log in when a call needs a session.
package app.util;

public interface MtopLoginRemote {
    LoginContext getLoginContext();

    boolean isLogining();

    boolean isSessionValid();

    void login(LoginListener loginListener, boolean showLoginUi);
}
