// Stand-in for the network SDK (not served by any registry): keeps the configuration the app gives it;
// it opens no sessions (the gateway stand-in answers locally).
package anet.channel.strategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StrategyTemplate {
    private static final StrategyTemplate INSTANCE = new StrategyTemplate();
    private final Map<String, ConnProtocol> protocols = new ConcurrentHashMap<>();

    public static StrategyTemplate getInstance() { return INSTANCE; }

    public void registerConnProtocol(String host, ConnProtocol protocol) {
        if (host != null && protocol != null) protocols.put(host, protocol);
    }

    public ConnProtocol getConnProtocol(String host) {
        return host == null ? null : protocols.get(host);
    }
}
