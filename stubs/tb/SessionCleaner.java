// Stand-in for the login SDK's session cleaner (tb.SessionCleaner): after a logout, forgets the
// member session that the gateway carries for the "milavan" site.
package tb;

import mtopsdk.mtop.intf.Mtop;

public class SessionCleaner {
    private static final SessionCleaner INSTANCE = new SessionCleaner();

    public static SessionCleaner getInstance() {
        return INSTANCE;
    }

    public void clear() {
        for (Mtop mtop : Mtop.getAllInstances().values()) {
            mtop.logoutMultiAccountSession("milavan");
        }
    }
}
