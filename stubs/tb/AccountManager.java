// Stand-in for the login SDK's account holder under its obfuscated name (tb.AccountManager): the SDK's
// own session, com.milavan.cnloginsdk.config.CNSessionManager (empty until a login sets it).
package tb;

import com.milavan.cnloginsdk.config.CNSessionManager;

public class AccountManager extends CNSessionManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public static AccountManager instance() {
        return INSTANCE;
    }
}
