/*
 * Gives the app one shared access point to the PART_DATA table in the wenger-data.db database. The
 * single instance is built during class initialization. Its constructor opens a writable database
 * through DaoMaster and keeps the PartDataDao from a new session. query and update then go through
 * that DAO, and each catches and logs its exceptions instead of throwing.
 */
package com.milavan.wenger_base.databases;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @Description : 本地数据库服务
 */
public class PartDataService {

    public static final String TAG = "Operation|PartDataService";

    /**
     * Created eagerly, so the database is opened with whatever WBasic.getContext() returns when
     * this class is first used.
     */
    private static final PartDataService ourInstance = new PartDataService();

    private PartDataDao partDataDao;

    public static PartDataService getInstance() {
        return ourInstance;
    }

    private PartDataService() {
        init(WBasic.getContext());
    }

    private void init(Context context){
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "wenger-data.db", null);
            Database db = helper.getWritableDb();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            // If any step above throws, partDataDao stays null. Later calls then fail inside their
            // own try blocks, so query returns null and update only logs.
            partDataDao = daoSession.getPartDataDao();
        }catch (Exception e){
            WLog.e(TAG, "Init e: " + e.getMessage());
        }
    }

    /**
     * 查询部件数据
     * @param partCode
     */
    public PartData query(String partCode){
        try {
            QueryBuilder<PartData> queryBuilder = partDataDao.queryBuilder();
            queryBuilder.where(PartDataDao.Properties.PartCode.eq(partCode));
            List<PartData> list = queryBuilder.list();
            // PART_CODE is the primary key, so the list holds at most one row. An empty result
            // falls through to return null.
            if(list != null && list.size() > 0){
                WLog.d(TAG, "query : " + partCode + " : " + JSON.toJSONString(list));
                return list.get(0);
            }
        }catch (Exception e){
            WLog.e(TAG, "query e: " + e.getMessage());
        }
        return null;
    }

    /**
     * 更新部件数据
     * @param data
     */
    public void update(PartData data){
        try {
            // Inserts a new row or replaces the one with the same part code, so saving twice with
            // one code leaves a single row.
            partDataDao.insertOrReplace(data);
        }catch (Exception e){
            WLog.e(TAG, "Add e: " + e.getMessage());
        }
    }
}
