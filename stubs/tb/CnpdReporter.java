// Stand-in for the CNPD trace reporter (tb.CnpdReporter): the trace SDK's uploader, which sends to a
// collection server; here init only marks it ready and nothing is sent.
package tb;

public class CnpdReporter {
    private static final CnpdReporter INSTANCE = new CnpdReporter();
    private volatile boolean initialized;

    public static CnpdReporter getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
