/*
 * Provides insert, delete and count operations on the event table through one process-wide
 * instance. The instance is built when the class initializes: it opens the shared database file
 * and keeps only the event DAO from a new session. Each public method wraps its DAO call in
 * try/catch, logs any exception, and then returns 0 or does nothing. Counts are found by loading
 * the matching rows and taking the list size.
 */
package com.milavan.wenger_base.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventDataService {

    /**
     * Created during class initialization, so init runs on the first getInstance call, and
     * WBasic.getContext() must already give a usable context then; otherwise init logs the error
     * and eventDataDAO stays null.
     */
    private static final EventDataService ourInstance = new EventDataService();
    public static final String TAG = "Operation|EventDataService";
    private EventDataDao eventDataDAO;

    public static EventDataService getInstance() {
        return ourInstance;
    }

    private EventDataService() {
        init(WBasic.getContext());
    }

    private void init(Context context) {
        try {
            // 通过 DaoMaster 的内部类 DevOpenHelper，你可以得到一个便利的 SQLiteOpenHelper 对象。
            // 可能你已经注意到了，你并不需要去编写「CREATE TABLE」这样的 SQL 语句，因为 greenDAO 已经帮你做了。
            // 注意：默认的 DaoMaster.DevOpenHelper 会在数据库升级时，删除所有的表，意味着这将导致数据的丢失。
            // 所以，在正式的项目中，你还应该做一层封装，来实现数据库的安全升级。
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, Constants.DATABASES_NAME, null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            // Only the event DAO is kept; the helper, database and session are not stored, and
            // NetworkDataService opens its own helper on the same file.
            eventDataDAO = daoSession.getEventDataDao();
        } catch (Exception e) {
            WLog.e(TAG, "Init e: " + e.getMessage());
        }
    }

    public void add(EventData eventData) {
        try {
            // insert writes the row and, through updateKeyAfterInsert, sets the entity's eventId;
            // an eventId that already exists fails the primary key, and that is only logged.
            eventDataDAO.insert(eventData);
        } catch (Exception e) {
            WLog.e(TAG, "Add e: " + e.getMessage());
        }
    }

    /**
     * 清除events，根据数据 生成时间
     * @param endTime
     */
    public void deleteBefore(Long endTime) {
        WLog.i("Monitor", "deleteBefore endTime: " + DateUtils.getParseDateToStr(new Date(endTime)));
        try {
            // lt is strict and NULL never compares true, so rows stamped exactly endTime and rows
            // with NULL EVENT_TIME are kept. Example: with rows at 100, 200 and 300 and endTime
            // 200, only the row at 100 is deleted.
            List<EventData> eventDataList = eventDataDAO
                    .queryBuilder()
                    .where(EventDataDao.Properties.EventTime.lt(endTime))
                    .list();

            if (eventDataList != null && eventDataList.size() > 0) {
                WLog.d(TAG, "deleteBefore Count: " + eventDataList.size());
                // deleteInTx deletes the loaded rows in one transaction, so if it fails, none of
                // them are removed.
                eventDataDAO.deleteInTx(eventDataList);
            }
        } catch (Exception e) {
            WLog.e(TAG, "DeleteBefore e: " + e.getMessage());
        }
    }

    /**
     * Deletes every row with exactly this reportCode, whatever its time or device.
     */
    public void deleteRecoveryEvent(String reportCode) {
        try {
            List<EventData> eventDataList = eventDataDAO
                    .queryBuilder()
                    .where(EventDataDao.Properties.ReportCode.eq(reportCode))
                    .list();

            if (eventDataList != null && eventDataList.size() > 0) {
                WLog.d(TAG, "deleteRecoveryEvent : " + reportCode + " Count: " + eventDataList.size());
                eventDataDAO.deleteInTx(eventDataList);
            }
        } catch (Exception e) {
            WLog.e(TAG, "DeleteRecoveryEvent e: " + e.getMessage());
        }
    }

    /**
     * Filters depend on which strings are non-empty. With reportCode and deviceId both set, it
     * filters on both. With only reportCode set, deviceId is ignored. With an empty or null
     * reportCode, it returns 0 without a query. gt is strict: with rows at 100, 200 and 300 and
     * beginTime 200, the count is 1.
     */
    public long reportCount(String reportCode, String deviceId, Long beginTime) {
        try {
            List<EventData> eventDataList = new ArrayList<>();

            if (!TextUtils.isEmpty(reportCode) && !TextUtils.isEmpty(deviceId)) {
                eventDataList = eventDataDAO
                        .queryBuilder()
                        .where(EventDataDao.Properties.ReportCode.eq(reportCode), EventDataDao.Properties.DeviceId.eq(deviceId), EventDataDao.Properties.EventTime.gt(beginTime))
                        .list();
            } else if (!TextUtils.isEmpty(reportCode)) {
                eventDataList = eventDataDAO
                        .queryBuilder()
                        .where(EventDataDao.Properties.ReportCode.eq(reportCode), EventDataDao.Properties.EventTime.gt(beginTime))
                        .list();
            }

            long count = 0;
            if (eventDataList != null && eventDataList.size() > 0) {
                count = eventDataList.size();
            }

            // A null beginTime fails when unboxed for the Date here; the catch returns 0 whichever
            // branch ran.
            WLog.i(TAG, "reportCount reportCode: " + reportCode + " beginTime: " + DateUtils.getParseDateToStr(new Date(beginTime)) + " Count: " + count);
            return count;
        } catch (Exception e) {
            WLog.e(TAG, "ReportCount e: " + e.getMessage());
        }

        return 0;
    }

    /**
     * Loads every row only to count them; if that throws, 0 is returned.
     */
    public long totalCount() {
        long count = 0;

        try {
            List<EventData> eventDataList = eventDataDAO.loadAll();
            count = eventDataList.size();
        } catch (Exception e) {
            WLog.e(TAG, "TotalCount e: " + e.getMessage());
        }

        return count;
    }


    /**
     * 获取对应报警编码，报警具体描述的数量
     * @param reportCode
     * @param desc
     * @return
     */
    public long reportCount(String reportCode, String desc) {
        // Counts rows whose reportCode and desc both match exactly; an empty reportCode gives 0
        // without a query.
        try {
            List<EventData> eventDataList = new ArrayList<>();

            if (!TextUtils.isEmpty(reportCode)) {
                eventDataList = eventDataDAO
                        .queryBuilder()
                        .where(EventDataDao.Properties.ReportCode.eq(reportCode), EventDataDao.Properties.Desc.eq(desc))
                        .list();
            }

            long count = 0;
            if (eventDataList != null && eventDataList.size() > 0) {
                count = eventDataList.size();
            }

            WLog.i(TAG, "reportCount reportCode: " + reportCode);
            return count;
        } catch (Exception e) {
            WLog.e(TAG, "ReportCount e: " + e.getMessage());
        }

        return 0;
    }

    /**
     * 获取报警编码对应的报警总数
     * @param reportCode
     * @return
     */
    public long reportCount(String reportCode) {
        try {
            List<EventData> eventDataList = new ArrayList<>();

            if (!TextUtils.isEmpty(reportCode)) {
                eventDataList = eventDataDAO
                        .queryBuilder()
                        .where(EventDataDao.Properties.ReportCode.eq(reportCode))
                        .list();
            }

            long count = 0;
            if (eventDataList != null && eventDataList.size() > 0) {
                count = eventDataList.size();
            }

            WLog.i(TAG, "reportCount reportCode: " + reportCode);
            return count;
        } catch (Exception e) {
            WLog.e(TAG, "ReportCount e: " + e.getMessage());
        }

        return 0;
    }
}
