// Stand-in for the mtop gateway SDK's login hook: the session that calls carry.
package com.taobao.tao.remotebusiness.login;

public class LoginContext {
    public String sid;
    public String userId;
    public String nickname;

    @Override
    public String toString() {
        return "LoginContext [sid=" + sid + ", userId=" + userId + ", nickname=" + nickname + "]";
    }
}
