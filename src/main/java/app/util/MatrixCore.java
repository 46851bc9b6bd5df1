package app.util;

import com.tencent.matrix.plugin.Plugin;

/** The APM trace plugin: on once init runs with matrix and trace enabled in its config. */
public class MatrixCore extends Plugin {
    private final MatrixConfig config;
    private boolean traceOn;

    public MatrixCore(MatrixConfig config) {
        this.config = config;
    }

    public void init() {
        traceOn = config != null && config.matrixEnabled && config.traceEnabled;
        if (traceOn) {
            start();
        }
        LogUtil.i("MatrixCore", "trace %s", traceOn ? "on" : "off");
    }

    public boolean isTraceOn() {
        return traceOn;
    }

    public MatrixConfig getConfig() {
        return config;
    }

    @Override
    public String getTag() {
        return "trace";
    }
}
