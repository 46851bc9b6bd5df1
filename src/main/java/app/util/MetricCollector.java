/*
 * Wraps a MetricEngine whose construction may fail. If construction throws, engine stays null and
 * every method falls back to a neutral result: a count of 0, a null snapshot, and setValue
 * ignored.
 */
package app.util;

public class MetricCollector implements MetricSource {
    public MetricEngine engine = null;

    public MetricCollector() {
        try {
            this.engine = new MetricEngine();
        } catch (Throwable unused) {
            AppLogger.log();
            this.engine = null;
        }
    }

    public int getCount() {
        MetricEngine metricEngine = this.engine;
        if (metricEngine != null) {
            return metricEngine.getCount();
        }
        return 0;
    }

    @Override // app.util.MetricSource
    public MetricSnapshot getSnapshot() {
        MetricEngine metricEngine = this.engine;
        if (metricEngine != null) {
            return metricEngine.getSnapshot();
        }
        return null;
    }

    @Override // app.util.MetricSource
    public void setValue(MetricValue metricValue) {
        MetricEngine metricEngine = this.engine;
        if (metricEngine != null) {
            // Only the raw value is forwarded to the engine, not the MetricValue object itself.
            metricEngine.setValue(metricValue.getValue());
        }
    }
}
