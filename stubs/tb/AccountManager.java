// Stand-in for the login SDK's account holder (tb.AccountManager): the state of the account logged in
// on this device, kept in memory (empty until a login sets it).
package tb;

public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private volatile String userId;
    private volatile int accountIndex;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return userId;
    }

    public int getAccountIndex() {
        return accountIndex;
    }
}
