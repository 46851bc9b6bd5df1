package app.util;

import com.milavan.wenger_base.log.LogProvider;
import com.milavan.wenger_base.network.IWengerMtopProvider;

/** Settings handed to MoneSdk.init: log output, app data, gateway, environment (0 online, 1 pre, 2 test). */
public class MoneConfig {
    private static final MoneConfig INSTANCE = new MoneConfig();
    private LogProvider logProvider;
    private IMoneDataProvider dataProvider;
    private IWengerMtopProvider mtopProvider;
    private int env;
    private boolean enabled = true;
    private int bizType;

    public static MoneConfig getInstance() {
        return INSTANCE;
    }

    public static MoneConfig create() {
        return new MoneConfig();
    }

    public LogProvider getLogProvider() {
        return logProvider;
    }

    public void setLogProvider(LogProvider logProvider) {
        this.logProvider = logProvider;
    }

    public IMoneDataProvider getDataProvider() {
        return dataProvider;
    }

    public void setDataProvider(IMoneDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public IWengerMtopProvider getMtopProvider() {
        return mtopProvider;
    }

    public void setMtopProvider(IWengerMtopProvider mtopProvider) {
        this.mtopProvider = mtopProvider;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
}
