package com.milavan.wenger_apm.thing;

/** The APM event of the P2P probe: the device's local address (ip/prefix) and its NAT type. */
public class P2PNetwork {
    public String localIPAddress;
    public String natType;
}
