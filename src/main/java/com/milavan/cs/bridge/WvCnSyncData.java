/*
 * Connects the page to local data sync. executeNow asks the sync scheduler to run at once, and
 * getDataToBeSync counts the current courier's tasks that have not yet been synced. The count is
 * read on a background thread while holding the WvCnTaskApi class lock, so it does not overlap
 * with other code that synchronizes on that class. Both actions report success, or an EXCEPTION
 * error carrying the message, through the base class's UI-thread callbacks.
 */
package com.milavan.cs.bridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.repository.TaskRepository;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.syncdata.SyncDataScheduler;
import com.milavan.cs.utils.UserUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class WvCnSyncData extends WvCnApiPlugin {
    private static final String TAG = "WvCnSyncData";

    public static final String MODULE = "CnSyncData";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("executeNow".equals(action)) {
            executeNow(action,callbackContext);
            return true;
        }

        if ("getDataToBeSync".equals(action)) {
            getDataToBeSync(action,params,callbackContext);
            return true;
        }
        return super.execute(action, params, callbackContext);
    }

    /**
     * Runs on the calling thread; success is sent as soon as the scheduler's executeNow returns,
     * and anything it throws becomes an EXCEPTION error.
     */
    protected void executeNow(String action, WVCallBackContext callbackContext) {
        try {
            CLog.i(MODULE, TAG, "executeNow");
            SyncDataScheduler.getInstance().executeNow();
            executeSuccessCallbackOnUiThread(action, callbackContext, null);
        } catch (Exception e) {
            CLog.e("", TAG, "action=" + action + ",errMsg=" + e.getMessage(), e);
            executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
        }
    }

    protected void getDataToBeSync(String action, String params, WVCallBackContext callbackContext) {
        ThreadUtil.runOnNonUiThreadSimple(() -> {
            try {
                List<TaskDo> noSyncTaskList;
                // Taking the courier ID and the pending list under one lock makes them a single
                // step relative to other code synchronized on WvCnTaskApi.class.
                synchronized (WvCnTaskApi.class) {
                    String courierId = UserUtils.getCourierId();
                    noSyncTaskList = TaskRepository.getInstance().getNoSyncTaskList(courierId);
                }
                GetDataToBeSyncResult result = new GetDataToBeSyncResult();
                // CollectionUtils.size gives 0 for a null list, so a missing list is reported as
                // taskCount 0 rather than failing.
                result.taskCount = CollectionUtils.size(noSyncTaskList);


                executeSuccessCallbackOnUiThread(action, callbackContext, result);
            } catch (Exception e) {
                CLog.e("", TAG, "action=" + action + ",errMsg=" + e.getMessage(), e);
                executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
            }
        });
    }

    /**
     * Only the number of pending tasks goes back to the page, not the tasks themselves.
     */
    public static class GetDataToBeSyncResult{
        public long taskCount;
    }
}
