// Stand-in for the network SDK (not served by any registry): keeps the configuration the app gives it;
// it opens no sessions (the gateway stand-in answers locally).
package anet.channel.heartbeat;

public interface IHeartbeat {
}
