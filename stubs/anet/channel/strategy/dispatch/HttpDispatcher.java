// Stand-in for the network SDK (not served by any registry): keeps the configuration the app gives it;
// it opens no sessions (the gateway stand-in answers locally).
package anet.channel.strategy.dispatch;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class HttpDispatcher {
    private static final HttpDispatcher INSTANCE = new HttpDispatcher();
    private final Set<String> hosts = new CopyOnWriteArraySet<>();

    public static HttpDispatcher getInstance() { return INSTANCE; }

    public void addHosts(List<String> list) {
        if (list != null) hosts.addAll(list);
    }

    public Set<String> getHosts() { return hosts; }
}
