// Stand-in for the sign-in SDK's remembered account (com.ali.user.mobile.rpc.HistoryAccount): the
// project's own login module's (com.milavan.cnlogin.base.service.login.HistoryAccount).
package com.ali.user.mobile.rpc;

public class HistoryAccount extends com.milavan.cnlogin.base.service.login.HistoryAccount {
}
