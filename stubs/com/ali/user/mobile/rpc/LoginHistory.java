// Stand-in for the sign-in SDK's remembered accounts (com.ali.user.mobile.rpc.LoginHistory).
package com.ali.user.mobile.rpc;

import java.util.ArrayList;
import java.util.List;

public class LoginHistory {
    public List<HistoryAccount> accountHistory = new ArrayList<>();
}
