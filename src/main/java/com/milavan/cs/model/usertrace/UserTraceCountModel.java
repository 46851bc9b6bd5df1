/*
 * Accumulates counts for a trace report: total, submit and success counters plus failure tallies
 * per reason, kept in separate client and server maps. Every field starts null and is created on
 * its first add, so a field that is never counted stays null. Lombok @Data provides getters,
 * setters, equals, hashCode and toString. Each add method catches and logs any exception instead
 * of throwing it.
 */
package com.milavan.cs.model.usertrace;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.milavan.cnuni.adaptor.log.CLog;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class UserTraceCountModel {

    private static final String TAG = "UserTraceCountModel";

    /**
     * Boxed and left null until the first add, so a counter that was never counted reads null, not
     * 0.
     */
    protected Integer total;
    protected Integer submit;
    protected Integer success;
    protected Map<String, Integer> clientFailedMap;
    protected Map<String, Integer> serverFailedMap;

    public void addClientFailedCount(String key, int value) {
        try {
            if (this.clientFailedMap == null) {
                this.clientFailedMap = new HashMap<>();
            }
            Map<String, Integer> localMap = this.clientFailedMap;
            // computeIfAbsent stores 0 for a new key before the put, so adding 2 and then 3 under
            // "notFound" leaves 5.
            localMap.put(key, localMap.computeIfAbsent(key, k -> 0) + value);
        } catch (Exception e) {
            CLog.e(TAG,"addClientFailedCount", "", e);
        }
    }

    public void addServerFailedCount(String primaryKey, @NonNull String otherKey, int value) {
        try {
            // Falls back to otherKey when primaryKey is null or empty, e.g. ("",
            // "bizUnknownError", 1) counts under bizUnknownError.
            String key = TextUtils.isEmpty(primaryKey) ? otherKey : primaryKey;
            addServerFailedCount(key, value);
        } catch (Exception e) {
            CLog.e(TAG,"addServerFailedCount", "", e);
        }
    }

    public void addServerFailedCount(@NonNull String key, int value) {
        try {
            if (this.serverFailedMap == null) {
                this.serverFailedMap = new HashMap<>();
            }
            Map<String, Integer> localMap = this.serverFailedMap;
            // Same accumulation as the client map: a new key starts at 0 and each call adds its
            // value.
            localMap.put(key, localMap.computeIfAbsent(key, k -> 0) + value);
        } catch (Exception e) {
            CLog.e(TAG,"addServerFailedCount", "", e);
        }
    }

    public void addSubmitCount(int value) {
        try {
            if (this.submit == null) {
                this.submit = 0;
            }
            // A negative value lowers the count, and Integer addition wraps silently past
            // Integer.MAX_VALUE.
            this.submit = this.submit + value;
        } catch (Exception e) {
            CLog.e(TAG,"addSubmitCount", "", e);
        }
    }

    public void addSuccessCount(int value) {
        try {
            if (this.success == null) {
                this.success = 0;
            }
            this.success = this.success + value;
        } catch (Exception e) {
            CLog.e(TAG,"addSuccessCount", "", e);
        }
    }

    public void addTotalCount(int value) {
        try {
            if (this.total == null) {
                this.total = 0;
            }
            this.total = this.total + value;
        } catch (Exception e) {
            CLog.e(TAG,"addTotalCount", "", e);
        }
    }

}
