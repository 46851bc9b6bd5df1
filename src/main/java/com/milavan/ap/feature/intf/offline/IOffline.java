/*
 * Provider contract for an offline task queue. Tasks are added by biz type and task type, with a
 * callback. They can be queried or deleted by tags or ids, and reset to run again. A sync can be
 * triggered on demand.
 */
package com.milavan.ap.feature.intf.offline;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public interface IOffline extends IProvider {

    // 添加任务
    public void addTask(String bizType,
                        String taskType,
                        String[] paramNames,
                        boolean isNetTask,
                        String tag,
                        IAddTaskCallback callback);

    // 查找任务
    public List<JSONObject> getTasks(String taskType, Map<String, String> tags);

    // 删除任务
    public void delTasks(long[] ids);

    // 删除执行成功任务
    public void delSuccessTasks(String bizType, Map<String, String> tags);

    // 重新执行任务
    public void resetTasks(long[] ids);

    // 立即同步一次
    public void syncNow(boolean isSilent);

    // 跳转到内置调试界面
    void toDebug();

    /**
     * Number of tasks still unfinished, returned synchronously.
     */
    int getUnfinishedTasksCount();

   void offlineTaskList(String title,String pageKey);

}
