package app.util;

import java.net.InetAddress;

import de.javawi.jstun.test.DiscoveryTest;

/**
 * Finds the NAT type with the STUN server named by the caller (jstun's discovery, RFC 3489). The
 * setting -D{@value #SERVER_PROPERTY}=host:port points it at another server (e.g. this machine).
 */
public class StunDiscovery {
    public static final String SERVER_PROPERTY = "p2p.stun.server";

    private final InetAddress localAddress;
    private final String server;
    private final int port;

    public StunDiscovery(InetAddress localAddress, String server, int port) {
        String configured = System.getProperty(SERVER_PROPERTY);
        if (configured != null && !configured.isEmpty()) {
            int colon = configured.lastIndexOf(':');
            server = colon < 0 ? configured : configured.substring(0, colon);
            port = colon < 0 ? port : Integer.parseInt(configured.substring(colon + 1));
        }
        this.localAddress = localAddress;
        this.server = server;
        this.port = port;
    }

    public DiscoveryInfo discover() throws Exception {
        return new DiscoveryInfo(new DiscoveryTest(localAddress, 0, server, port).test());
    }
}
