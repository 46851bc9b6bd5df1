/*
 * Stores past accounts and a selected position, which defaults to -1, outside any valid list
 * index.
 */
package com.milavan.cnlogin.base.service.login;

import java.util.List;

public class LoginHistory {
    public List<HistoryAccount> accountHistory;
    public int index = -1;
}
