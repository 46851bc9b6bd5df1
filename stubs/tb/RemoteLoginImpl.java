// Stand-in for the login SDK's gateway login hook base (tb.RemoteLoginImpl): the gateway's hook for
// several account sites, which the SDK fills in.
package tb;

import com.taobao.tao.remotebusiness.login.MultiAccountRemoteLogin;

public abstract class RemoteLoginImpl extends MultiAccountRemoteLogin {
}
