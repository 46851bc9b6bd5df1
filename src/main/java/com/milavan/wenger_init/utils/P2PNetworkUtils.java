/*
 * Finds this device's local address with its prefix length and classifies its NAT with a STUN
 * query. getLocalIpAddress walks the network interfaces and logs the first one that yields both a
 * usable address and an IPv4 prefix length. getNatType runs one STUN discovery and maps its flags
 * to a label. Both swallow exceptions and fall back to a default string instead of throwing.
 */
package com.milavan.wenger_init.utils;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import app.util.DiscoveryInfo;
import app.util.StunDiscovery;

public class P2PNetworkUtils {
    public static final String TAG = "P2PNetworkUtils";

    private static String getAddress() {
        String address = "";
        try {
            String ip = "";
            short networkPrefixLength = 0;
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                // Reset for each interface so a value found on an earlier interface is never
                // paired with a later one.
                ip = "";
                networkPrefixLength = 0;
                for (Enumeration<InetAddress> enumInetAddress = intf
                        .getInetAddresses(); enumInetAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumInetAddress.nextElement();

                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        // Takes the first qualifying address of any family; the prefix length
                        // below comes only from the interface's IPv4 entry.
                        ip = inetAddress.getHostAddress().toString();
                        break;
                    }
                }
                for (InterfaceAddress interfaceAddress : intf.getInterfaceAddresses()) {
                    if (interfaceAddress.getAddress() instanceof Inet4Address) {
                        networkPrefixLength = interfaceAddress.getNetworkPrefixLength();
                        break;
                    }
                }
                if (!StringUtil.isNull(ip) && networkPrefixLength != 0) {
                    address = ip + "/" + networkPrefixLength;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return address;
    }


    public static String getLocalIpAddress() {
        String localIp = getAddress();
        WLog.i(TAG, "getLocalIpAddress: " + localIp);
        return localIp;
    }

    public static String getNatType() {
        String Result = "Unknown";

        DiscoveryInfo d = null;
        try {
            d = new StunDiscovery(InetAddress.getByName("0.0.0.0"),
                    "stun.miwifi.com", 3478).discover();
        } catch (Exception e) {

        }

        if (d != null) {
            WLog.d(TAG, "DI: " + JSON.toJSONString(d));
            WLog.d(TAG, "localIP: " + d.getLocalAddress().getHostAddress());
            WLog.d(TAG, "publicIP: " + d.getPublicAddress().getHostAddress());

            // These checks are not exclusive: each true flag overwrites the label, so the last
            // matching check wins and "Symmetric UDP firewall" takes precedence over all the
            // others.
            if (d.isNotBehindNat())
                Result = "Not behind a NAT";
            if (d.isUdpBlocked())
                Result = "UDP is blocked";

            if (d.isFullCone())
                Result = "Full cone NAT";
            if (d.isRestricted())
                Result = "Restricted NAT";
            if (d.isPortRestricted())
                Result = "Port restricted NAT";
            if (d.isSymmetric())
                Result = "Symmetric NAT";

            if (d.isSymmetricUdpFirewall())
                Result = "Symmetric UDP firewall";

        }

        WLog.d(TAG, "NATType: " + Result);

        return Result;
    }
}
