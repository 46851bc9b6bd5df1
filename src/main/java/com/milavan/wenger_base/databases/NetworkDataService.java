/*
 * Provides add, delete-all and load-all on the network table through one eagerly built instance,
 * which opens the shared database file when the class initializes. Each method catches and logs
 * any exception; query then returns null, so callers must handle null as well as an empty list.
 */
package com.milavan.wenger_base.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;

import java.util.List;

public class NetworkDataService {

    private static final NetworkDataService ourInstance = new NetworkDataService();
    public static final String TAG = "NRM|NetworkDataService";
    private NetworkDataDao networkDataDao;

    public static NetworkDataService getInstance() {
        return ourInstance;
    }

    private NetworkDataService() {
        init(WBasic.getContext());
    }

    private void init(Context context){
        try {
            // 通过 DaoMaster 的内部类 DevOpenHelper，你可以得到一个便利的 SQLiteOpenHelper 对象。
            // 可能你已经注意到了，你并不需要去编写「CREATE TABLE」这样的 SQL 语句，因为 greenDAO 已经帮你做了。
            // 注意：默认的 DaoMaster.DevOpenHelper 会在数据库升级时，删除所有的表，意味着这将导致数据的丢失。
            // 所以，在正式的项目中，你还应该做一层封装，来实现数据库的安全升级。
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, Constants.DATABASES_NAME, null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();

            // Only this DAO is kept; if any step above throws, it stays null and each later call
            // ends in its catch block.
            networkDataDao = daoSession.getNetworkDataDao();
        }catch (Exception e){
            WLog.e(TAG, "Init e: " + e.getMessage());
        }
    }

    public void add(NetworkData networkData) {
        try {
            networkDataDao.insert(networkData);
        }catch (Exception e){
            WLog.e(TAG, "Add e: " + e.getMessage());
        }
    }

    public void deleteAll(){
        try{
            // Removes every row of NETWORK_DATA without a filter; AUTOINCREMENT keeps new ids
            // above the removed ones.
            networkDataDao.deleteAll();
        }catch (Exception e){
            WLog.e(TAG, "deleteAll e: " + e.getMessage());
        }
    }

    public List<NetworkData> query(){
        try{
            return networkDataDao.loadAll();
        }catch (Exception e){
            WLog.e(TAG, "queryAll e: " + e.getMessage());
            return null;
        }
    }

}
