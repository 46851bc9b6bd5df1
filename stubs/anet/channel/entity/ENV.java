// Stand-in for the network SDK (not served by any registry): keeps the configuration the app gives it;
// it opens no sessions (the gateway stand-in answers locally).
package anet.channel.entity;

public enum ENV {
    ONLINE(0), PREPARE(1), TEST(2);

    private final int envMode;

    ENV(int envMode) { this.envMode = envMode; }

    public int getEnvMode() { return envMode; }
}
