/*
 * Dynamic configuration handed to Matrix and the IO plugin. It overrides a few int and long keys
 * named by MatrixEnum and returns the caller's default for every other key and for all string,
 * boolean and float lookups.
 */
package com.milavan.wenger_apm.matrix;

import com.tencent.mrs.plugin.IDynamicConfig;

import app.util.LogUtil;

public class ConfigImpl implements IDynamicConfig {
    private static final String TAG = "Matrix.ConfigImpl";

    /**
     * These flags return true regardless of any setting.
     */
    public boolean isFPSEnable() {
        return true;
    }

    public boolean isTraceEnable() {
        return true;
    }

    public boolean isMatrixEnable() {
        return true;
    }

    @Override
    public String get(String key, String defStr) {
        return defStr;
    }

    @Override
    public int get(String key, int defInt) {
        // Example: a lookup of clicfg_matrix_resource_max_detect_times with default 3 logs the
        // change and returns 2.
        if (MatrixEnum.clicfg_matrix_resource_max_detect_times.name().equals(key)) {
            LogUtil.i(TAG, "key:" + key + ", before change:" + defInt + ", after change, value:2");
            return 2;
        } else if (MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name().equals(key)) {
            return 10000;
        } else if (MatrixEnum.clicfg_matrix_trace_fps_time_slice.name().equals(key)) {
            return 12000;
        } else if (MatrixEnum.clicfg_matrix_trace_evil_method_threshold.name().equals(key)) {
            return 500;
        }
        // Unknown keys, including null, fall through to the default.
        return defInt;
    }

    /**
     * The fps report threshold key returns 10000 here too, matching the int overload.
     */
    public long get(String key, long defLong) {
        if (MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name().equals(key)) {
            return 10000L;
        } else if (MatrixEnum.clicfg_matrix_resource_detect_interval_millis.name().equals(key)) {
            LogUtil.i(TAG, key + ", before change:" + defLong + ", after change, value:2000");
            return 2000L;
        }
        return defLong;
    }

    public boolean get(String key, boolean defBool) {
        return defBool;
    }

    public float get(String key, float defFloat) {
        return defFloat;
    }

}
