/*
 * Holds one DataKeeper over the fixed storage file name. getDataKeeper returns null until init has
 * run, and later init calls keep the first keeper.
 */
package com.milavan.wenger_base.utils;

import android.content.Context;

import app.util.DataKeeper;

/**
 * Singleton holder of the data keeper backed by the storage file.
 */
public class StorageUtil {
    private static final StorageUtil ourInstance = new StorageUtil();
    private DataKeeper mDataKeeper = null;

    private final static String FILE_NAME = "wenger_storage_file";

    public static StorageUtil getInstance() {
        return ourInstance;
    }

    private StorageUtil() {
    }

    public DataKeeper getDataKeeper() {
        return mDataKeeper;
    }

    /**
     * Only the first call builds the keeper; the context of later calls is ignored.
     */
    public void init(Context context) {
        if (mDataKeeper == null) {
            mDataKeeper = new DataKeeper(context, FILE_NAME);
        }
    }
}
