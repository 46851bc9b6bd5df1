/*
 * Builds and starts the graph of start-up tasks for the app's shared middleware. A lazily created
 * singleton also serves as the factory that turns each task-name string into a task object. init
 * registers six tasks and makes the hunter task depend on the SLS task, then submits the graph to
 * the task manager and starts it.
 */
package com.milavan.ap.core.init;

import android.app.Application;

import com.milavan.ap.core.init.task.CrashReportTask;
import com.milavan.ap.core.init.task.HunterTask;
import com.milavan.ap.core.init.task.OrangeTask;
import com.milavan.ap.core.init.task.SlsTask;
import com.milavan.ap.core.init.task.TaskName;
import com.milavan.ap.core.init.task.UTTask;
import com.milavan.ap.core.init.task.WindVaneTask;

import app.util.BaseTask;
import app.util.Task;
import app.util.TaskFactory;
import app.util.TaskGraph;
import app.util.TaskManager;

/**
 * 菜鸟公共中间件初始化入口
 */
public class MilavanMiddleWare implements TaskFactory {

    private static final String TAG = "MilavanMiddleWare";
    private static final String PROJECT_NAME = "MILAVAN_MIDDLEWARE_INIT";

    /**
     * volatile makes the double-checked locking in getInstance safe: other threads never see a
     * reference to a half-built object.
     */
    private static volatile MilavanMiddleWare instance;

    private MilavanMiddleWare() {}

    public static MilavanMiddleWare getInstance() {
        if (instance == null) {
            synchronized (MilavanMiddleWare.class) {
                // This second check, inside the lock, stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new MilavanMiddleWare();
                }
            }
        }
        return instance;
    }

    /**
     * Any name that matches none of the six TaskName constants yields null. A null name makes the
     * string switch throw a NullPointerException.
     */
    @Override
    public Task createTask(String taskName) {
        BaseTask baseTask = null;
        switch (taskName) {
            case TaskName.TASK_UT:
                baseTask = new UTTask(taskName);
                break;
            case TaskName.TASK_SLS:
                baseTask = new SlsTask(taskName);
                break;
            case TaskName.TASK_CRASH_REPORT:
                baseTask = new CrashReportTask(taskName);
                break;
            case TaskName.TASK_HUNTER:
                baseTask = new HunterTask(taskName);
                break;
            case TaskName.TASK_ORANGE:
                baseTask = new OrangeTask(taskName);
                break;
            case TaskName.TASK_WINDVAN:
                baseTask = new WindVaneTask(taskName);
                break;
            default:
                break;
        }
        return baseTask;
    }

    public void init(Application application) {
        initImmediately();
        TaskGraph.Builder builder = new TaskGraph.Builder().setFactory(this);
        builder.addTask(TaskName.TASK_UT);
        builder.addTask(TaskName.TASK_ORANGE);
        builder.addTask(TaskName.TASK_SLS);
        // addDependency applies to the hunter task added on this line, so it is ordered after the
        // SLS task. HunterTask's adapter sends logs through GlobalSlsUploader, which SlsTask
        // initializes.
        builder.addTask(TaskName.TASK_HUNTER).addDependency(TaskName.TASK_SLS);
        builder.addTask(TaskName.TASK_WINDVAN);
        builder.addTask(TaskName.TASK_CRASH_REPORT);
        builder.setProjectName(PROJECT_NAME);
        // The graph must be submitted before start is called, so that the manager has the tasks
        // when it begins running them.
        TaskManager.getInstance(application).submit(builder.build());
        TaskManager.getInstance(application).start();
    }

    private void initImmediately() {
    }

}
