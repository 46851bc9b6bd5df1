/*
 * Reports offline task events to TrackingLogger on the FlexPlan SLS and UT channels. Each report
 * builds a map through one of the createMap overloads, which adds successCnt=1, or errorCnt=1 with
 * errCode and errMsg. It then tags the map with a type name chosen from the task status. Status
 * reports carry "for"="Task" and image-upload reports do not; end reports add costTime measured
 * from the task's deliveryTime. Every public method catches any exception, so a reporting failure
 * never reaches the caller.
 */
package com.milavan.cs.utils;

import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.task.enums.TaskStatusEnum;
import com.milavan.hunter.base.FlexPlan;

import java.util.HashMap;
import java.util.Map;

import tb.TrackingLogger;

public class OfflineLog {

    /**
     * Keys the event by taskCode and trackingNumber; on failure errCode and errMsg are stored even
     * when null.
     */
    private static Map<String, Object> createMap(TaskDo taskDo, boolean isSuccess, String errCode, String errMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskCode", taskDo.getTaskCode());
        map.put("trackingNumber", taskDo.getTrackingNumber());
        if (isSuccess) {
            map.put("successCnt", 1);
        } else {
            map.put("errorCnt", 1);
            map.put("errCode", errCode);
            map.put("errMsg", errMsg);
        }
        return map;
    }


    /**
     * Same counters as the task overload, keyed by the local file path instead of task
     * identifiers.
     */
    private static Map<String, Object> createMap(String localPath, boolean isSuccess, String errCode, String errMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("localPath", localPath);
        if (isSuccess) {
            map.put("successCnt", 1);
        } else {
            map.put("errorCnt", 1);
            map.put("errCode", errCode);
            map.put("errMsg", errMsg);
        }
        return map;
    }


    public static void reportOfflineUnknownError(String localPath, boolean isSuccess, String errCode, String errMsg) {
        try {
            Map<String, Object> map = createMap(localPath, isSuccess, errCode, errMsg);
            TrackingLogger.getInstance().report("OfflineUnknownError", null, map, new FlexPlan[]{FlexPlan.SLS, FlexPlan.UT});
        } catch (Exception ignored) {
        }
    }


    public static void reportAddTask(TaskDo taskDo, boolean isSuccess, String errCode, String errMsg) {
        try {
            // A null sync flag counts as already synced; only an explicit false marks work as
            // pending. Both checks can hold, giving two offline_add reports for one task.
            boolean statusNeedSync = taskDo.isStatusSyn != null && !taskDo.isStatusSyn;
            boolean imageNeedSync = taskDo.isPodSyn != null && !taskDo.isPodSyn;

            if (statusNeedSync) {
                String taskType = getTaskType(taskDo.getStatus());

                Map<String, Object> map = createMap(taskDo, isSuccess, errCode, errMsg);
                map.put("type", taskType);
                map.put("for", "Task");
                TrackingLogger.getInstance().report("offline_add", null, map, new FlexPlan[]{FlexPlan.SLS, FlexPlan.UT});
            }
            if (imageNeedSync) {
                String taskType = getOssTaskType(taskDo.getStatus());

                Map<String, Object> map = createMap(taskDo, isSuccess, errCode, errMsg);
                map.put("type", taskType);
                TrackingLogger.getInstance().report("offline_add", null, map, new FlexPlan[]{FlexPlan.SLS, FlexPlan.UT});
            }
        } catch (Exception ignored) {
        }
    }

    public static void reportTaskEnd(TaskDo taskDo, boolean isSuccess, String errCode, String errMsg) {
        try {
            String taskType = getTaskType(taskDo.getStatus());
            Map<String, Object> map = createMap(taskDo, isSuccess, errCode, errMsg);
            map.put("type", taskType);
            map.put("for", "Task");
            // Milliseconds since deliveryTime; e.g. deliveryTime 1000 and now 4500 give costTime
            // 3500.
            map.put("costTime", System.currentTimeMillis() - taskDo.deliveryTime);
            TrackingLogger.getInstance().report("offline_end", null, map, new FlexPlan[]{FlexPlan.SLS, FlexPlan.UT});
        } catch (Exception ignored) {
        }
    }

    public static void reportOssEnd(TaskDo taskDo, boolean isSuccess, String errCode, String errMsg) {
        try {
            String taskType = getOssTaskType(taskDo.getStatus());
            Map<String, Object> map = createMap(taskDo, isSuccess, errCode, errMsg);
            map.put("type", taskType);
            map.put("costTime", System.currentTimeMillis() - taskDo.deliveryTime);
            TrackingLogger.getInstance().report("offline_end", null, map, new FlexPlan[]{FlexPlan.SLS, FlexPlan.UT});
        } catch (Exception ignored) {
        }
    }

    /**
     * Any status other than ABNORMAL's value, null included, maps to "Pod".
     */
    private static String getTaskType(String status) {
        if (TaskStatusEnum.ABNORMAL.getValue().equals(status)) {
            return "MarkFail";
        } else {
            return "Pod";
        }
    }

    /**
     * Parallel to getTaskType for image-upload work: ABNORMAL gives "MarkFailUploadImg", anything
     * else "PodUploadImg".
     */
    private static String getOssTaskType(String status) {
        if (TaskStatusEnum.ABNORMAL.getValue().equals(status)) {
            return "MarkFailUploadImg";
        } else {
            return "PodUploadImg";
        }
    }

}
