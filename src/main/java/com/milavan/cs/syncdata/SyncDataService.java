/*
 * Exposes the scheduler's immediate-run trigger through ISyncDataService, using a singleton that
 * is created lazily.
 */
package com.milavan.cs.syncdata;

public class SyncDataService implements ISyncDataService {

    private static final String TAG = "SyncDataService";
    protected static SyncDataService mInstance;

    public static ISyncDataService getInstance(){
        //双层验证，提高效率
        if(mInstance == null){
            synchronized (SyncDataService.class){
                if(mInstance == null){
                    mInstance = new SyncDataService();
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean executeNow() {
        // Returns false when the scheduler has not been started with schedule().
        return SyncDataScheduler.getInstance().executeNow();
    }
}
