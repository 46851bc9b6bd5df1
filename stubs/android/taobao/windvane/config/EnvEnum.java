/*
 * Stand-in for the hybrid container (WindVane) environment names.
 */
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE(0), PRE(1), DAILY(2);

    private final int key;

    EnvEnum(int key) {
        this.key = key;
    }

    /** The environment's index into the app's security app keys: 0 online, 1 pre-release, 2 daily. */
    public int getKey() {
        return key;
    }
}
