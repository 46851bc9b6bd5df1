package app.util;

import java.net.InetAddress;

/** What a STUN discovery found: the device's local and public address and the kind of NAT in between (jstun's result). */
public class DiscoveryInfo {
    private final de.javawi.jstun.test.DiscoveryInfo info;

    public DiscoveryInfo(de.javawi.jstun.test.DiscoveryInfo info) {
        this.info = info;
    }

    public InetAddress getLocalAddress() {
        return info.getLocalIP();
    }

    public InetAddress getPublicAddress() {
        return info.getPublicIP();
    }

    public boolean isNotBehindNat() {
        return info.isOpenAccess();
    }

    public boolean isUdpBlocked() {
        return info.isBlockedUDP();
    }

    public boolean isFullCone() {
        return info.isFullCone();
    }

    public boolean isRestricted() {
        return info.isRestrictedCone();
    }

    public boolean isPortRestricted() {
        return info.isPortRestrictedCone();
    }

    public boolean isSymmetric() {
        return info.isSymmetric();
    }

    public boolean isSymmetricUdpFirewall() {
        return info.isSymmetricUDPFirewall();
    }
}
