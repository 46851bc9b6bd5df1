/*
 * Moves unsynced work from an older SQLite database into the offline task queue kept by
 * DBManager's task DAO, until a cache flag marks the move done. doConvert starts a new thread and,
 * inside one DAO transaction, calls handleTasks, handleRecords, handleImgs and handleConfirms in
 * that order. The first two read the old task and task_record rows, insert Mtop status tasks and
 * fill the shared oldTasks and imgs maps. handleImgs turns each image into an Oss upload task and
 * records its new id, and handleConfirms uses those ids as parent ids of image-confirm tasks. The
 * three maps are scratch state for one run and are emptied when it ends, whether it succeeded or
 * not.
 */
package com.milavan.cs.global.es.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.milavan.ap.core.jsbridge.bridge.bean.BitmapLocation;
import com.milavan.ap.core.util.ImageUtils;
import com.milavan.ap.feature.impl.offline.db.DBManager;
import com.milavan.ap.feature.impl.offline.db.Task;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.user.IUser;
import com.milavan.cs.global.es.db.bean.ConfirmTask;
import com.milavan.cs.global.es.db.bean.ImgTask;
import com.milavan.cs.global.es.db.bean.OldTask;
import com.milavan.cs.task.enums.TaskOperateTypeEnum;
import com.milavan.cs.task.enums.TaskRecordActionCodeEnum;
import com.milavan.cs.task.enums.TaskSubTypeEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

public class DataMigration {
    private OldDatabaseHelper dbHelper;
    /**
     * Cache namespace and key of the conversion flag: 0 (also the default when absent) means not
     * yet converted, 1 means a run finished.
     */
    private static final String OFFLINE_SPACE = "offline_space";
    private static final String OLD_TASK_HAS_CONVERT = "old_task_has_convert";
    private Context context;
    private static volatile DataMigration INSTANCE;
    /**
     * Set by the generated ARouter injector in the constructor; doConvert reads it for the login
     * check and convertToConfirm for the employee id.
     */
    @Autowired(name = "/ap_feature_common/user")
    public IUser iUser;
    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;

    /**
     * Status tasks converted from the task table, keyed by task_code. A later row with the same
     * code replaces the earlier entry; id holds the inserted Mtop task id.
     */
    private Map<String, OldTask> oldTasks = new HashMap<>();
    /**
     * Images awaiting upload, keyed by local path. A path found in both the task and task_record
     * tables yields one upload task, and the first row to add the path wins.
     */
    private Map<String, ImgTask> imgs = new HashMap<>();
    /**
     * Keyed by task code, so each code gets at most one confirm task from the map loops.
     */
    private Map<String, ConfirmTask> confirmTasks = new HashMap<>();

    private DataMigration(Context context) {
        // Injection comes first so iUser and iCache are set before any other method touches them.
        ARouter.getInstance().inject(this);
        this.context = context;
        dbHelper = new OldDatabaseHelper(context);
    }

    /**
     * Double-checked locking on the volatile INSTANCE. Only the context passed on the first call
     * is kept; later arguments are ignored.
     */
    public static DataMigration getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DataMigration.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DataMigration(context);
                }
            }
        }
        return INSTANCE;
    }

    private boolean isDatabaseExists() {
        // Checks only that the file exists under the app's database directory; an empty file still
        // counts.
        return context.getDatabasePath("lds_database").exists();
    }

    /**
     * 任务主表中状态或图片未同步的记录，逐条转换
     */
    private void handleTasks() {
        String TABLE = "task";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A row is pending when either its status flag or its image flag equals "0".
        Cursor cursor = db.query(TABLE, null, "is_status_syn = ? OR is_pod_syn = ?",
                new String[]{"0", "0"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // convertToTask decides per row whether to emit the image part, the status part,
                // or both.
                convertToTask(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Each handle step closes the database; the next one reopens it through
        // getReadableDatabase.
        db.close();
    }

    private void handleRecords() {
        String TABLE = "task_record";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Same pending rule for records: image not uploaded or status not reported.
        Cursor cursor = db.query(TABLE, null, "upload_image = ? OR report_status = ?",
                new String[]{"0", "0"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                convertToRecord(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }

    /**
     * task、records的图片在集合一起生成
     */
    private void handleImgs() {
        // Runs after both table passes so images from either table are present, and before
        // handleConfirms, which reads the img.id written here.
        for (Map.Entry<String, ImgTask> entry : imgs.entrySet()) {
            ImgTask img = entry.getValue();
            String path = img.path;
            // Entries with a null or empty path (HashMap allows a null key) get no upload task and
            // keep no id; handleConfirms skips them too.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            Task task = new Task();
            task.taskType = "Oss";
            // Task code and tracking number joined by "#", for example "T1#TN9".
            task.primaryKey = img.taskCode + "#" + img.trackingNumber;
            task.employeeId = img.employeeId;
            task.createTime = img.time;
            JSONObject dataJson = new JSONObject();
            dataJson.put("path", path);
            dataJson.put("endPoint", "https://oss-eu-central-1.aliyuncs.com");
            dataJson.put("bucketName", "cnidsapp");
            // The object key depends only on the file name; see getObjectKey.
            dataJson.put("objectKey", getObjectKey(path));
            JSONObject trackData = new JSONObject();
            trackData.put("taskCode", img.taskCode);
            trackData.put("trackingNumber", img.trackingNumber);
            if (img.isAbnormal) {
                trackData.put("type", "MarkFailUploadImg");
            } else {
                trackData.put("type", "PodUploadImg");
            }
            dataJson.put("trackType", "ut|sls");
            dataJson.put("trackData", trackData);
            task.data = dataJson.toJSONString();
            long id = DBManager.getInstance().getTaskDao().addTask(task);
            // This id later becomes a parent id of the confirm task for the same task code.
            img.id = id;
        }
    }

    private void handleConfirms() {
        List<Task> tasks = new ArrayList<>();
        // common_feature表查询所有符合未完成送达回报需要生成confirm的数据
        SQLiteDatabase commonFeatureDB = dbHelper.getReadableDatabase();
        // Reads every common_feature row without a filter; convertToConfirm drops the ones that do
        // not qualify.
        Cursor commonFeatureCursor = commonFeatureDB.query("common_feature", null, null, null, null, null, null);
        if (commonFeatureCursor.moveToFirst()) {
            do {
                Task task = convertToConfirm(commonFeatureCursor);
                if (task != null) {
                    tasks.add(task);
                }
            } while (commonFeatureCursor.moveToNext());
        }
        commonFeatureCursor.close();
        commonFeatureDB.close();

        for (Map.Entry<String, ImgTask> entry : imgs.entrySet()) {
            ImgTask img = entry.getValue();
            // Only task-table images with both a report feature and a path get a confirm. Record
            // images carry a null feature and isRecord true, so they are skipped.
            if (img.isRecord || TextUtils.isEmpty(img.featureForReport) || TextUtils.isEmpty(img.path)) {
                continue;
            }
            String taskCode = img.taskCode;
            JSONArray parentIds = new JSONArray();
            parentIds.add(String.valueOf(img.id));
            // Example: task T1 inserted as status task id 7, with its image inserted as upload
            // task id 8, gives parentIds ["8","7"]. If T1's status was already synced, oldTasks
            // has no T1 and parentIds is just ["8"].
            if (oldTasks.containsKey(taskCode)) {
                long taskId = oldTasks.get(taskCode).id;
                if (taskId != 0) {
                    parentIds.add(String.valueOf(taskId));
                }
            }
            JSONObject data = createConfirmData(taskCode, img.path, img.operateType, img.featureForReport);
            final long time = img.time;
            // The first image seen for a task code, in HashMap iteration order, wins; further
            // images of that code add no second confirm.
            confirmTasks.computeIfAbsent(taskCode, key ->
                    new ConfirmTask(img.employeeId, time, data, parentIds.toJSONString()));
        }
        for (Map.Entry<String, OldTask> entry : oldTasks.entrySet()) {
            OldTask oldTask = entry.getValue();
            String taskCode = oldTask.taskCode;
            if (!oldTask.needConfirm) {
                continue;
            }
            // Codes already covered by an image-based confirm are skipped, so no code gets two
            // confirms.
            if (confirmTasks.containsKey(taskCode)) {
                continue;
            }
            JSONObject data = createConfirmData(taskCode, oldTask.path, oldTask.operateType, oldTask.featureForReport);
            final long time = oldTask.time;
            final JSONArray parentIds = new JSONArray();
            // The only dependency here is the status task itself.
            parentIds.add(String.valueOf(oldTask.id));
            confirmTasks.computeIfAbsent(taskCode, key ->
                    new ConfirmTask(oldTask.employeeId, time, data, parentIds.toJSONString()));
        }
        for (Map.Entry<String, ConfirmTask> entry : confirmTasks.entrySet()) {
            ConfirmTask confirmTask = entry.getValue();
            Task task = createConfirmTask(confirmTask.courierEmpId, confirmTask.time, confirmTask.data, confirmTask.parentIDs);
            if (task != null) {
                tasks.add(task);
            }
        }

        // common_feature confirms are inserted first, then the per-code ones; all of these inserts
        // run inside doConvert's transaction.
        for (Task task : tasks) {
            DBManager.getInstance().getTaskDao().addTask(task);
        }
    }

    /**
     * doConvert's worker thread calls this after each attempt, whether it succeeded or failed.
     */
    public interface ConvertCallBack {
        void afterConvert();
    }

    /**
     * 转成ConfirmTask
     */
    private Task convertToConfirm(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // subFeature holds the task code. Because taskIsCompleted reads oldTasks and imgs, this
        // gives the right answer only after handleTasks and handleRecords have filled them; codes
        // present there get their confirm from the map loops instead.
        String taskCode = cursor.getString(cursor.getColumnIndex("subFeature"));
        if (!taskIsCompleted(taskCode)) {
            return null;
        }
        Long modifyTimeNums = cursor.isNull(cursor.getColumnIndex("modifyTime"))
                ? null : cursor.getLong(cursor.getColumnIndex("modifyTime"));
        // A null modifyTime falls back to the current time.
        long modifyTime = modifyTimeNums == null ? new Date().getTime() : modifyTimeNums;
        String source = cursor.getString(cursor.getColumnIndex("value"));
        try {
            JSONObject jsonObject = JSON.parseObject(source);
            // Expects a value shaped like {"mtopParam":{"data":{...}}}. A parse error or a missing
            // level, which makes a getter return null and the next call throw, is caught below and
            // the row is dropped.
            JSONObject data = jsonObject.getJSONObject("mtopParam").getJSONObject("data");
            // The employee id comes from the logged-in user, not from the row, and the null parent
            // ids leave the task with no dependency.
            return createConfirmTask(iUser.getEmployeeId(),
                    modifyTime, data, null);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 1、task                      --转换成->     1、img、2、delivery
     * 2、task_record              --转换成->     1、img、2、record
     * 3、common_feature           --转换成->     confirm
     */
    private void convertToTask(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        String taskCode = cursor.getString(cursor.getColumnIndex("task_code"));
        String trackingNumber = cursor.getString(cursor.getColumnIndex("tracking_number"));
        String isStatusSyn = cursor.getString(cursor.getColumnIndex("is_status_syn"));
        String isPodSyn = cursor.getString(cursor.getColumnIndex("is_pod_syn"));
        String path = cursor.getString(cursor.getColumnIndex("pod_local_path"));
        String employeeId = cursor.getString(cursor.getColumnIndex("courier_emp_id"));
        Long deliveryTimeNums = cursor.isNull(cursor.getColumnIndex("delivery_time"))
                ? null : cursor.getLong(cursor.getColumnIndex("delivery_time"));
        // A null delivery_time becomes the current time; this value is used both as the image time
        // and as operateTime.
        long deliveryTime = deliveryTimeNums == null ? new Date().getTime() : deliveryTimeNums;
        String featureForReport = cursor.getString(cursor.getColumnIndex("feature_for_report"));
        String subTaskCode = cursor.getString(cursor.getColumnIndex("task_sub_type"));
        String status = cursor.getString(cursor.getColumnIndex("status"));
        String podRemotePath = cursor.getString(cursor.getColumnIndex("pod_remote_path"));

        boolean isAbnormal = TextUtils.equals(status, "abnormal");
        // Only status "abnormal" selects the failure operate type; any other value, including
        // null, counts as success.
        String operateType = getOperateType(subTaskCode, !isAbnormal);

        // The image part is queued even when the status is already synced.
        if ("0".equals(isPodSyn)) {
            imgs.computeIfAbsent(path, key -> new ImgTask(
                    employeeId, path, taskCode, trackingNumber, deliveryTime, operateType,
                    featureForReport, false, isAbnormal));
        }

        // With the status already synced, only the image is kept. No oldTasks entry is made, so a
        // confirm for this code can come only from its image.
        if (!"0".equals(isStatusSyn)) {
            return;
        }

        OldTask oldTask = new OldTask(taskCode, !TextUtils.isEmpty(isPodSyn));
        oldTask.operateType = operateType;
        oldTask.featureForReport = featureForReport;
        oldTask.employeeId = employeeId;
        oldTask.path = path;
        oldTask.time = deliveryTime;

        Task task = new Task();
        task.taskType = "Mtop";
        task.primaryKey = taskCode + "#" + trackingNumber;
        task.employeeId = employeeId;
        Long modifyTimeNums = cursor.isNull(cursor.getColumnIndex("modify_time"))
                ? null : cursor.getLong(cursor.getColumnIndex("modify_time"));
        // createTime comes from modify_time, separately from operateTime, which uses
        // delivery_time.
        long modifyTime = modifyTimeNums == null ? new Date().getTime() : modifyTimeNums;
        task.createTime = modifyTime;

        JSONObject mainJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        dataJson.put("taskCode", taskCode);
        dataJson.put("operateType", operateType);
        dataJson.put("distributionType", cursor.getString(cursor.getColumnIndex("order_type")));
        dataJson.put("trackingNum", trackingNumber);
        dataJson.put("operateTime", deliveryTime);
        dataJson.put("waveCode", cursor.getString(cursor.getColumnIndex("wave_code")));
        String longitude = cursor.getString(cursor.getColumnIndex("delivery_longitude"));
        String latitude = cursor.getString(cursor.getColumnIndex("delivery_latitude"));
        dataJson.put("operateLongitude", longitude);
        dataJson.put("operateLatitude", latitude);
        dataJson.put("weekBusinessTimeList", cursor.getString(cursor.getColumnIndex("week_business_time_list")));
        if (isAbnormal) {
            // 问题件
            String abnormalDetail = cursor.getString(cursor.getColumnIndex("delivery_abnormal_detail"));
            String abnormalTypeDesc = cursor.getString(cursor.getColumnIndex("delivery_abnormal_type_desc"));
            // An empty detail falls back to the abnormal type description.
            dataJson.put("abnormalDetail", TextUtils.isEmpty(abnormalDetail) ? abnormalTypeDesc : abnormalDetail);
            dataJson.put("abnormalImageUrl", podRemotePath);
            dataJson.put("abnormalType", cursor.getString(cursor.getColumnIndex("delivery_abnormal_type")));
        } else {
            // The same remote path is written under both signUrl and signatureUrl.
            dataJson.put("signUrl", podRemotePath);
            dataJson.put("signatureUrl", podRemotePath);
            dataJson.put("deliveryPosition", cursor.getString(cursor.getColumnIndex("delivery_position")));

            dataJson.put("signerType", cursor.getString(cursor.getColumnIndex("signer_type")));
            dataJson.put("signerDetail", cursor.getString(cursor.getColumnIndex("signe_detail")));
            dataJson.put("receiverId", cursor.getString(cursor.getColumnIndex("receiver_id")));
            dataJson.put("receiverName", cursor.getString(cursor.getColumnIndex("receiver_name")));
            dataJson.put("receiverIdType", cursor.getString(cursor.getColumnIndex("receiver_id_type")));
            dataJson.put("addressFeedback", cursor.getString(cursor.getColumnIndex("address_feedback")));
            dataJson.put("toAddressByCourierType", cursor.getString(cursor.getColumnIndex("to_address_by_courier_type")));
        }
        if (!TextUtils.isEmpty(featureForReport)) {
            // putFeature adds the parsed feature under "feature", without its all-digit keys.
            putFeature(dataJson, featureForReport);
        }

        JSONObject trackData = new JSONObject();
        trackData.put("taskCode", taskCode);
        trackData.put("trackingNumber", trackingNumber);
        trackData.put("for", "Task");
        if (isAbnormal) {
            trackData.put("type", "MarkFail");
        } else {
            trackData.put("type", "Pod");
        }

        mainJson.put("bizType", "Task");
        mainJson.put("data", dataJson);
        mainJson.put("trackData", trackData);
        mainJson.put("trackType", "ut|sls");
        mainJson.put("api", "mtop.milavan.export.lts.standard.doParcelOperation");
        task.data = mainJson.toJSONString();
        long id = DBManager.getInstance().getTaskDao().addTask(task);
        // The id is kept so handleConfirms can list this status task as a parent.
        oldTask.id = id;
        // put overwrites any earlier entry with the same task code, and the earlier entry's id is
        // lost for confirms.
        oldTasks.put(taskCode, oldTask);
    }

    private void convertToRecord(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        String taskCode = cursor.getString(cursor.getColumnIndex("task_code"));
        String actionCode = cursor.getString(cursor.getColumnIndex("action_code"));
        String employeeId = cursor.getString(cursor.getColumnIndex("courier_emp_id"));
        String trackingNumber = cursor.getString(cursor.getColumnIndex("tracking_number"));
        String reportStatus = cursor.getString(cursor.getColumnIndex("report_status"));
        String uploadImaged = cursor.getString(cursor.getColumnIndex("upload_image"));
        String path = cursor.getString(cursor.getColumnIndex("image_local_path"));
        String abnormalTypeCode = cursor.getString(cursor.getColumnIndex("abnormal_type_code"));
        Long actionTimeNums = cursor.isNull(cursor.getColumnIndex("modify_time"))
                ? null : cursor.getLong(cursor.getColumnIndex("modify_time"));
        // modify_time, or the current time when null, becomes both the task createTime and the
        // image time; action_time is read separately below.
        long generateTime = actionTimeNums == null ? new Date().getTime() : actionTimeNums;
        // A record is abnormal only when its action code equals the TASK_DELIVERY_EXCEPTION enum
        // name.
        boolean isAbnormal = TaskRecordActionCodeEnum.TASK_DELIVERY_EXCEPTION.name().equals(actionCode);
        if ("0".equals(uploadImaged)) {
            // Keyed by path: if the task table already added this path, that entry (isRecord
            // false) stays and this one is not built.
            imgs.computeIfAbsent(path, key -> createRecordImgTask(employeeId, path, taskCode,
                    trackingNumber, generateTime, isAbnormal, key));
        }

        // 上报状态未上报 则生成上报任务
        if (!"0".equals(reportStatus)) {
            return;
        }
        Task task = new Task();
        task.taskType = "Mtop";
        // Reads the same courier_emp_id column as employeeId above.
        task.employeeId = cursor.getString(cursor.getColumnIndex("courier_emp_id"));
        task.createTime = generateTime;
        JSONObject mainJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        dataJson.put("taskCode", taskCode);
        dataJson.put("actionCode", actionCode);
        Long actionTimeNumber = cursor.isNull(cursor.getColumnIndex("action_time"))
                ? null : cursor.getLong(cursor.getColumnIndex("action_time"));
        long actionTime = actionTimeNumber == null ? new Date().getTime() : actionTimeNumber;
        dataJson.put("actionTime", actionTime);
        dataJson.put("inputReceiverName", cursor.getString(cursor.getColumnIndex("input_receiver_name")));
        dataJson.put("abnormalDetail", cursor.getString(cursor.getColumnIndex("abnormal_detail")));
        dataJson.put("abnormalTypeName", cursor.getString(cursor.getColumnIndex("abnormal_type_name")));
        dataJson.put("abnormalTypeCode", abnormalTypeCode);
        String podRemotePath = cursor.getString(cursor.getColumnIndex("image_remote_path"));

        JSONObject trackData = new JSONObject();
        trackData.put("taskCode", taskCode);
        trackData.put("trackingNumber", trackingNumber);
        trackData.put("for", "TaskRecord");
        trackData.put("abnormalTypeCode", abnormalTypeCode);
        // A success record stores the remote path under signSuccessPodLink; a failure record
        // stores it under signFailPictureLink.
        if (!isAbnormal) {
            dataJson.put("signSuccessPodLink", podRemotePath);
            trackData.put("type", "Pod");

        } else {
            dataJson.put("signFailPictureLink", podRemotePath);
            trackData.put("type", "MarkFail");
        }

        mainJson.put("bizType", "TaskRecord");
        mainJson.put("data", dataJson);
        mainJson.put("trackData", trackData);
        mainJson.put("trackType", "ut|sls");
        mainJson.put("api", "mtop.milavan.export.lts.standard.recordCourierOperateLog");
        task.data = mainJson.toJSONString();
        // The returned id is not kept, so record tasks never become parents of confirm tasks.
        DBManager.getInstance().getTaskDao().addTask(task);
    }

    public static ImgTask createRecordImgTask(String employeeId, String path,
                                       String taskCode, String trackingNumber, long generateTime,
                                       boolean isAbnormal, String key) {
        // Record images get a null operate type and feature and isRecord true, which keeps them
        // out of handleConfirms' image loop.
        return new ImgTask(employeeId, path, taskCode, trackingNumber, generateTime, null, null, true, isAbnormal);
    }

    /**
     * 生成图片确认的Mtop任务
     *
     * @param empId    快递员工号
     * @param time     任务时间
     * @param data     信息数据
     * @param parentId 依赖的父任务id
     */
    private Task createConfirmTask(String empId, long time, JSONObject data, String parentId) {
        // The task gets no trackData and no primaryKey. parentId is passed through as the raw JSON
        // array string, for example ["8","7"], or null.
        Task task = new Task();
        task.taskType = "Mtop";
        task.employeeId = empId;
        task.createTime = time;
        JSONObject mainJson = new JSONObject();
        mainJson.put("data", data);
        mainJson.put("api", "mtop.milavan.export.lts.standard.uploadImageConfirm");
        task.data = mainJson.toJSONString();
        task.parentIds = parentId;
        return task;
    }

    private JSONObject createConfirmData(String taskCode, String path,
                                         String operateType, String featureForReport) {
        JSONObject data = new JSONObject();
        data.put("taskCode", taskCode);
        // The URL is built from a fixed endpoint, a fixed bucket and the object key from
        // getObjectKey.
        data.put("uploadImgUrl", ImageUtils.createRemoteUrl(
                "https://oss-eu-central-1.aliyuncs.com", "cnidsapp", getObjectKey(path)));
        data.put("operateType", operateType);
        if (!TextUtils.isEmpty(featureForReport)) {
            // This parse has no try. A malformed featureForReport throws out of handleConfirms,
            // ends the run in doConvert's catch, and the flag is not saved.
            JSONObject feature = JSON.parseObject(featureForReport);
            String bitmapLocations = feature.getString("bitmapLocations");
            if (!TextUtils.isEmpty(bitmapLocations)) {
                data.put("bitmapLocations", JSON.parseArray(bitmapLocations, BitmapLocation.class));
            }
            // Stores null when the feature has no imageNum.
            data.put("imageNum", feature.getInteger("imageNum"));
        }
        return data;
    }

    private String getObjectKey(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Example: "/data/pod/abc.jpg" gives "stop_pickup_signature/abc.jpg"; a path with no
            // slash has index -1, so the whole path is kept.
            int subScript = path.lastIndexOf("/");
            return "stop_pickup_signature/" + path.substring(subScript + 1);
        }
        // A null or empty path returns null.
        return null;
    }

    /**
     * 去除纯数字的key后，将feature放入data
     */
    private static void putFeature(JSONObject data, String featureString) {
        if (TextUtils.isEmpty(featureString) || data == null) {
            return;
        }
        try {
            Map<String, String> feature = JSON.parseObject(featureString,
                    new TypeReference<Map<String, String>>() {
                    });
            // Removing through the iterator avoids ConcurrentModificationException. Example:
            // {"1":"a","imageNum":"2"} becomes {"imageNum":"2"}. isDigits is false for "" and
            // "-1", so those keys stay.
            Iterator<Map.Entry<String, String>> it = feature.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                boolean isNumberKey = NumberUtils.isDigits(entry.getKey());
                if (isNumberKey) {
                    it.remove();
                }
            }
            // If parsing fails, the catch below leaves data without a "feature" entry.
            data.put("feature", feature);
        } catch (Exception e) {
            // do nothing
        }

    }

    /**
     * 转换成 operateType
     *
     * @param successful  是否 operateType=*_SUCCESS
     */
    public String getOperateType(String subTaskCode, boolean successful) {
        String operateType = null;
        // FORWARD_PICKUP_GROUP maps to GOT_TASK_GROUP_SUCCESS or GOT_TASK_GROUP_FAIL; any other
        // subtype, including null, maps to DISTRIBUTION_SUCCESS or DISTRIBUTION_FAILED.
        if (successful) {
            // 操作类型 -> 配送成功
            if (TextUtils.equals(subTaskCode, TaskSubTypeEnum.FORWARD_PICKUP_GROUP.name())) {
                operateType = TaskOperateTypeEnum.GOT_TASK_GROUP_SUCCESS.name();
            } else {
                operateType = TaskOperateTypeEnum.DISTRIBUTION_SUCCESS.name();
            }
        } else {
            // 操作类型 -> 配送异常
            if (TextUtils.equals(subTaskCode, TaskSubTypeEnum.FORWARD_PICKUP_GROUP.name())) {
                operateType = TaskOperateTypeEnum.GOT_TASK_GROUP_FAIL.name();
            } else {
                operateType = TaskOperateTypeEnum.DISTRIBUTION_FAILED.name();
            }
        }
        return operateType;
    }

    /**
     * 将旧库 task、task_record、common_feature 表中未同步的数据转换为新任务，
     * 只在登录状态下执行，转换完成后记录标志，回调在结束后执行
     */
    public void doConvert(final ConvertCallBack convertCallBack) {
        // When no user is logged in, this returns at once: no thread starts and the callback is
        // never called.
        if (!iUser.isLogin()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    int hasConvert = iCache.get(OFFLINE_SPACE, OLD_TASK_HAS_CONVERT, 0);
                    boolean hasOldDB = isDatabaseExists();
                    // If the old database is missing or the flag is already set, nothing is
                    // inserted, but the finally block still runs the callback.
                    if (hasOldDB && hasConvert == 0) {
                        // Records follow tasks so a shared image path keeps its task-table entry,
                        // and images precede confirms so upload ids exist before confirms are
                        // built.
                        DBManager.getInstance().getTaskDao().runInTransaction(() -> {
                            // 任务主表，送达回报会拆分为图片和状态任务
                            handleTasks();
                            // 状态回报表
                            handleRecords();
                            // 生成图片上传任务
                            handleImgs();
                            // 生成图片确认任务
                            handleConfirms();
                        });
                        // The flag is saved only after all four steps succeed. An exception skips
                        // it and rolls back every task the steps inserted, so conversion is
                        // retried on a later call without inserting any task twice.
                        iCache.save(OFFLINE_SPACE, OLD_TASK_HAS_CONVERT, 1);

                    }
                } catch (Exception e) {
                    Log.e("DataMigration", "doConvert", e);
                } finally {
                    // A failed run leaves nothing behind for the next one to build on.
                    imgs.clear();
                    oldTasks.clear();
                    confirmTasks.clear();
                    if (convertCallBack != null) {
                        convertCallBack.afterConvert();
                    }
                }
            }
        };
        // Each call starts its own thread, and the callback runs on that thread, not on the
        // caller's.
        new Thread(runnable).start();
    }

    /**
     * taskCode 未出现在已转换的任务和图片中时返回 true
     */
    private boolean taskIsCompleted(String taskCode) {
        // Both task-table and record images count; the code is found by a linear scan over imgs
        // for each common_feature row.
        boolean completed = oldTasks.keySet().contains(taskCode);
        if (!completed) {
            for (ImgTask img : imgs.values()) {
                if (img.taskCode.equals(taskCode)) {
                    completed = true;
                    break;
                }
            }
        }
        return !completed;
    }
}
