/*
 * Keeps one lazily created shared instance of this BaseParcelTaskService subtype, using
 * double-checked locking on a volatile field and a private constructor, and adds no behaviour of
 * its own.
 */
package com.milavan.cs.task.service;

public class ParcelTaskService extends BaseParcelTaskService {

    private static final String TAG = "ParcelTaskService";


    private static volatile ParcelTaskService INSTANCE;

    public static ParcelTaskService getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        synchronized (ParcelTaskService.class) {
            if (INSTANCE != null) {
                return INSTANCE;
            }
            INSTANCE = new ParcelTaskService();
        }
        return INSTANCE;
    }

    private ParcelTaskService() {
    }

}
