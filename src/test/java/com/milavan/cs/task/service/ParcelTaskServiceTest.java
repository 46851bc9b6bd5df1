package com.milavan.cs.task.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.cs.sp.SharedPreferenceUtils;
import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cnuni.app.ecos.EcosApp;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.repository.TaskAndLogRepository;
import com.milavan.cs.auth.database.repository.TaskRepository;
import com.milavan.cs.base.Callback;
import com.milavan.cs.model.db.DatabaseColumnDesc;
import com.milavan.cs.task.model.TaskDomain;
import com.milavan.cs.task.model.TaskOperationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.intf.MtopSetting;

/** A parcel from the server is stored, listed, delivered and synced by the station app's own task services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EcosApp.class)
public class ParcelTaskServiceTest {

    private static <T> T offMain(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get(10, TimeUnit.SECONDS);
    }

    private static void idleUntil(CountDownLatch latch) throws InterruptedException {
        for (int i = 0; i < 250 && latch.getCount() > 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, latch.getCount());
    }

    private static void merge(String courier, String status, long serverTime) throws Exception {
        TaskDomain fromServer = new TaskDomain();
        fromServer.taskDo = new TaskDo();
        fromServer.taskDo.setTaskCode("T1");
        fromServer.taskDo.setTrackingNumber("ES001");
        fromServer.taskDo.setStatus(status);
        fromServer.taskDo.courierEmpId = courier;
        fromServer.taskDo.isStatusSyn = Boolean.TRUE;
        fromServer.taskDo.isPodSyn = Boolean.TRUE;
        CountDownLatch merged = new CountDownLatch(1);
        offMain(() -> {
            TaskAndLogRepository.getInstance().mergeTasks(TaskAndLogRepository.MergeTasksParam.builder()
                    .courierId(courier).taskDomains(Collections.singletonList(fromServer)).serverResponseTime(serverTime).build(),
                    new Callback<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            merged.countDown();
                        }

                        @Override
                        public void onFailure(String code, String message, Object extra) {
                        }
                    });
            return null;
        });
        assertEquals(0, merged.getCount());
    }

    @Test
    public void aParcelFromTheServerIsListedDeliveredAndKeptUntilSynced() throws Exception {
        // the courier of the last login (nobody is signed in now)
        SharedPreferenceUtils.getInstance().putString("COURIER_ID", "c1");
        ParcelTaskService service = ParcelTaskService.getInstance();
        merge("c1", "incomplete", System.currentTimeMillis());

        List<TaskDomain> listed = offMain(() -> service.queryAllByCourierIdAndStatus(null));
        assertEquals(1, listed.size());
        TaskDomain parcel = listed.get(0);
        assertEquals("incomplete", parcel.taskDo.getStatus());
        // the merge wrote the parcel's "got" record
        assertEquals("TASK_GOT_END", parcel.taskRecordDoList.getLast().actionCode);

        TaskOperationResult delivered = service.createDeliverySuccessTaskOperationResult(parcel.taskDo, null);
        CountDownLatch written = new CountDownLatch(1);
        service.updateTaskToDb(parcel, delivered, ignored -> written.countDown());
        idleUntil(written);
        TaskDomain after = offMain(() -> service.queryAllByCourierIdAndStatus(null)).get(0);
        assertEquals("completed", after.taskDo.getStatus());
        assertFalse(after.taskDo.isStatusSyn);
        assertEquals("TASK_END", after.taskRecordDoList.getLast().actionCode);

        // the server's older view does not overwrite a delivery that is not reported yet
        merge("c1", "incomplete", System.currentTimeMillis());
        assertEquals("completed", offMain(() -> service.queryAllByCourierIdAndStatus(null)).get(0).taskDo.getStatus());
    }

    @Test
    public void theServersTaskKeepsTheClientFeatureStoredForIt() throws Exception {
        merge("c4", "incomplete", System.currentTimeMillis());
        offMain(() -> {
            TaskRepository.getInstance().updateFeature("c4", "T1", new DatabaseColumnDesc(true, "call first"), new DatabaseColumnDesc());
            return null;
        });
        merge("c4", "incomplete", System.currentTimeMillis());
        assertEquals("call first", offMain(() -> TaskRepository.getInstance().getByCourierIdAndTaskCode("c4", "T1")).getClientFeature());
    }

    @Test
    public void thePagesSyncReportsADeliveryToTheGateway() throws Exception {
        SharedPreferenceUtils.getInstance().putString("COURIER_ID", "c2");
        ParcelTaskService service = ParcelTaskService.getInstance();
        merge("c2", "incomplete", System.currentTimeMillis());
        TaskDomain parcel = offMain(() -> service.queryAllByCourierIdAndStatus(null)).get(0);
        CountDownLatch written = new CountDownLatch(1);
        service.updateTaskToDb(parcel, service.createDeliverySuccessTaskOperationResult(parcel.taskDo, null), ignored -> written.countDown());
        idleUntil(written);

        String instance = MtopDataProviderFactory.getDataProvider().getMtopInstance();
        for (String api : new String[]{"mtop.milavan.export.lts.standard.doParcelOperation",
                "mtop.milavan.export.lts.standard.recordCourierOperateLog"}) {
            MtopSetting.setParam(instance, "RESPONSE", api,
                    "{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"success\":true}}");
        }
        // the page asks what waits for the sync, then syncs now
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(call(page, "CnSyncData.getDataToBeSync").contains("\"taskCount\":1"));
        assertTrue(call(page, "CnSyncData.executeNow").startsWith("ok:"));
        Boolean synced = null;
        for (int i = 0; i < 100 && !Boolean.TRUE.equals(synced); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            synced = offMain(() -> service.queryAllByCourierIdAndStatus(null)).get(0).taskDo.isStatusSyn;
        }
        assertEquals(Boolean.TRUE, synced);
        assertTrue(call(page, "CnSyncData.getDataToBeSync").contains("\"taskCount\":0"));
    }

    private static String call(Activity page, String method) throws InterruptedException {
        String[] answer = new String[1];
        CountDownLatch answered = new CountDownLatch(1);
        WVJsBridge.getInstance().callMethod(page, null, method, "{}", new WVCallBackContext(null) {
            @Override
            public void success(String result) {
                answer[0] = "ok:" + result;
                answered.countDown();
            }

            @Override
            public void error(String result) {
                answer[0] = "fail:" + result;
                answered.countDown();
            }
        });
        idleUntil(answered);
        return answer[0];
    }

    @Test
    public void thePagesTaskListComesFromTheServerThroughTheLocalStore() throws Exception {
        SharedPreferenceUtils.getInstance().putString("COURIER_ID", "1003");
        String api = "mtop.milavan.export.lts.standard.queryTaskList";
        MtopSetting.setParam(MtopDataProviderFactory.getDataProvider().getMtopInstance(), "RESPONSE", api,
                "{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"success\":true,\"data\":"
                        + "[{\"taskCode\":\"T3\",\"trackingNumber\":\"ES003\",\"status\":\"incomplete\",\"courierEmpId\":1003}]}}");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new java.util.concurrent.CopyOnWriteArrayList<>();
        WVJsBridge.getInstance().callMethod(page, null, "CnTaskApi.queryAllTaskList", "{}", new WVCallBackContext(null) {
            @Override
            public void successAndKeepAlive(String result) {
                answers.add("local:" + result);
            }

            @Override
            public void success(String result) {
                answers.add("server:" + result);
            }

            @Override
            public void error(String result) {
                answers.add("fail:" + result);
            }
        });
        for (int i = 0; i < 200 && answers.stream().noneMatch(a -> a.startsWith("server:")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String server = answers.stream().filter(a -> a.startsWith("server:")).findFirst().orElse(String.valueOf(answers));
        assertTrue(server, server.contains("ES003"));
        // stored: the courier's list now holds it
        assertEquals("ES003", offMain(() -> ParcelTaskService.getInstance().queryAllByCourierIdAndStatus(null)).get(0).taskDo.getTrackingNumber());
    }

    @Test
    public void thePagesTaskListAnswersWithoutParams() throws Exception {
        SharedPreferenceUtils.getInstance().putString("COURIER_ID", "c3");
        merge("c3", "incomplete", System.currentTimeMillis());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new java.util.concurrent.CopyOnWriteArrayList<>();
        WVJsBridge.getInstance().callMethod(page, null, "CnTaskApi.queryAllTaskList", "", new WVCallBackContext(null) {
            @Override
            public void successAndKeepAlive(String result) {
                answers.add("local:" + result);
            }

            @Override
            public void error(String result) {
                answers.add("fail:" + result);
            }
        });
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answers.toString(), !answers.isEmpty() && answers.get(0).startsWith("local:") && answers.get(0).contains("ES001"));
    }

    @Test
    public void aFailedDeliveryKeepsThePhotoByWhereItIs() {
        ParcelTaskService service = ParcelTaskService.getInstance();
        TaskDo task = new TaskDo();
        task.setTaskCode("T2");
        task.courierEmpId = "c1";
        TaskOperationResult remote = service.createDeliveryFailedTaskOperationResult(task, "https://oss/p.jpg", "R1", "Closed", "shop closed");
        assertEquals("abnormal", remote.taskDo.getStatus());
        assertEquals("https://oss/p.jpg", remote.taskDo.podRemotePath);
        assertEquals("https://oss/p.jpg", remote.taskRecordDo.imageRemotePath);
        assertEquals("TASK_DELIVERY_EXCEPTION", remote.taskRecordDo.actionCode);
        assertEquals(Boolean.FALSE, remote.taskRecordDo.uploadImage);

        TaskOperationResult local = service.createDeliveryFailedTaskOperationResult(task, "/sdcard/p.jpg", "R1", "Closed", null);
        assertEquals("/sdcard/p.jpg", local.taskRecordDo.imageLocalPath);
        assertNull(local.taskRecordDo.imageRemotePath);

        TaskOperationResult none = service.createDeliveryFailedTaskOperationResult(task, "", "R1", "Closed", null);
        assertNull(none.taskDo.podLocalPath);
        assertNull(none.taskDo.podRemotePath);
        assertNull(none.taskRecordDo.uploadImage);
    }
}
