// Stand-in for the mtop gateway SDK's login hook registry: one login implementation per gateway instance.
package com.taobao.tao.remotebusiness.login;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.intf.Mtop;

public final class RemoteLogin {
    private static final String DEFAULT = "";
    private static final Map<String, IRemoteLogin> impls = new ConcurrentHashMap<>();

    private RemoteLogin() {
    }

    public static void setLoginImpl(IRemoteLogin login) {
        if (login != null) impls.put(DEFAULT, login);
    }

    public static void setLoginImpl(Mtop mtop, IRemoteLogin login) {
        if (login != null) impls.put(mtop == null ? DEFAULT : mtop.getInstanceId(), login);
    }

    public static IRemoteLogin getLogin(Mtop mtop) {
        IRemoteLogin login = mtop == null ? null : impls.get(mtop.getInstanceId());
        return login != null ? login : impls.get(DEFAULT);
    }

    public static LoginContext getLoginContext(Mtop mtop) {
        IRemoteLogin login = getLogin(mtop);
        return login == null ? null : login.getLoginContext();
    }

    public static boolean isSessionValid(Mtop mtop) {
        IRemoteLogin login = getLogin(mtop);
        return login != null && login.isSessionValid();
    }

    public static void login(Mtop mtop, boolean showLoginUI, onLoginListener listener) {
        IRemoteLogin login = getLogin(mtop);
        if (login != null) login.login(listener, showLoginUI);
    }
}
