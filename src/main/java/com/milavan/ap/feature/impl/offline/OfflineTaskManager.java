/*
 * Keeps an in-memory list of offline tasks that mirrors rows in a task table, and runs them on two
 * fixed thread pools, one for simple tasks and one for all other kinds. Registered task classes
 * are instantiated from stored Task rows. init must supply a config with a context before start
 * can load the current user's rows and start a timer that polls every 15 seconds. addTask stores a
 * new row and runs it at once unless a running duplicate or an unfinished parent holds it back.
 * Each task reports through a callback that saves or deletes its row and fires state-change and
 * count events. Most list access is guarded by one static lock.
 */
package com.milavan.ap.feature.impl.offline;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.base.lock.CommonLockerHelper;
import com.milavan.ap.base.thread.ThreadUtils;
import com.milavan.ap.feature.impl.offline.db.DBManager;
import com.milavan.ap.feature.impl.offline.db.Task;
import com.milavan.ap.feature.impl.offline.task.Config;
import com.milavan.ap.feature.impl.offline.task.ITask;
import com.milavan.ap.feature.impl.offline.task.OfflineLog;
import com.milavan.ap.feature.impl.offline.task.TaskStateChangeEvent;
import com.milavan.ap.feature.impl.offline.utils.NetUtils;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.event.IEvent;
import com.milavan.ap.feature.intf.offline.IAddTaskCallback;
import com.milavan.ap.feature.intf.offline.constants.ErrorConstants;
import com.milavan.ap.feature.intf.track.ITrack;
import com.milavan.ap.feature.intf.track.model.FlexPlan;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.collections4.CollectionUtils;

import app.util.EventBusHelper;

public class OfflineTaskManager {

    /**
     * Passed to CommonLockerHelper.sync around list reads and writes. Because it is reentrant, one
     * thread can enter it again, as happens when sendTaskCountChangeBroadcast reaches
     * getUnfinishedTasksCount inside addTask, delTask or finishTask.
     */
    private static final ReentrantLock taskListLock = new ReentrantLock();
    /**
     * Used by start when the config gives 0 threads for the simple pool.
     */
    private static int DEFAULT_SIMPLE_POOL_SIZE = 3;
    /**
     * Used by start when the config gives 0 threads for the heavy pool.
     */
    private static int DEFAULT_HEAVY_POOL_SIZE = 1;
    /**
     * Period between scheduled polls, in milliseconds; the first poll waits 5000 ms instead.
     */
    private static int DEFAULT_LOOP_TIME = 15 * 1000;
    private static final String TAG = "OfflineTaskManager";

    /**
     * Created in start and shut down and nulled in stop, so enqueue needs a started manager.
     */
    private ExecutorService simpleExecutor;
    private ExecutorService heavyExecutor;
    /**
     * Replaced on each startPolling and cancelled by stopPolling.
     */
    private Timer loopTimer;
    private Config config;
    /**
     * Newest tasks sit at the head because addITaskToList uses addFirst, and polling walks from
     * the tail.
     */
    private LinkedList<ITask> taskList = new LinkedList<>();
    /**
     * Keyed by taskType; creatITask builds instances with the class's no-argument constructor.
     */
    private final Map<String, Class<ITask>> iTaskClazzMap = new HashMap<>();
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built instance.
     */
    private volatile static OfflineTaskManager INSTANCE;
    /**
     * Makes only the first valid config stick, although the database is initialised on every valid
     * init call.
     */
    private AtomicBoolean hasInit = new AtomicBoolean(false);
    private String userId;
    /**
     * Set by start and cleared by stop; addTask refuses new tasks while it is false.
     */
    private AtomicBoolean hasStart =new AtomicBoolean(false);

    @Autowired(name = "/ap_feature_common/event")
    public IEvent iEvent;

    @Autowired(name = "/ap_feature_common/track")
    public ITrack iTrack;

    /**
     * Injection fills iEvent and iTrack, which the broadcast and tracking methods need.
     */
    private OfflineTaskManager() {
        ARouter.getInstance().inject(this);
    }

    /**
     * The outer check skips locking once the instance exists; the inner check, under the class
     * monitor, keeps two racing threads from building two instances.
     */
    public static OfflineTaskManager getInstance() {
        if (INSTANCE == null) {
            synchronized (OfflineTaskManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OfflineTaskManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * A null task or a task without a model is silently ignored. With addDb false nothing is
     * written and no add callback fires.
     */
    private void addITaskToList(ITask task, boolean addDb, boolean isNow, IAddTaskCallback addTaskCallback) {
        if (task != null && task.taskModel != null) {
            taskList.addFirst(task);
            if (addDb) {
                // The generated id is stored before onAddSuccess and enqueue, so the callback and
                // finishTask can find the row by id.
                long taskId = DBManager.getInstance().getTaskDao().addTask(task.taskModel);
                task.taskModel.taskId = taskId;
                if (addTaskCallback != null) {
                    addTaskCallback.onAddSuccess(task.onCreate());
                }
            }
            // With isNow false the task waits in the list until a poll finds it runnable.
            if (isNow) {
                enqueue(task);
            }
        }
    }

    /**
     * Maps the stored result to a state: 0 gives STATE_NON_EXECUTION, 1 gives STATE_SUCCEED, 2
     * gives STATE_FAILURE. An unregistered type leaves the class null, so newInstance throws, the
     * exception is caught and null is returned.
     */
    private <T> ITask creatITask(Task taskModel, IAddTaskCallback addTaskCallback) {
        if (taskModel != null) {
            Class<ITask> iTaskClazz = getITaskClazz(taskModel);
            try {
                ITask iTask = iTaskClazz.newInstance();
                iTask.taskModel = taskModel;
                int result = taskModel.result;
                if (result == 0) {
                    iTask.state = ITask.STATE_NON_EXECUTION;
                }
                if (result == 2) {
                    iTask.state = ITask.STATE_FAILURE;
                } else if (result == 1) {
                    iTask.state = ITask.STATE_SUCCEED;
                }
                // The task reports its outcome here. Each branch records the error fields on the
                // model, hands saving to finishTask, then informs the add callback. A task marked
                // invalid reports TASK_TYPE_INVALID_ERROR even when it succeeded.
                iTask.callback = new ICallback<T>() {
                    @Override
                    public void onFailure(String errorCode, String errorMsg, Object responseData) {
                        taskModel.errorCode = errorCode;
                        taskModel.errorMsg = errorMsg;
                        finishTask(iTask, false);
                        if (addTaskCallback != null) {
                            if (iTask.isInvalid()) {
                                addTaskCallback.onComplete(false, ErrorConstants.Error.TASK_TYPE_INVALID_ERROR.errorCode, ErrorConstants.Error.TASK_TYPE_INVALID_ERROR.errorMsg, taskModel);
                            } else {
                                addTaskCallback.onComplete(false, errorCode, errorMsg, taskModel);
                            }

                        }
                    }

                    @Override
                    public void onSuccess(T responseObj) {
                        // Empty strings rather than null mark a success; resetTask uses null
                        // instead.
                        taskModel.errorCode = "";
                        taskModel.errorMsg = "";
                        finishTask(iTask, true);
                        if (addTaskCallback != null) {
                            if (iTask.isInvalid()) {
                                addTaskCallback.onComplete(false, ErrorConstants.Error.TASK_TYPE_INVALID_ERROR.errorCode, ErrorConstants.Error.TASK_TYPE_INVALID_ERROR.errorMsg, taskModel);
                            } else {
                                addTaskCallback.onComplete(true, "", "", responseObj);
                            }

                        }
                    }
                };
                return iTask;
            } catch (Exception e) {
                // Any failure to instantiate, such as an unregistered type or a class without a
                // usable no-argument constructor, ends here, and addTask turns the null into
                // TASK_TYPE_NONSUPPORT_ERROR.
                OfflineLog.v(TAG, "startTask : " + e.getMessage());
                return null;
            }
        }
        return null;
    }

    private void enqueue(final ITask task) {
        // Null tasks, tasks already executing and tasks whose canRun is false are skipped, so
        // repeated polls do not submit one task twice.
        if (task != null && !task.inExecution() && task.canRun()) {
            // QUEUING is set and broadcast before submission, so listeners see the queued state
            // before the task starts.
            task.state = ITask.STATE_QUEUING;
            sendTaskStateChangeBroadcast(task);
            // A simple task goes to the simple pool; every other difficulty goes to the heavy pool.
            if (task.getDifficulty() == ITask.DIFFICULTY_SIMPLE) {
                simpleExecutor.submit(task);
            } else {
                heavyExecutor.submit(task);
            }
        }
    }

    /**
     * Work is handed to ThreadUtils.runThread, so the callback does not itself wait for the
     * database or the lock.
     */
    private void finishTask(final ITask task, boolean isSuccess) {
        ThreadUtils.runThread(() -> {
            CommonLockerHelper.sync(taskListLock, () -> {
                Task taskModel = task.taskModel;
                // Stored as 1 or 2 to match creatITask, so a reload restores SUCCEED or FAILURE;
                // an invalid task still gets its result code, but its live state is CANCEL.
                taskModel.result = isSuccess ? 1 : 2;
                if (task.isInvalid()) {
                    task.state = ITask.STATE_CANCEL;
                } else {
                    task.state = isSuccess ? ITask.STATE_SUCCEED : ITask.STATE_FAILURE;
                }

                // The row and the list entry are dropped when the task asks for deletion after
                // this outcome or when it was superseded. Otherwise the row is updated and the
                // task stays visible with its final state.
                if ((isSuccess && task.deletWhenSuccess()) ||
                        (!isSuccess && task.deletWhenError()) ||
                        task.isInvalid()) {
                    DBManager.getInstance().getTaskDao().delTaskById(new long[]{taskModel.taskId});
                    taskList.remove(task);
                } else {
                    DBManager.getInstance().getTaskDao().updateTask(taskModel);
                }

                sendTaskStateChangeBroadcast(task);
                // Only a success sends the count event; a failure that deletes the task does not.
                if (isSuccess) {
                    sendTaskCountChangeBroadcast();
                }
                notifyDataSetChanged();
                return null;
            });
            // Tracking runs after the lock is released and uses the model's createTime for
            // costTime.
            trackFinish(task.taskModel,isSuccess);
        });
    }

    private void getAllTask(GetAllTaskCallBack callBack) {
        // Without a context it fails with code -1000 and never touches the database.
        if (config == null || config.context == null) {
            if (callBack != null) {
                callBack.onFailed("-1000", "addTask config == null || config isValid");
            }
            return;
        }
        ThreadUtils.runThread(() -> {
            // Loads rows for the current userId, so start must set userId first. The callback runs
            // on the worker thread, and this local list shadows the field.
            List<Task> taskList = DBManager.getInstance().getTaskDao().getTasks(userId);
            if (callBack != null) {
                callBack.onSuccess(taskList);
            }
        });
    }


    public Config getConfig() {
        return this.config;
    }

    /**
     * Returns null for an unregistered type; the task itself must not be null.
     */
    public Class<ITask> getITaskClazz(Task task) {
        return iTaskClazzMap.get(task.taskType);
    }

    public interface GetAllTaskCallBack {
        void onSuccess(List<Task> taskList);

        void onFailed(String errorCode, String errorMsg);
    }

    /**
     * The result is a new list, so callers may iterate it without the lock. With "All" every task
     * is returned; otherwise only tasks whose model type equals the argument, skipping null models
     * and types.
     */
    public List<ITask> getTask(String taskType) {
        return CommonLockerHelper.sync(taskListLock, ()->{
            List<ITask> matchedTasks = new ArrayList<>();
            if ("All".equals(taskType)) {
                matchedTasks.addAll(taskList);
            } else {
                for (ITask iTask : taskList) {
                    Task task = iTask.taskModel;
                    if (task == null) {
                        continue;
                    }
                    String type = task.taskType;
                    if (type != null) {
                        if (!type.equals(taskType)) {
                            continue;
                        }
                        matchedTasks.add(iTask);
                    }
                }
            }
            return matchedTasks;
        });
    }

    /**
     * Returns the live list itself, unlike getTask, which returns a copy.
     */
    public LinkedList<ITask> getTaskList() {
        return taskList;
    }

    /**
     * get tasks count that has not done by this user
     */
    public int getUnfinishedTasksCount() {
        // Failed and invalid tasks count as unfinished; only succeeded tasks are excluded.
        return CommonLockerHelper.sync(taskListLock, ()->{
            int count = 0;
            if (taskList != null) {
                for (ITask iTask : taskList) {
                    if (iTask.state != ITask.STATE_SUCCEED) {
                        count++;
                    }
                }
            }
            return count;
        });
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * A null config or context only logs. Later valid calls still initialise the database, but
     * they do not replace the first config.
     */
    public void init(Config config) throws NoSuchMethodException, InvocationTargetException {
        if (config == null || config.context == null) {
            OfflineLog.v(TAG, "config == null || config is not valid");
            return;
        }
        DBManager.getInstance().init(config.context);
        if (!hasInit.getAndSet(true)) {
            this.config = config;
        }
    }

    public boolean isStart(){
        return this.hasStart.get();
    }

    /**
     * The event carries no data, so listeners reread the list.
     */
    public void notifyDataSetChanged() {
        EventBusHelper.getInstance().post(new TaskStateChangeEvent());
    }

    /**
     * Stops the timer, optionally puts tasks that cannot run back to NON_EXECUTION, runs one poll
     * on the calling thread, then restarts the timer, so the next scheduled poll comes 5 seconds
     * later.
     */
    public void pollingImmediately(boolean isResetCanNotRun) {
        OfflineLog.v(TAG, "-------pollingImmediately-----");
        stopPolling();
        if (isResetCanNotRun) {
            resetCannotRunTasks();
        }
        polling();
        startPolling();
    }

    /**
     * A null array matches nothing; the scan is linear.
     */
    private boolean includeIds(long taskId, long[] taskIds) {
        if (taskIds != null) {
            for (long id : taskIds) {
                if (id == taskId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the parent has not succeeded and the child's parentIds JSON array holds the
     * parent's id as a string. For example, ids ["12","15"] with an unfinished parent 15 give
     * true. Any exception, such as unparsable parentIds, gives false.
     */
    private boolean isDependParent(ITask parent, ITask child) {
        try {
            if (parent.taskModel.isSuccess()) {
                return false;
            }
            String[] parentIds = JSON.parseArray(child.taskModel.parentIds).toArray(new String[0]);
            if (parentIds != null && parentIds.length != 0) {
                for (String id : parentIds) {
                    if (id.equals(String.valueOf(parent.taskModel.taskId))) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Two tasks are duplicates when both getType and getPrimaryKey are equal; a null task gives
     * false, and the first task's type and key must be non-null.
     */
    private boolean isDuplicate(ITask task, ITask child) {
        if (task == null || child == null) {
            return false;
        }
        String type = task.getType();
        String key = task.getPrimaryKey();
        String type2 = child.getType();
        String key2 = child.getPrimaryKey();
        if (type.equals(type2) && key.equals(key2)) {
            return true;
        }
        return false;
    }

    /**
     * A second registration for the same type replaces the first.
     */
    public void registTask(String taskType, Class iTaskClazz) {
        iTaskClazzMap.put(taskType, iTaskClazz);
    }

    /**
     * The state changes on the calling thread at once, so a poll can pick the task up before the
     * database write finishes. Result 0 makes a reload map the task back to NON_EXECUTION. The
     * task is not enqueued here.
     */
    public void resetTask(final ITask iTask) {
        iTask.state = ITask.STATE_NON_EXECUTION;
        Task taskModel = iTask.taskModel;
        if (taskModel != null) {
            taskModel.errorCode = null;
            taskModel.errorMsg = null;
            taskModel.result = 0;
            ThreadUtils.runThread(() -> {
                DBManager.getInstance().getTaskDao().updateTask(iTask.taskModel);
                sendTaskStateChangeBroadcast(iTask);
                notifyDataSetChanged();
            });

        }

    }

    /**
     * Ids absent from the list are ignored; the database work is left to resetTask.
     */
    public void resetTasks(long[] taskIds) {
        CommonLockerHelper.sync(taskListLock, ()->{
            for (ITask task : taskList) {
                Task taskModel = task.taskModel;
                if (taskModel != null) {
                    if (includeIds(taskModel.taskId, taskIds)) {
                        resetTask(task);
                    }
                }
            }
            return null;
        });
    }

    public void sendTaskCountChangeBroadcast() {
        JSONObject jsonData = new JSONObject();
        // The count is computed when the event is sent.
        jsonData.put("count", getUnfinishedTasksCount());
        iEvent.fireEvent("event_unfinished_tasks_count_change", jsonData);
    }

    public void sendTaskStateChangeBroadcast(ITask iTask) {
        if (iTask != null) {
            iEvent.fireEvent("event_task_state_change", iTask.toJSONObject());
        }
    }

    /**
     * Thanks to short-circuiting, an empty userId or a missing config returns before getAndSet, so
     * the started flag stays false and a later call can still start.
     */
    public synchronized void start(final String userId) {
        if (TextUtils.isEmpty(userId) || config == null || hasStart.getAndSet(true)) {
            return;
        }

        if (config == null) {
            return;
        }
        this.userId = userId;
        // A value of 0 means use the default; for example, simplePoolSize 0 and heavyPoolSize 2
        // give pools of 3 and 2 threads.
        int simplePoolSize = config.simplePoolSize == 0 ? DEFAULT_SIMPLE_POOL_SIZE : config.simplePoolSize;
        int hardPoolSize = config.heavyPoolSize == 0 ? DEFAULT_HEAVY_POOL_SIZE : config.heavyPoolSize;
        simpleExecutor = Executors.newFixedThreadPool(simplePoolSize);
        heavyExecutor = Executors.newFixedThreadPool(hardPoolSize);
        // The list is emptied and broadcast before the asynchronous reload, so listeners never see
        // the previous user's tasks.
        CommonLockerHelper.sync(taskListLock, ()->{
            taskList.clear();
            return null;
        });
        notifyDataSetChanged();

        OfflineLog.v(TAG, "-------start-----");
        // Loading is asynchronous, and startPolling runs right after it; a poll over an empty list
        // does nothing.
        getAllTask(new GetAllTaskCallBack() {
            @Override
            public void onSuccess(List<Task> taskList2) {
                CommonLockerHelper.sync(taskListLock, ()->{
                    boolean hasAdd = false;
                    int i;
                    if (taskList2 != null && taskList2.size() != 0) {
                        // Rows are read from last to first and each is added at the head, so rows
                        // [A, B, C] end up as the list [A, B, C].
                        i = taskList2.size() - 1;
                        while (i >= 0) {
                            Task taskModel = taskList2.get(i);
                            ITask iTask = creatITask(taskModel, null);
                            if (iTask != null) {
                                // An entry already added and sharing type and key is marked
                                // invalid. Because rows go last to first, of rows [A1, A2] with
                                // one key, A2 is invalidated and A1 survives.
                                for (ITask task : taskList) {
                                    if (isDuplicate(task, iTask)) {
                                        task.setInvalid(true);
                                    }
                                }
                                // No database write, because the row already exists, and no
                                // immediate run; polling starts these tasks.
                                addITaskToList(iTask, false, false, null);
                                hasAdd = true;
                            }
                            i--;
                        }
                    }
                    if (hasAdd) {
                        notifyDataSetChanged();
                    }
                    return null;
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                OfflineLog.v(TAG, errorCode + " : " + errorMsg);
            }

        });
        startPolling();
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones. The list is cleared but rows
     * stay in the database for the next start, and clearing the flag lets start run again.
     */
    public void stop() {
        CommonLockerHelper.sync(taskListLock, ()->{
            stopPolling();
            if (this.simpleExecutor != null) {
                this.simpleExecutor.shutdownNow();
                this.simpleExecutor = null;
            }

            if (this.heavyExecutor != null) {
                this.heavyExecutor.shutdownNow();
                this.heavyExecutor = null;
            }

            taskList.clear();
            notifyDataSetChanged();
            userId = null;
            hasStart.set(false);
            OfflineLog.v(TAG, "-------stop-----");
            return null;
        });
    }

    /**
     * Only later creation is affected; tasks already in the list keep their instances.
     */
    public void unRegistTask(String taskType) {
        if (iTaskClazzMap.containsKey(taskType)) {
            iTaskClazzMap.remove(taskType);
        }
    }

    public <T> void addTask(Task task, IAddTaskCallback addTaskCallback) {
        // Before start, the failure is reported at once and tracked, and nothing is stored.
        if(!hasStart.get()){
            if(addTaskCallback != null){
                addTaskCallback.onAddFailure(ErrorConstants.Error.TASK_ENGINE_UNSTART.errorCode,ErrorConstants.Error.TASK_ENGINE_UNSTART.errorMsg,null);
            }
            trackAdd(task,false,ErrorConstants.Error.TASK_ENGINE_UNSTART.errorCode,ErrorConstants.Error.TASK_ENGINE_UNSTART.errorMsg);
            return;
        }

        ThreadUtils.runThread(() -> {
            CommonLockerHelper.sync(taskListLock, ()->{
                // The owner and creation time in milliseconds are stamped here; trackFinish later
                // measures costTime from this createTime.
                task.employeeId = userId;
                task.createTime = new Date().getTime();
                ITask newTask = creatITask(task, addTaskCallback);
                if (newTask != null) {
                    boolean isNow = true;
                    // Any older task with the same type and primary key is marked invalid. The new
                    // task waits if that older task is running, or if a parent it lists has not
                    // succeeded. It is then picked up by polling.
                    for (ITask iTask : taskList) {
                        if (isDuplicate(iTask, newTask)) {
                            iTask.setInvalid(true);
                            if (iTask.state == ITask.STATE_RUNNING) {
                                isNow = false;
                            }
                        } else if (isDependParent(iTask, newTask)) {
                            isNow = false;
                        }
                    }
                    // The row is written now, and isNow decides between an immediate enqueue and
                    // waiting for polling.
                    addITaskToList(newTask, true, isNow, addTaskCallback);
                    notifyDataSetChanged();
                    sendTaskCountChangeBroadcast();
                    trackAdd(task,true,null,null);
                } else {
                    if (addTaskCallback != null) {
                        addTaskCallback.onAddFailure(ErrorConstants.Error.TASK_TYPE_NONSUPPORT_ERROR.errorCode, ErrorConstants.Error.TASK_TYPE_NONSUPPORT_ERROR.errorMsg, null);
                    }
                    trackAdd(task,false,ErrorConstants.Error.TASK_TYPE_NONSUPPORT_ERROR.errorCode, ErrorConstants.Error.TASK_TYPE_NONSUPPORT_ERROR.errorMsg);
                }

                return null;
            });
        });
    }

    /**
     * Success adds successCnt=1; failure adds errorCnt, errCode and errMsg. The trackType must be
     * non-null, and its substrings choose the channels: for example "sls,ut" gives SLS and UT, and
     * a type holding neither gives an empty array.
     */
    private void trackAdd(Task task,boolean success, String errorCode,String errorMsg){
        Map<String,String> trackData = task.getTrackData();
        if(trackData == null){
            trackData = new HashMap<>();
        }
        if(success){
            trackData.put("successCnt","1");
        }else{
            trackData.put("errorCnt","1");
            trackData.put("errCode",errorCode);
            trackData.put("errMsg",errorMsg);
        }
        List<FlexPlan> flexPlans = new ArrayList<>();
        String trackType = task.getTrackType();
        if(trackType.contains("sls")){
            flexPlans.add(FlexPlan.SLS);
        }
        if(trackType.contains("ut")){
            flexPlans.add(FlexPlan.UT);
        }
        iTrack.log("offline_add",trackData,flexPlans.toArray(new FlexPlan[]{}));
    }

    /**
     * Null error fields become empty strings. costTime is the current time minus createTime; a
     * task created 1000 ms earlier logs "1000".
     */
    private void trackFinish(Task task,boolean success){
        Map<String,String> trackData = task.getTrackData();
        if(trackData == null){
            trackData = new HashMap<>();
        }
        if(success){
            trackData.put("successCnt","1");
        }else{
            trackData.put("errorCnt","1");
            trackData.put("errCode",task.errorCode == null? "": task.errorCode);
            trackData.put("errMsg",task.errorMsg == null? "": task.errorMsg);
        }
        trackData.put("costTime",String.valueOf(System.currentTimeMillis() - task.createTime));
        List<FlexPlan> flexPlans = new ArrayList<>();
        String trackType = task.getTrackType();
        if(trackType.contains("sls")){
            flexPlans.add(FlexPlan.SLS);
        }
        if(trackType.contains("ut")){
            flexPlans.add(FlexPlan.UT);
        }
        iTrack.log("offline_end",trackData,flexPlans.toArray(new FlexPlan[]{}));
    }

    /**
     * clean the table
     */
    public void cleanTable() {
        // Clears both the list and every stored row, not just the current user's.
        ThreadUtils.runThread(() -> {
            CommonLockerHelper.sync(taskListLock, ()->{
                taskList.clear();
                DBManager.getInstance().getTaskDao().cleanAllTasks();
                notifyDataSetChanged();
                return null;
            });
        });
    }

    /**
     * del task
     */
    public void delTask(long[] taskIds) {
        // List removal happens on the calling thread, while the database delete follows on a
        // worker thread. Events fire only when at least one task was removed.
        CommonLockerHelper.sync(taskListLock, ()->{
                    boolean result = false;
                    Iterator<ITask> iterator = taskList.iterator();
                    while (iterator.hasNext()) {
                        Task taskModel = iterator.next().taskModel;
                        if (taskModel != null) {
                            if (includeIds(taskModel.taskId, taskIds)) {
                                iterator.remove();
                                result = true;
                            }
                        }
                    }
                    if (result) {
                        notifyDataSetChanged();
                        sendTaskCountChangeBroadcast();
                    }
                    return null;
        });

        ThreadUtils.runThread(() -> {
            DBManager.getInstance().getTaskDao().delTaskById(taskIds);
        });
    }

    /**
     * Each call makes a new Timer, which has its own thread. The first poll comes after 5000 ms,
     * then every DEFAULT_LOOP_TIME; callers stop any earlier timer first.
     */
    private void startPolling() {
        OfflineLog.v(TAG, "-------startPolling-----");
        loopTimer = new Timer();
        loopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                polling();
            }
        }, 5 * 1000, DEFAULT_LOOP_TIME);
    }

    private void polling() {
        // The network check runs before taking the lock and needs a config, so init must have run.
        boolean netWorkEnable = NetUtils.isNetworkAvailable(config.context);
        OfflineLog.v(TAG, "-------polling----- netWorkEnable : " + netWorkEnable);

        CommonLockerHelper.sync(taskListLock, ()->{
            if (netWorkEnable && taskList != null && taskList.size() != 0) {
                // Walking from tail to head enqueues older tasks first, since new tasks go to the
                // head.
                for (int j = taskList.size() - 1; j >= 0; j--) {
                    ITask iTask = taskList.get(j);
                    if (!iTask.inExecution() && iTask.canRun()) {
                        boolean isNow = true;
                        for (ITask task : taskList) {
                            // A task is held back while a duplicate is running, or while any
                            // parent it lists has not succeeded.
                            if (task.state == ITask.STATE_RUNNING && isDuplicate(task, iTask)) {
                                isNow = false;
                            } else if (isDependParent(task, iTask)) {
                                isNow = false;
                            }
                        }
                        if (isNow) {
                            enqueue(iTask);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
            return null;
        });
    }

    /**
     * A null or empty list returns at once; each task whose canRun is false is reset through
     * resetTask.
     */
    private void resetCannotRunTasks() {
        CommonLockerHelper.sync(taskListLock, ()->{
            if (CollectionUtils.isEmpty(this.taskList)) {
                return null;
            }
            for (ITask task : taskList) {
                if (!task.canRun()) {
                    resetTask(task);
                }
            }
            return null;
        });
    }

    /**
     * Timer.cancel stops future runs but does not interrupt a poll already running.
     */
    private void stopPolling() {
        OfflineLog.v(TAG, "-------stopPolling-----");
        if (loopTimer != null) {
            loopTimer.cancel();
            loopTimer = null;
        }
    }
}
