/*
 * Queues monitoring work onto one background thread: BLM chain start, end and event records,
 * business chain start and end, and generic event reports. Each call first checks
 * SwitchAndSamplingRateHelper on the caller's thread and drops the call at once when reporting is
 * off. Otherwise it submits a task that runs the matching BLMMonitorCollector,
 * BLMBizUniqueIDManager, CommonMonitorCollector or APMReporter call. A single thread runs the
 * tasks in submission order, so a start is handled before an end submitted after it.
 */
package com.milavan.wenger_apm.blm;

import com.milavan.wenger_apm.reporter.APMReporter;
import com.milavan.wenger_apm.ssr.SwitchAndSamplingRateHelper;
import com.milavan.wenger_base.log.WLog;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MonitorCollector {

    private static final String TAG = "APM|MonitorCollector";

    /**
     * The one worker thread shared by every task of this collector; tasks run one at a time, in
     * submission order, off the caller's thread.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Created eagerly when the class loads, so there is one collector and therefore one worker
     * thread.
     */
    private static final MonitorCollector ourInstance = new MonitorCollector();

    private MonitorCollector() {

    }

    public static MonitorCollector getInstance() {
        return ourInstance;
    }

    /**
     * The public BLM methods delegate to private submit methods, which hold the gate check and the
     * queueing.
     */
    public void blmStart(final String chainCode, final String nodeCode) {
        submitBlmStart(chainCode, nodeCode);
    }

    public void blmEnd(final String chainCode, final String nodeCode, final String uniqueId, final String monitorBizId, final String nodeTicket, final Map<String, Object> extensionMap) {
        submitBlmEnd(chainCode, nodeCode, uniqueId, monitorBizId, nodeTicket, extensionMap);
    }

    public void blmEvent(final String chainCode, final String nodeCode, final String nodeTicket, final Map<String, Object> extensionMap) {
        submitBlmEvent(chainCode, nodeCode, nodeTicket, extensionMap);
    }

    public void bizBlmStart(final String bizChainCode) {
        // Checked at submit time, so a switch change affects only calls made after it; tasks
        // already queued still run.
        if (!SwitchAndSamplingRateHelper.isWillReport()) {
            return;
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Caught and logged here because submit would otherwise keep the exception inside
                // a Future that nobody reads.
                try {
                    BLMBizUniqueIDManager.start(bizChainCode);
                } catch (Exception e) {
                    WLog.e(TAG, "bizBlmStart e: " + e.getMessage());
                }
            }
        });
    }

    public void bizBlmEnd(final String bizChainCode) {
        if (!SwitchAndSamplingRateHelper.isWillReport()) {
            return;
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    BLMBizUniqueIDManager.end(bizChainCode);
                } catch (Exception e) {
                    WLog.e(TAG, "bizBlmEnd e: " + e.getMessage());
                }
            }
        });
    }

    private void submitBlmStart(final String chainCode, final String nodeCode) {
        if (!SwitchAndSamplingRateHelper.isWillReport()) {
            return;
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    BLMMonitorCollector.start(chainCode, nodeCode);
                } catch (Exception e) {
                    WLog.e(TAG, "submitBlmStart e: " + e.getMessage());
                }
            }
        });
    }

    private void submitBlmEnd(final String chainCode, final String nodeCode, final String uniqueId, final String monitorBizId, final String nodeTicket, final Map<String, Object> extensionMap) {
        if (!SwitchAndSamplingRateHelper.isWillReport()) {
            return;
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // extensionMap is passed on as the same object, not a copy, so changes the
                    // caller makes before this task runs are visible to it.
                    BLMMonitorCollector.end(chainCode, nodeCode, uniqueId, monitorBizId, nodeTicket, extensionMap);
                } catch (Exception e) {
                    WLog.e(TAG, "submitBlmEnd e: " + e.getMessage());
                }
            }
        });
    }

    private void submitBlmEvent(final String chainCode, final String nodeCode, final String nodeTicket, final Map<String, Object> extensionMap) {
        if (!SwitchAndSamplingRateHelper.isWillReport()) {
            return;
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    BLMMonitorCollector.event(chainCode, nodeCode, nodeTicket, extensionMap);
                } catch (Exception e) {
                    WLog.e(TAG, "submitBlmEnd e: " + e.getMessage());
                }
            }
        });
    }


    public void reportEvent(String measureKey,long date,String feature) {
        submitReportEvent(measureKey,date,feature);
    }
    public void reportEvent(Object eventData) {
        submitReportEvent(eventData);
    }

    /**
     * Wraps the measure key, timestamp and feature into a CommonDataModel on the worker thread,
     * then hands it to CommonMonitorCollector.
     */
    private void submitReportEvent(final String measureKey,final long date,final String feature) {

        if (!SwitchAndSamplingRateHelper.isWillReport()) {
            return;
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonMonitorCollector.reportCommonMonitorData(new CommonDataModel(measureKey, date, feature));
                } catch (Exception e) {
                    WLog.e(TAG, "submitFault e: " + e.getMessage());
                }
            }
        });
    }
    /**
     * Runs APMReporter.reportEvent on the worker thread, unlike XoneAPM's map-based overload,
     * which calls APMReporter directly.
     */
    private void submitReportEvent(final Object eventData) {
        if (!SwitchAndSamplingRateHelper.isWillReport()) {
            return;
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    APMReporter.getInstance().reportEvent(eventData,true);
                } catch (Exception e) {
                    WLog.e(TAG, "submitFault e: " + e.getMessage());
                }
            }
        });
    }

}
