// Stand-in for the mtop gateway SDK's login hook for several account sites (the site is the argument).
package com.taobao.tao.remotebusiness.login;

import android.os.Bundle;

public abstract class MultiAccountRemoteLogin implements IRemoteLogin {
    public abstract void login(String site, onLoginListener listener, boolean showLoginUI);

    public abstract boolean isSessionValid(String site);

    public abstract boolean isLogining(String site);

    public abstract LoginContext getLoginContext(String site);

    public void setSessionInvalid(Bundle bundle) {
    }

    @Override
    public void login(onLoginListener listener, boolean showLoginUI) {
        login(null, listener, showLoginUI);
    }

    @Override
    public boolean isSessionValid() {
        return isSessionValid(null);
    }

    @Override
    public boolean isLogining() {
        return isLogining(null);
    }

    @Override
    public LoginContext getLoginContext() {
        return getLoginContext(null);
    }
}
