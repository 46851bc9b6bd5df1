// Stand-in for the mtop gateway SDK's login hook: told how a login asked for by a call ended.
package com.taobao.tao.remotebusiness.login;

public interface onLoginListener {
    void onLoginSuccess();

    void onLoginFail();

    void onLoginCancel();
}
