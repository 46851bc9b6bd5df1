// Stand-in for the network SDK (not served by any registry): keeps the configuration the app gives it;
// it opens no sessions (the gateway stand-in answers locally).
package anet.channel.strategy;

public final class ConnProtocol {
    public final String protocol;
    public final String rtt;
    public final String publicKey;

    private ConnProtocol(String protocol, String rtt, String publicKey) {
        this.protocol = protocol;
        this.rtt = rtt;
        this.publicKey = publicKey;
    }

    public static ConnProtocol valueOf(String protocol, String rtt, String publicKey) {
        return protocol == null ? null : new ConnProtocol(protocol, rtt, publicKey);
    }
}
