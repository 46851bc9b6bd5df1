/*
 * Periodic task that asks the server for pending actions for this device and product, uploads logs
 * for each PULL_LOG action, and reports each upload's outcome back. The monitor calls onMonitor
 * once per cycle(). Because immediate() is not overridden, the first run waits a full cycle.
 */
package com.milavan.wenger_log.tasks;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_log.upload.ActionTask;
import com.milavan.wenger_log.upload.LogActionParams;
import com.milavan.wenger_log.upload.LogResultSyncStep;
import com.milavan.wenger_log.upload.LogTaskHelper;
import com.milavan.wenger_log.upload.LogTaskResponse;
import com.milavan.wenger_log.upload.LogTaskSyncStep;

import java.util.List;

public class LogUploadTask extends Task {
    private static final String TAG = "ACTIONLOG|LogUploadTask";

    /**
     * Ten minutes in milliseconds: 1000 * 60 * 10 = 600000.
     */
    private static final int MONITOR_CYCLE = 1000 * 60 * 10;
    @Override
    public void init() {

    }

    @Override
    public void onMonitor() {
        LogTaskSyncStep logTaskSyncStep = new LogTaskSyncStep(WBasic.getUniqueId(),
                WBasic.getProductCode());
        NRPFResult result = logTaskSyncStep.run();
        // A failed sync or an empty task list ends this run; the next attempt comes on the next
        // cycle.
        if(result.isSuccess() && result.getData() != null) {
            LogTaskResponse logTaskResponse = (LogTaskResponse) result.getData();
            List<ActionTask> actionTasks = logTaskResponse.result;
            if(actionTasks == null || actionTasks.size() == 0) {
                return;
            }
            for(ActionTask actionTask : actionTasks) {
                WLog.i(TAG, "ACTION: " + actionTask.actionType);
                // Action types other than PULL_LOG are only logged and then skipped.
                if(StringUtil.equals(actionTask.actionType, "PULL_LOG")) {
                    LogActionParams params = JSON.parseObject(actionTask.actionParams, LogActionParams.class);
                    WLog.d(TAG, "logActionParams: " + JSON.toJSONString(params));
                    boolean logResult = LogTaskHelper.uploadLog(params);
                    // The report is keyed by the action's requestId; whether it succeeded is only
                    // logged, and the report is not retried.
                    LogResultSyncStep logResultSyncStep = new LogResultSyncStep(WBasic.getUniqueId(), WBasic.getProductCode(),
                            actionTask.requestId, logResult, true);
                    WLog.i(TAG, "logResult: " + logResultSyncStep.run().isSuccess());
                }
            }
        }

    }

    @Override
    public int cycle() {

        return MONITOR_CYCLE;
    }
}
