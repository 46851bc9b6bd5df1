package com.milavan.wenger_upgrade.upgrader;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.wenger_base.WBasic;

import java.util.HashMap;
import java.util.Map;

/**
 * The last status reported for each upgrade plan, and the pending install result, kept in settings
 * (in memory until WBasic has a context).
 */
public class UpdateStorageManager {
    private static final UpdateStorageManager INSTANCE = new UpdateStorageManager();
    private static final String PREFS = "wenger_update_status";
    private static final String KEY_RESULT = "update_result";
    private final Map<String, Integer> memory = new HashMap<>();

    public static UpdateStorageManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = WBasic.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** -1 when nothing was stored for the plan. */
    public synchronized int getUpdateStatus(String planId) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            Integer pending = memory.remove(planId);
            if (pending != null) {
                prefs.edit().putInt(planId, pending).apply();
                return pending;
            }
            return prefs.getInt(planId, -1);
        }
        Integer status = memory.get(planId);
        return status == null ? -1 : status;
    }

    public synchronized void setUpdateStatus(String planId, int status) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(planId, status).apply();
            memory.remove(planId);
        } else {
            memory.put(planId, status);
        }
    }

    public synchronized void removeUpdateStatus(String planId) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(planId).apply();
        }
        memory.remove(planId);
    }

    public synchronized void setUpdateResult(String result) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_RESULT, result).apply();
        }
    }

    public synchronized void removeUpdateResult() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY_RESULT).apply();
        }
    }
}
