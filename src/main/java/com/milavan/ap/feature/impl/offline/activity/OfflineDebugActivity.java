/*
 * A debug screen that exercises the offline task service and the cache service through button
 * presses. onCreate injects the three services with ARouter, registers the four sample task types
 * with OfflineTaskManager, routes every button to onClick and subscribes to task state change
 * events. onDestroy removes that subscription. onClick sends each button id to a helper that
 * queues tasks, lists stored tasks, clears the task table, or writes and reads sample cache
 * values. The nested TaskA to TaskD classes are the units the manager runs: each sleeps a random
 * number of seconds, then reports through its callback.
 */
package com.milavan.ap.feature.impl.offline.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.impl.offline.OfflineTaskManager;
import com.milavan.ap.feature.impl.offline.R;
import com.milavan.ap.feature.impl.offline.task.ITask;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.event.IEvent;
import com.milavan.ap.feature.intf.event.bean.EventCallBack;
import com.milavan.ap.feature.intf.offline.IAddTaskCallback;
import com.milavan.ap.feature.intf.offline.IOffline;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class OfflineDebugActivity extends Activity  implements View.OnClickListener{

    /**
     * Handle returned by registerEventListener in onCreate; onDestroy hands it back to unregister
     * the listener.
     */
    public String id_2;

    /**
     * These three fields stay null until ARouter.inject runs in onCreate, so every helper below
     * depends on onCreate having run first.
     */
    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;

    @Autowired(name = "/ap_feature_common/event")
    public IEvent iEvent;

    @Autowired(name = "/ap_feature_offline/offline")
    public IOffline iOffline;
    /**
     * Filled by addTaskD: slot 0 receives TaskA's task id and slot 1 receives TaskB's, and then
     * the same array object is passed to the TaskC add.
     */
    private String[] ids = new String[2];

    /**
     * Reads back the keys that saveBigText writes, passing a value of the wanted type (1, false,
     * 1L, 1f, 1D, null) as the third argument of each get.
     */
    private void getBigText(){
        String txt = iCache.get("","txt","");
        int int_ = iCache.get("","int",1);
        boolean boo = iCache.get("","boo",false);
        Long lon = iCache.get("","lon",1L);
        Float flo = iCache.get("","flo",1f);
        Double dou = iCache.get("","dou",1D);
        JSONObject json = iCache.get("","json",null);
        // The json lookup passes null as its third argument, so the result is checked before it is
        // serialized.
        if (json != null) {
            json.toJSONString();
        }

    }

    /**
     * Stores one value each of String, int, boolean, long, float, double and JSONObject under the
     * keys getBigText reads, so pressing bigTextSave and then bigTextGet round-trips them.
     */
    private void saveBigText(){
        iCache.save("","txt","234234");
        iCache.save("","int",3);
        iCache.save("","boo",true);
        iCache.save("","lon",8L);
        iCache.save("","flo",5.5f);
        iCache.save("","dou",5D);
        JSONObject json = new JSONObject();
        json.put("a","a");
        json.put("b",true);
        json.put("c",1);
        iCache.save("","json",json);
    }

    private void addTaskA(){
        // Queues one task of type "Mtop" with id "123123", no id array, a false flag and a JSON
        // payload string holding an api name and empty data.
        iOffline.addTask("Mtop", "123123", null, false, "{\"api\":\"mtop.cainiao.cnle.lps.collect.stationbatchcheckout\",\"data\":{}}", new IAddTaskCallback(){
            @Override
            public void onAddSuccess(Object o) {
                JSON.toJSONString(o);
            }

            @Override
            public void onComplete(boolean isSuccess, String groupId, String taskId, Object o) {

            }

            @Override
            public void onAddFailure(String groupId, String tag, Object extra) {

            }
        });
    }
    private void addTaskB(){
        // Queues a TaskB under the id "22222", with an empty payload.
        iOffline.addTask(TaskB.TYPE_ID, "22222", null, false, "", new IAddTaskCallback(){
            @Override
            public void onAddSuccess(Object o) {
                JSON.toJSONString(o);
            }

            @Override
            public void onComplete(boolean isSuccess, String groupId, String taskId, Object o) {

            }

            @Override
            public void onAddFailure(String groupId, String tag, Object extra) {

            }
        });
    }
    private void addTaskC(){
        // Passes the two ids used by addTaskB and addTaskA as the array argument, with an empty id
        // and the flag set to true.
        iOffline.addTask(TaskC.TYPE_ID, "", new String[]{"22222","123123"}, true, "", new IAddTaskCallback(){
            @Override
            public void onAddSuccess(Object o) {
                JSON.toJSONString(o);
            }

            @Override
            public void onComplete(boolean isSuccess, String groupId, String taskId, Object o) {

            }

            @Override
            public void onAddFailure(String groupId, String tag, Object extra) {

            }
        });
    }

    /**
     * 入库a-》b-》c
     */
    private void addTaskD(){
        // Chains three adds. Each next add starts only inside the previous add's onAddSuccess, so
        // a failed add stops the chain, and the TaskC add runs only after both the A and B ids are
        // known.
        iOffline.addTask(TaskA.TYPE_ID, "", null, false, "", new IAddTaskCallback(){
            @Override
            public void onAddSuccess(Object o) {
                JSON.toJSONString(o);
                // The success payload is cast to a map and its "taskId" entry is read; a payload
                // of another shape throws ClassCastException here.
                Map<String, Object> result = (Map<String, Object>) o;
                ids[0] = (String) result.get("taskId");
                /**
                 * add task b
                 */
                iOffline.addTask(TaskB.TYPE_ID, "", null, false, "", new IAddTaskCallback(){
                    @Override
                    public void onAddSuccess(Object o) {
                        JSON.toJSONString(o);
                        Map<String, Object> result = (Map<String, Object>) o;
                        ids[1] = (String) result.get("taskId");

                        // At this point ids[0] holds TaskA's id and ids[1] holds TaskB's id.
                        iOffline.addTask(TaskC.TYPE_ID, "", ids, true, "", new IAddTaskCallback() {
                            @Override
                            public void onAddSuccess(Object o) {
                                JSON.toJSONString(o);
                                Map<String, Object> result = (Map<String, Object>) o;
                                ids[1] = (String) result.get("taskId");
                            }

                            @Override
                            public void onComplete(boolean isSuccess, String groupId, String taskId, Object o) {

                            }

                            @Override
                            public void onAddFailure(String groupId, String tag, Object extra) {

                            }
                        });
                    }

                    @Override
                    public void onComplete(boolean isSuccess, String groupId, String taskId, Object o) {

                    }

                    @Override
                    public void onAddFailure(String groupId, String tag, Object extra) {

                    }
                });
            }

            @Override
            public void onComplete(boolean isSuccess, String groupId, String taskId, Object o) {

            }

            @Override
            public void onAddFailure(String groupId, String tag, Object extra) {

            }
        });
    }


    /**
     * Maps each type id string to its class in the shared OfflineTaskManager. It runs in onCreate
     * before the buttons are wired, so the types are registered before any click can queue them.
     */
    private void registTask(){
        //regist taskA
        OfflineTaskManager.getInstance().registTask(TaskA.TYPE_ID, TaskA.class);
        //regist taskB
        OfflineTaskManager.getInstance().registTask(TaskB.TYPE_ID, TaskB.class);
        //regist taskC
        OfflineTaskManager.getInstance().registTask(TaskC.TYPE_ID, TaskC.class);
        OfflineTaskManager.getInstance().registTask(TaskD.TYPE_ID, TaskD.class);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // An id that matches no branch falls through and does nothing.
        if (viewId == R.id.addTaskA) {
            addTaskA();
        } else if (viewId == R.id.addTaskB) {
            addTaskB();
        } else if (viewId == R.id.addTaskC) {
            addTaskC();
        } else if (viewId == R.id.addTaskD) {
            addTaskD();
        } else if (viewId == R.id.toDraft) {
            iOffline.offlineTaskList("",null);
        } else if (viewId == R.id.getAllTask) {
            // The for-each assumes getTasks returns a non-null list; a null result would throw
            // NullPointerException.
            List<JSONObject> result = iOffline.getTasks(TaskC.TYPE_ID, null);
            for(JSONObject item:result){
                item.toJSONString();
            }
        } else if (viewId == R.id.cleanDB) {
            // Clears the table through OfflineTaskManager directly, not through the IOffline
            // service.
            OfflineTaskManager.getInstance().cleanTable();
        } else if (viewId == R.id.bigTextSave) {
            saveBigText();
        } else if (viewId == R.id.bigTextGet) {
            getBigText();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_debug);
        // Must run before registerEventListener below, which uses iEvent, and before any click can
        // reach helpers that use iCache or iOffline.
        ARouter.getInstance().inject(this);

        registTask();

        findViewById(R.id.addTaskA).setOnClickListener(this);
        findViewById(R.id.addTaskB).setOnClickListener(this);
        findViewById(R.id.addTaskC).setOnClickListener(this);
        findViewById(R.id.addTaskD).setOnClickListener(this);
        findViewById(R.id.toDraft).setOnClickListener(this);
        findViewById(R.id.getAllTask).setOnClickListener(this);
        findViewById(R.id.cleanDB).setOnClickListener(this);
        findViewById(R.id.bigTextSave).setOnClickListener(this);
        findViewById(R.id.bigTextGet).setOnClickListener(this);


        // The anonymous callback holds a reference to this activity, so its id is kept for removal
        // in onDestroy.
        id_2 = iEvent.registerEventListener("event_task_state_change", new EventCallBack() {
            @Override
            public void onEvent(String name, String group, Object event) {
                event.toString();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unregistering when registration returned a null or empty id.
        if(!TextUtils.isEmpty(id_2)){
            iEvent.unregisterEventListener(id_2);
        }

    }

    /**
     * A sample task that always succeeds after a random delay.
     */
    public static class TaskA extends ITask {

        public static String TYPE_ID = "taskA";

        @Override
        public String getLabel() {
            return "TaskA";
        }

        @Override
        public String getDes() {
            return "TaskA Des...";
        }

        @Override
        public void doTask(ICallback callback) {
            try {
                Random random = new Random();
                // nextInt(10) yields 0 to 9, so time is 1 to 10; for example, 0 gives a one-second
                // sleep and 9 gives a ten-second sleep.
                int time = random.nextInt(10) + 1;
                // Blocks whichever thread the manager calls doTask on.
                Thread.sleep(time * 1000);
                callback.onSuccess(null);
            } catch (InterruptedException e) {
                // An interrupt during the sleep is rethrown unchecked, so the callback is never
                // invoked in that case.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A sample task whose outcome depends on its random delay.
     */
    public static class TaskB extends ITask {

        public static String TYPE_ID = "TaskB";

        @Override
        public String getLabel() {
            return "TaskB";
        }

        @Override
        public String getDes() {
            return "TaskB Des...";
        }

        @Override
        public void doTask(ICallback callback) {
            try {
                /**
                 * 成功 or 失败
                 */
                Random random = new Random();
                // time is 1 to 15, and only even values succeed, which is 7 of the 15 values.
                int time = random.nextInt(15) + 1;
                Thread.sleep(time * 1000);
                // For example, time 4 sleeps four seconds and then succeeds, while time 7 sleeps
                // seven seconds and then fails with code "-100".
                if(time%2==0){
                    callback.onSuccess(null);
                }else{
                    callback.onFailure("-100", "Task B 失败", null);
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Behaves the same as TaskA: a sleep of 1 to 10 seconds, then success.
     */
    public static class TaskC extends ITask {

        public static String TYPE_ID = "TaskC";

        @Override
        public String getLabel() {
            return "TaskC";
        }

        @Override
        public String getDes() {
            return "TaskC Des...";
        }

        @Override
        public void doTask(ICallback callback) {
            try {
                Random random = new Random();
                int time = random.nextInt(10) + 1;
                Thread.sleep(time * 1000);
                callback.onSuccess(null);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Differs from TaskA and TaskC only in that it overrides getDifficulty to return 2; it runs
     * the same 1 to 10 second sleep and then succeeds.
     */
    public static class TaskD extends ITask{

        public static String TYPE_ID = "TaskD";

        @Override
        public int getDifficulty() {
            return 2;
        }

        @Override
        public void doTask(ICallback callback) {
            try {
                Random random = new Random();
                int time = random.nextInt(10) + 1;
                Thread.sleep(time * 1000);
                callback.onSuccess(null);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public String getLabel() {
            return "TaskD";
        }

        @Override
        public String getDes() {
            return "TaskD Des...";
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to AppMethodBeat before normal dispatch, so tracing happens
        // whether or not a view consumes the event.
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are passed to AppMethodBeat after the framework has handled them.
        AppMethodBeat.at(this, hasFocus);
    }
}
