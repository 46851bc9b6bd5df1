// Stand-in for the mtop gateway SDK: global transport switches (kept; the stand-in does not call out).
package mtopsdk.mtop.global;

public class SwitchConfig {
    private static final SwitchConfig INSTANCE = new SwitchConfig();
    private volatile boolean spdySwitchOpen = true;
    private volatile boolean spdySslSwitchOpen = true;

    public static SwitchConfig getInstance() { return INSTANCE; }

    public SwitchConfig setGlobalSpdySwitchOpen(boolean open) { spdySwitchOpen = open; return this; }
    public SwitchConfig setGlobalSpdySslSwitchOpen(boolean open) { spdySslSwitchOpen = open; return this; }
    public boolean isGlobalSpdySwitchOpen() { return spdySwitchOpen; }
    public boolean isGlobalSpdySslSwitchOpen() { return spdySslSwitchOpen; }
}
