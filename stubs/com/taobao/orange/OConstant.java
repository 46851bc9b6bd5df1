// Stand-in for the Orange remote-config SDK's constants (com.taobao.orange.OConstant).
package com.taobao.orange;

public class OConstant {
    public enum UPDMODE {
        O_XMD, O_ALL, O_EVENT
    }

    /** Config environments; the env mode is what OConfig.Builder.setEnv takes. */
    public enum ENV {
        ONLINE(0), PREPARE(1), TEST(2);

        private final int envMode;

        ENV(int envMode) {
            this.envMode = envMode;
        }

        public int getEnvMode() {
            return envMode;
        }
    }
}
