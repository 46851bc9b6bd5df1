/*
 * Installs Matrix monitoring with its IO plugin at most once, after two separate signals, app
 * started and app opened, have each been seen. Three static flags are shared by all callers. The
 * first two only ever become true, and the third is set after a successful install so that later
 * calls return early. initMatrix routes Matrix logging to WLog, builds one ConfigImpl shared by
 * the core and the IO plugin, installs both, then starts them.
 */
package com.milavan.wenger_apm.matrix;

import android.app.Application;
import android.util.Log;

import com.milavan.wenger_base.log.WLog;
import com.tencent.matrix.iocanary.IOCanaryPlugin;
import com.tencent.matrix.iocanary.config.IOConfig;

import app.util.LogUtil;
import app.util.MatrixConfig;
import app.util.MatrixCore;
import app.util.MatrixInstaller;

public class MatrixInitializer {
    private static boolean isStarted;
    private static boolean isOpened;
    private static boolean isInited;
    public static final String TAG = "APMMatrix:";

    /**
     * The two flags can arrive in separate calls and in any order. For example, XoneAPM passes
     * (true, false), so nothing installs until some call passes true for appIsOpened.
     */
    public static void checkInitMatrix(Application context, boolean appIsStarted, boolean appIsOpened) {
        if (appIsStarted) {
            isStarted = true;
        }
        if (appIsOpened) {
            isOpened = true;
        }
        //两个条件都满足才执行初始化
        WLog.i(TAG, "checkInitMatrix isStarted: " + isStarted + " isOpened: " + isOpened);

        if (isStarted && isOpened) {
            if (isInited) {
                return;
            }
            // isInited is set only after initMatrix returns, so a throw leaves it false and the
            // next call with both flags set tries the install again.
            try {
                initMatrix(context);
                isInited = true;
            } catch (Throwable e) {
                WLog.e(TAG, "checkInitMatrix initMatrix error" + e.getMessage());
            }
        }

    }


    /**
     * Public and unguarded: calling it directly skips the once-only check in checkInitMatrix.
     */
    public static void initMatrix(Application context) {
        // Runs first so that the LogUtil call below already goes through WLog.
        initMatrixLog();
        LogUtil.i(TAG, "initMatrix");
        ConfigImpl config = new ConfigImpl();
        MatrixInstaller.Builder builder = new MatrixInstaller.Builder(context);
        builder.patchListener(new IssueListener(context));
        MatrixConfig matrixConfig = new MatrixConfig.Builder()
                .dynamicConfig(config)
                .matrixEnabled(true)
                .traceEnabled(true)
                .fpsEnabled(true)
                .resourceEnabled(true)
                .leakEnabled(false)
                .crashEnabled(false)
                .build();
        MatrixCore matrix = new MatrixCore(matrixConfig);
        builder.addPlugin(matrix);
        IOCanaryPlugin ioCanaryPlugin = new IOCanaryPlugin(
                new IOConfig.Builder()
                        .dynamicConfig(config)
                        .build());
        builder.addPlugin(ioCanaryPlugin);
        MatrixInstaller.install(builder.build());
        // Started only after install has registered both plugins.
        matrix.init();
        ioCanaryPlugin.start();
    }

    /**
     * Each level formats the message only when arguments are given, so a message containing % with
     * no arguments is logged unchanged. Each level also prefixes the tag with TAG; for example,
     * Matrix.ConfigImpl becomes APMMatrix:Matrix.ConfigImpl.
     */
    private static void initMatrixLog() {
        LogUtil.setPrinter(new LogUtil.Printer() {

            @Override
            public void i(String tag, String msg, Object... obj) {
                if (obj != null && obj.length != 0) {
                    msg = String.format(msg, obj);
                }
                WLog.i(TAG + tag, msg);
            }

            @Override
            public void e(String tag, String msg, Object... obj) {
                if (obj != null && obj.length != 0) {
                    msg = String.format(msg, obj);
                }
                WLog.e(TAG + tag, msg);
            }

            @Override
            public void w(String tag, String msg, Object... obj) {
                if (obj != null && obj.length != 0) {
                    msg = String.format(msg, obj);
                }
                WLog.w(TAG + tag, msg);

            }

            @Override
            public void d(String tag, String msg, Object... obj) {
                if (obj != null && obj.length != 0) {
                    msg = String.format(msg, obj);
                }
                WLog.d(TAG + tag, msg);

            }

            @Override
            public void v(String tag, String msg, Object... obj) {
                if (obj != null && obj.length != 0) {
                    msg = String.format(msg, obj);
                }
                WLog.v(TAG + tag, msg);
            }

            @Override
            public void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
                if (obj != null && obj.length != 0) {
                    format = String.format(format, obj);
                }

                // An empty string keeps the message from starting with null. The result is the
                // text, two spaces, then the stack trace.
                if (format == null) {
                    format = "";
                }
                final String msg = format + "  " + Log.getStackTraceString(tr);

                WLog.e(TAG + tag, msg);
            }
            
        });
    }
}
