/*
 * Exposes task-database operations to WindVane web pages: executeWithAPM routes four action names
 * to handlers that parse the JSON params with fastjson, reject bad input at once through the
 * failed callback, and then move database work off the UI thread. Results return through the
 * page's WVCallBackContext, either directly or through CommonVoidCallback, which adapts the
 * services' Callback<Void>. updateTask runs on the one-thread singleExecutorService, so its
 * updates execute one after another in submission order, and the same executor is handed to the
 * large-result delivery in queryAllTaskReally. queryAllTaskList can answer from prefetched data
 * and falls back to a real query when the prefetch fails.
 */
package com.milavan.cs.bridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.common_business.utils.toolsfinal.StringUtils;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.entity.TaskRecordDo;
import com.milavan.cs.auth.database.repository.TaskAndLogRepository;
import com.milavan.cs.auth.database.repository.TaskRecordRepository;
import com.milavan.cs.auth.database.repository.TaskRepository;
import com.milavan.cs.auth.database.request.DynamicQueryRequest;
import com.milavan.cs.auth.database.request.MergeTaskRequest;
import com.milavan.cs.auth.database.request.UpdateTaskRequest;
import com.milavan.cs.base.Callback;
import com.milavan.cs.base.PreGetTaskListCallback;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.model.db.DatabaseColumnDesc;
import com.milavan.cs.task.enums.TaskTypeEnum;
import com.milavan.cs.task.model.TaskDomain;
import com.milavan.cs.task.service.BaseParcelTaskService;
import com.milavan.cs.task.service.ParcelTaskService;
import com.milavan.cs.task.service.PreGetParcelTaskService;
import com.milavan.cs.utils.WindvaneUtils;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections4.CollectionUtils;

public class WvCnTaskApi extends WvCnApiPlugin {

    private static final String TAG = "CnTaskApi";

    /**
     * Same value as TAG; passed as the module argument of every CLog call in this class.
     */
    public static final String MODULE = TAG;

    /**
     * Created once per plugin instance and shared by updateTask and
     * executeSuccessCallbackForBigData, so those jobs queue behind one another on its single
     * thread.
     */
    private final ExecutorService singleExecutorService = Executors.newSingleThreadExecutor();

    @Override
    protected boolean executeWithAPM(String action, String params, WVCallBackContext callback) {
        if ("updateTask".equals(action)) {
            updateTask(action, params, callback);
            return true;
        } else if ("mergeTasks".equals(action)) {
            mergeTasks(action, params, callback);
            return true;
        } else if ("queryAllTaskList".equals(action)) {
            // allow fastjson to deserialize the task model classes
            ParserConfig.getGlobalInstance().addAccept(TaskDomain.class.getCanonicalName());
            ParserConfig.getGlobalInstance().addAccept(TaskDo.class.getCanonicalName());
            ParserConfig.getGlobalInstance().addAccept(TaskRecordDo.class.getCanonicalName());
            queryAllTaskList(action, params, callback);
            return true;
        } else if ("updateTaskFeature".equals(action)) {
            updateTaskFeature(action, params, callback);
            return true;
        }
        return false;
    }

    protected String getLogTag() {
        return TAG;
    }

    /**
     * Checks everything before touching the database, so any bad column leaves nothing written.
     * For example, columnList [{"column":"clientFeature","value":""}] turns the empty value into
     * null and calls clientFeatureUpdate.valueChange(null). featureForReportUpdate stays exactly
     * as constructed because its column did not appear.
     */
    protected void updateTaskFeature(final String action, final String params, final WVCallBackContext callback) {
        CLog.i(MODULE, TAG, "updateTaskFeature. params=" + params);
        final TaskColumnUpdateParam requestParam = JSON.parseObject(params, TaskColumnUpdateParam.class);
        final String taskCode = requestParam.taskCode;
        final String courierId = requestParam.courierId;
        // Both taskCode and courierId are required; they select the row that updateFeature
        // changes.
        if (TextUtils.isEmpty(taskCode) || TextUtils.isEmpty(requestParam.courierId)) {
            executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.INVALID_PARAM.getValue(), "必填参数不能为空。taskCode=" + taskCode + ",courierId=" + courierId);
            return;
        }
        List<TaskFeatureColumnDesc> columnList = requestParam.columnList;
        if (CollectionUtils.isEmpty(columnList)) {
            executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.INVALID_PARAM.getValue(), "没有要更新的列。taskCode=" + taskCode + ",courierId=" + courierId);
            return;
        }
        // One descriptor per supported column, each built with (false, null); only valueChange
        // calls from the loop below alter them.
        final DatabaseColumnDesc clientFeatureUpdate = new DatabaseColumnDesc(false, null);
        final DatabaseColumnDesc featureForReportUpdate = new DatabaseColumnDesc(false, null);
        for (TaskFeatureColumnDesc columnDesc : columnList) {
            String column = columnDesc.column;
            String value = columnDesc.value;
            // An empty string from the page is passed on as null, not as "".
            if (TextUtils.isEmpty(value)) {
                value = null;
            }
            if ("clientFeature".equals(column)) {
                clientFeatureUpdate.valueChange(value);
            } else if ("featureForReport".equals(column)) {
                featureForReportUpdate.valueChange(value);
            } else {
                // Any column other than the two above fails the whole request and returns before
                // the background job is scheduled.
                executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.INVALID_PARAM.getValue(), "不支持的列名：" + column);
                return;
            }
        }
        // The write runs on a background thread; any exception from updateFeature is logged and
        // returned with the EXCEPTION code and its message.
        ThreadUtil.runOnNonUiThreadSimple(() -> {
            try {
                TaskRepository.getInstance().updateFeature(
                        courierId,
                        taskCode,
                        clientFeatureUpdate, featureForReportUpdate
                );
                handlerSimpleSuccessResult(null, callback);
            } catch (Exception e) {
                CLog.e(TAG, action, "更新数据库失败", e);
                executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
            }
        });
    }

    /**
     * Needs a non-null taskList and serverResponseTime. The courier id is not taken from params
     * but from CNUniLoginService.getEmployeeId() on the background thread. The outcome reaches the
     * page through CommonVoidCallback under the name "mergeTasks".
     */
    protected void mergeTasks(final String action, final String params, final WVCallBackContext callback) {
        CLog.i(MODULE, TAG, "mergeTasks. params=" + params);
        final Activity activity = (Activity) getContext();

        final MergeTaskRequest request = JSON.parseObject(params, MergeTaskRequest.class);
        if (request == null || request.taskList == null) {
            executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.INVALID_PARAM.getValue(), "task不能为空");
            return;
        }
        if (request.serverResponseTime == null) {
            executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.INVALID_PARAM.getValue(), "serverResponseTime不能为空");
            return;
        }
        ThreadUtil.runOnNonUiThreadSimple(() -> {
            final TaskAndLogRepository.MergeTasksParam mergeParam = TaskAndLogRepository.MergeTasksParam.builder()
                    .courierId(CNUniLoginService.getEmployeeId())
                    .taskDomains(request.taskList)
                    .serverResponseTime(request.serverResponseTime)
                    .build();
            // TaskAndLogRepository reports success or failure through the callback; nothing is
            // returned here.
            TaskAndLogRepository.getInstance().mergeTasks(mergeParam, new CommonVoidCallback("mergeTasks", callback));
        });

    }


    /**
     * 更新任务
     */
    protected void updateTask(final String action, final String params, final WVCallBackContext callback) {
        CLog.i(MODULE, TAG, "updateTask. params=" + params);
        final Activity activity = (Activity) getContext();

        final UpdateTaskRequest request = JSON.parseObject(params, UpdateTaskRequest.class);
        final TaskDo task = request.taskDo;
        if (task == null) {
            executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.INVALID_PARAM.getValue(), "task不能为空");
            return;
        }
        // Each call stamps a new random UUID as the version, overwriting any version the page
        // sent.
        task.setVersion(UUID.randomUUID().toString());
        // Submitting to singleExecutorService rather than a shared pool keeps successive updates
        // in the order the page issued them.
        ThreadUtil.runOnNonUiThreadSimple(singleExecutorService, new Runnable() {
            @Override
            public void run() {
                // The task and its optional record are written together, and the result is
                // reported through CommonVoidCallback under the caller's action name.
                ParcelTaskService.getInstance().updateTaskToDb(task, request.taskRecordDo, new CommonVoidCallback(action, callback));
                CLog.i(MODULE, TAG, "updateTask. taskRecoder=" + JSON.toJSONString(request.taskRecordDo));
                CLog.i(MODULE, TAG, "updateTask success. task=" + JSON.toJSONString(task));
            }
        });

    }


    /**
     * Non-static, so it keeps a reference to this plugin. Failures are forwarded as they arrive.
     * Successes are posted to the UI thread before executeSuccessCallbackOnUiThread is called with
     * the stored action name.
     */
    class CommonVoidCallback implements Callback<Void> {

        private static final String TAG = "CommonVoidCallback";

        String action;

        WVCallBackContext callback;

        CommonVoidCallback(String action, WVCallBackContext callback) {
            this.action = action;
            this.callback = callback;
        }

        @Override
        public void onFailure(String code, String message, Object o) {
            WvCnApiPlugin.handlerSimpleFailedResult(code, message, callback);
        }

        @Override
        public void onSuccess(final Void data) {
            // The message text says "updateTask" for every action; the action field shows which
            // request succeeded.
            CLog.i(MODULE, TAG, "updateTask success. " + action);
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WvCnApiPlugin.executeSuccessCallbackOnUiThread(action, callback, data);
                }
            });
        }
    }


    /**
     * Empty params are parsed as "{}", so param is never null here and its fields keep their
     * defaults. Prefetched data is used only when taskType is DELIVERY or absent and
     * PreGetParcelTaskService reports it usable; otherwise the real query runs.
     */
    private void queryAllTaskList(String action, String params, final WVCallBackContext callback) {
        final long startTime = System.currentTimeMillis();
        final BaseParcelTaskService.GetAllTaskListParam param = JSON.parseObject(TextUtils.isEmpty(params) ? "{}" : params, BaseParcelTaskService.GetAllTaskListParam.class);

        boolean usePreGetData = (TaskTypeEnum.DELIVERY.equals(param.taskType) || param.taskType == null)
                && PreGetParcelTaskService.getInstance().canUserPreGetData();
        if (!usePreGetData) {
            this.queryAllTaskReally(param, callback, startTime);
            return;
        }
        CLog.i(MODULE, TAG, "queryAllTaskList. 使用预取数据。");
        PreGetParcelTaskService.getInstance().getPreGetTaskListForCallback(new PreGetTaskListCallback() {
            @Override
            public void onSuccess(String data, boolean isFromServer) {
                CLog.i(MODULE, TAG, "queryAllTaskList. 收到 预取数据. isFromServer=" + isFromServer + ",data.length=" + StringUtils.length(data) + ",耗时=" + (System.currentTimeMillis() - startTime));
                if (callback != null) {
                    // Data that came from the server ends the callback with success. Other data
                    // uses successAndKeepAlive, which leaves the WindVane callback open for
                    // further results.
                    if (isFromServer) {
                        callback.success(data);
                    } else {
                        callback.successAndKeepAlive(data);
                    }
                }
                CLog.i(MODULE, TAG, "queryAllTaskList. 预取数据 耗时=" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onFailure(String s, String s1, Object o) {
                // On prefetch failure the same param and startTime go to the real query.
                CLog.i(MODULE, TAG, "queryAllTaskList. 预取数据失败。重新走真实数据获取。");
                queryAllTaskReally(param, callback, startTime);
            }
        });
    }


    /**
     * queryAllTaskList receives two callbacks, one for the local database result and one for the
     * server result, so the page may get two answers. Each answer wraps taskList with a "from"
     * marker of "local" or "server". The local success and failure calls pass an extra true flag;
     * the server success passes false and the server failure omits the flag.
     */
    private void queryAllTaskReally(final BaseParcelTaskService.GetAllTaskListParam param, final WVCallBackContext callback, final long startTime) {
        ParcelTaskService.getInstance().queryAllTaskList(param,
                new Callback<BaseParcelTaskService.GetAllTaskListResult>() {
                    @Override
                    public void onSuccess(BaseParcelTaskService.GetAllTaskListResult data) {
                        JSONObject result = new JSONObject();
                        result.put("taskList", data.taskList);
                        result.put("from", "local");

                        WvCnApiPlugin.executeSuccessCallbackForBigData(singleExecutorService, callback, result, true);

                    }

                    @Override
                    public void onFailure(String errCode, String errMsg, Object extra) {
                        WvCnApiPlugin.executeFailedCallbackOnUiThread(callback, errCode, errMsg, true);
                    }
                }
                , new Callback<BaseParcelTaskService.GetAllTaskListResult>() {
                    @Override
                    public void onFailure(String errCode, String errMsg, Object extra) {
                        WvCnApiPlugin.executeFailedCallbackOnUiThread(callback, errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(BaseParcelTaskService.GetAllTaskListResult data) {
                        JSONObject result = new JSONObject();
                        result.put("taskList", data.taskList);
                        result.put("from", "server");
                        WvCnApiPlugin.executeSuccessCallbackForBigData(singleExecutorService, callback, result, false);
                    }
                });
    }

    /**
     * JSON shape for updateTaskFeature, e.g.
     * {"taskCode":"T1","courierId":"C1","columnList":[{"column":"featureForReport","value":"v"}]}.
     */
    public static class TaskColumnUpdateParam {

        public List<TaskFeatureColumnDesc> columnList;
        public String courierId;
        public String taskCode;

    }

    /**
     * column must be "clientFeature" or "featureForReport"; value may be empty, which is passed on
     * as null.
     */
    public static class TaskFeatureColumnDesc {
        public String column;
        public String value;
    }

    /**
     * Parses the request and defaults an empty table to "task" before delegating to the overload
     * below.
     */
    protected void dynamicQuery(final String action, String params, final WVCallBackContext callback) {
        Activity activity = (Activity) getContext();
        DynamicQueryRequest queryParam = JSON.parseObject(params, DynamicQueryRequest.class);
        if (TextUtils.isEmpty(queryParam.table)) {
            queryParam.table = "task";
        }
        dynamicQuery(action, queryParam, callback);
    }


    /**
     * Requires select and table. It rejects the request when select or where contains the whole
     * word select or from in any case, checked across line breaks. For example, where "id in
     * (select x)" is refused, while "selected = ?" passes because \b needs a word boundary after
     * "select".
     */
    protected void dynamicQuery(final String action, final DynamicQueryRequest queryParam, final WVCallBackContext callback) {
        Activity activity = (Activity) getContext();

        final String select = queryParam.select;
        final String table = queryParam.table;

        final String where = queryParam.where;
        final List<?> args = queryParam.args;
        if (TextUtils.isEmpty(select) || TextUtils.isEmpty(table)) {
            executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.INVALID_PARAM.getValue(), "必填参数不能为空。table=" + table);
            return;
        }
        if ((select + " " + where).matches("(?is).*\\b(select|from)\\b.*")) {
            executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.INVALID_PARAM.getValue(), "select和where只能查询本表。table=" + table);
            return;
        }
        ThreadUtil.getFixedThreadPool().execute(() -> {
            try {
                // Builds "SELECT <select> FROM <table>" and appends " WHERE <where>" only when
                // where is non-empty; values are not inlined but bound from args.
                StringBuilder sqlBuilder = new StringBuilder("SELECT " + select + " FROM " + table);
                if (!TextUtils.isEmpty(where)) {
                    sqlBuilder.append(" WHERE ");
                    sqlBuilder.append(where);
                }
                // An empty or null args list becomes a null bind array, so the query must then
                // contain no ? placeholders.
                Object[] argArray = CollectionUtils.isEmpty(args) ? null : args.toArray(new Object[0]);
                SimpleSQLiteQuery sqLiteQuery = new SimpleSQLiteQuery(sqlBuilder.toString(), argArray);

                List<?> list;
                // Only the "task" and "task_record" tables are served; any other name fails with
                // the EXCEPTION code and an empty message, after the SQL has been built.
                if ("task".equals(table)) {
                    list = TaskRepository.getInstance().dynamicQuery(sqLiteQuery);
                } else if ("task_record".equals(table)) {
                    list = TaskRecordRepository.getInstance().dynamicQuery(sqLiteQuery);
                } else {
                    handlerSimpleFailedResult(ErrorCodeEnum.EXCEPTION.getValue(), "", callback);
                    return;
                }
                // Sent directly from the pool thread, wrapped by
                // WindvaneUtils.putToBizSuccessData.
                callback.success(WindvaneUtils.putToBizSuccessData(list));

            } catch (Exception e) {
                CLog.e("", getLogTag(), "action=" + action + ",errMsg=" + e.getMessage(), e);
                executeFailedCallbackOnUiThread(callback, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
            }
        });
    }


}
