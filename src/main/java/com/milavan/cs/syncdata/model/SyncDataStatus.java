/*
 * Holds two thread-safe counters of pending sync work, one for tasks and one for task records,
 * which callers can add to, overwrite or read. Each add or put method logs and swallows any
 * exception. In debug builds it then posts a SyncDataStatusChangeEvent on the EventBusHelper bus
 * so listeners can refresh, while reads post nothing. The add methods return the updated total, so
 * a count of 3 plus 2 returns 5.
 */
package com.milavan.cs.syncdata.model;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.tools.Debuggable;
import com.milavan.cs.event.model.SyncDataStatusChangeEvent;

import java.util.concurrent.atomic.AtomicInteger;

import tb.EventBusHelper;

public class SyncDataStatus {

    private static final String TAG = "SyncDataStatus";

    protected AtomicInteger taskCount = new AtomicInteger(0);//需要同步的任务数量
    protected AtomicInteger taskRecordCount = new AtomicInteger(0);//需要同步的任务记录数量

    public int addTaskCount(int count){
        try{
            return taskCount.addAndGet(count);
        }catch (Exception e){
            CLog.e(TAG,"addTaskCount",e);
        }
        finally {
            // This runs in finally, so the debug event is posted whether the update succeeded or
            // threw, after addAndGet has produced the value to return.
            if(Debuggable.isDebug()) {
                EventBusHelper.getDefault().post(new SyncDataStatusChangeEvent());
            }
        }
        // Reached only when the try block threw; the 0 then looks the same as a real total of
        // zero.
        return 0;
    }

    public int addTaskRecordCount(int count){
        try{
            return taskRecordCount.addAndGet(count);
        }catch (Exception e){
            CLog.e(TAG,"addTaskRecordCount",e);
        }
        finally {
            if(Debuggable.isDebug()) {
                EventBusHelper.getDefault().post(new SyncDataStatusChangeEvent());
            }
        }
        return 0;
    }

    /**
     * Reads post no change event, unlike the add and put methods.
     */
    public int obtainTaskCount(){
        try{
            return taskCount.get();
        }catch (Exception e){
            CLog.e(TAG,"obtainTaskCount",e);
        }
        return 0;
    }

    public int obtainTaskRecordCount(){
        try{
            return taskRecordCount.get();
        }catch (Exception e){
            CLog.e(TAG,"obtainTaskRecordCount",e);
        }
        return 0;
    }

    public void putTaskCount(int newTaskCount){
        try{
            taskCount.set(newTaskCount);
        }catch (Exception e){
            CLog.e(TAG,"putTaskCount",e);
        }
        finally {
            if(Debuggable.isDebug()) {
                EventBusHelper.getDefault().post(new SyncDataStatusChangeEvent());
            }
        }
    }

    public void putTaskRecordCount(int newTaskRecordCount){
        try{
            taskRecordCount.set(newTaskRecordCount);
        }catch (Exception e){
            CLog.e(TAG,"putTaskRecordCount",e);
        }
        finally {
            if(Debuggable.isDebug()) {
                EventBusHelper.getDefault().post(new SyncDataStatusChangeEvent());
            }
        }
    }
}
