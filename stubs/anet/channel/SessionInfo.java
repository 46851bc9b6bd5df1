// Stand-in for the network SDK (not served by any registry): keeps the configuration the app gives it;
// it opens no sessions (the gateway stand-in answers locally).
package anet.channel;

import anet.channel.heartbeat.IHeartbeat;

public final class SessionInfo {
    public final String host;
    public final boolean isKeepAlive;
    public final boolean isAccs;

    private SessionInfo(String host, boolean isKeepAlive, boolean isAccs) {
        this.host = host;
        this.isKeepAlive = isKeepAlive;
        this.isAccs = isAccs;
    }

    public static SessionInfo create(String host, boolean isKeepAlive, boolean isAccs, IAuth auth,
                                     IHeartbeat heartbeat, CustomDataFrameCb dataFrameCb) {
        return new SessionInfo(host, isKeepAlive, isAccs);
    }
}
