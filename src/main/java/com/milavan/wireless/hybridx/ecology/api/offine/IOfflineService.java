/*
 * ARouter provider contract for queuing, counting, listing and taking offline tasks by type.
 */
package com.milavan.wireless.hybridx.ecology.api.offine;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface IOfflineService extends IProvider {
    void addTask(String type, String params, CallBack<String, String> call);
    int[] getTaskCount(String type);
    Map<String, String>[] getTasks(String type, boolean canRun);
    void offlineTaskList(String id, String type);
}
