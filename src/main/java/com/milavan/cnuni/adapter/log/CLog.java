/*
 * Static logging facade. Every level method ends in a (module, tag, msg) form, or a four-argument
 * error form with a throwable, and that form forwards to the ICLogAdapter held in a static field.
 * Shorter overloads fill in module "DEFAULT" and, when no tag is given, tag "CLog". The Object
 * overloads first serialize the value to JSON with fastjson. initTLog configures the TLog library,
 * wires its monitor, uploader and message sender, and installs a TLogAdapter as its last step. The
 * forwarding forms catch and print exceptions instead of passing them to the caller.
 */
package com.milavan.cnuni.adapter.log;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adapter.tools.Debuggable;
import com.taobao.android.tlog.message.TLogMessage;
import com.taobao.android.tlog.uploader.TLogUploader;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tlog.remote.TLogRemoteMonitor;

public class CLog {
    private final static String MODULE = "DEFAULT";
    private final static String TAG = "CLog";

    public static void initTLog(@NonNull Application application, @NonNull String appKey, @NonNull String securityKey, @NonNull String packageName, @NonNull String appVersion,@NonNull String utdid) {
        TLogInitializer.getInstance().builder(application, LogLevel.I, "log", securityKey, appKey, appVersion)
                .setApplication(application).setSecurityKey(securityKey)
                .setUtdid(utdid).setAppId(appKey + "@android").setProcessName(securityKey).setPackageName(packageName)
                .setLogMaxSize(5 * 1024 * 1024 * 4).setBufferSize(600)
                .init();
        // The key is a Base64 string split across concatenated literals and is set on the
        // initializer singleton after init() has run.
        TLogInitializer.getInstance().changeRsaPublishKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+P9okHicO"
                + "+dzkOU8RloANCHz2n25rFl1zIZ8kCaDQroFLdvHBof8oR9TSV1d6SOwrFrjWE1bVwxltY5"
                + "+6J4TM9rSMD3OHVJw95ovd4OdmxU8nZvlJ0vFJ+2qSafGCN+LDGTw6uW9hZu4LMPkk8ElmepypHrhsdPb8Fn2rrf38BQIDAQAB");
        // The service id and bucket name are public fields on the initializer singleton, assigned
        // directly rather than through the builder.
        TLogInitializer.getInstance().accsServiceId = "ha-remote-debug";
        TLogInitializer.getInstance().ossBucketName = "motu-debug-log";

        // The remote monitor is initialized with the application before it is handed to the
        // initializer.
        TLogRemoteMonitor tLogMonitor = new TLogRemoteMonitor();
        tLogMonitor.init(application);
        TLogInitializer.getInstance().settLogMonitor(tLogMonitor);

        TLogUploader logUploader = new TLogUploader();
        TLogInitializer.getInstance().setLogUploader(logUploader);

        TLogMessage logMessage = new TLogMessage();
        TLogInitializer.getInstance().setMessageSender(logMessage);

        // Setting the adapter last means the static logger switches to TLog only after every
        // collaborator above has been attached.
        setLogger(new TLogAdapter());
    }

    /**
     * Shared by every static method and null until setLogger runs; it is neither volatile nor
     * guarded, so whichever setLogger call ran last decides where output goes.
     */
    private static ICLogAdapter logger;

    /**
     * Replaces the adapter for all later calls; passing null stops forwarding.
     */
    public static void setLogger(ICLogAdapter logger) {
        com.milavan.cnuni.adapter.log.CLog.logger = logger;
    }

    /**
     * The Object overloads serialize msg with fastjson, while a String argument resolves to the
     * String overload and is logged as is. If serialization throws, the exception is printed and
     * the message is dropped.
     */
    public static void v(Object msg) {
        try {
            v(MODULE, TAG, JSON.toJSONString(msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void d(String msg) {
        d(MODULE, TAG, msg);
    }

    public static void w(String msg) {
        w(MODULE, TAG, msg);
    }

    public static void e(String msg) {
        e(MODULE, TAG, msg);
    }

    public static void i(String msg) {
        i(MODULE, TAG, msg);
    }

    public static void w(Object msg) {
        try {
            w(MODULE, TAG, JSON.toJSONString(msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void e(Object msg) {
        try {
            e(MODULE, TAG, JSON.toJSONString(msg));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void i(Object msg) {
        try {
            i(MODULE, TAG, JSON.toJSONString(msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void d(Object msg) {
        try {
            d(MODULE, TAG, JSON.toJSONString(msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-argument overloads keep the caller's tag but always use module "DEFAULT".
     */
    public static void v(String tag, String msg) {
        v(MODULE, tag, msg);
    }

    public static void w(String tag, String msg) {
        w(MODULE, tag, msg);
    }

    public static void e(String tag, String msg) {
        e(MODULE, tag, msg);
    }

    public static void i(String tag, String msg) {
        i(MODULE, tag, msg);
    }

    public static void d(String tag, String msg) {
        d(MODULE, tag, msg);
    }

    public static void v(String module, String tag, String msg) {
        try {
            if (logger != null) {
                logger.v(module, tag, msg);
            } else {
                String logmsg = "";
                logmsg += module + "_" + tag;
                logmsg += msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Debug output reaches the adapter only when Debuggable.isDebug() returns true; otherwise the
     * message is dropped even with an adapter set.
     */
    public static void d(String module, String tag, String msg) {
        try {
            if (logger != null) {
                if (Debuggable.isDebug()) {
                    logger.d(module, tag, msg);
                }
            } else {
                String logmsg = "";
                logmsg += module + "_" + tag;
                logmsg += msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void e(String module, String tag, String msg) {
        try {
            if (logger != null) {
                logger.e(module, tag, msg);
            } else {
                String logmsg = "";
                logmsg += module + "_" + tag;
                logmsg += msg;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void i(String module, String tag, String msg) {
        try {
            if (logger != null) {
                logger.i(module, tag, msg);
            } else {
                String logmsg = "";
                logmsg += module + "_" + tag;
                logmsg += msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void w(String module, String tag, String msg) {
        try {
            if (logger != null) {
                logger.w(module, tag, msg);
            } else {
                String logmsg = "";
                logmsg += module + "_" + tag;
                logmsg += msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the throwable's localized message is appended, e.g. "load failed,timeout", not its
     * stack trace. tr is dereferenced outside any try, so a null tr throws NullPointerException to
     * the caller.
     */
    public static void v(String tag, String msg, Throwable tr) {
        v(MODULE, tag, (msg + "," + tr.getLocalizedMessage()));

    }

    public static void e(String tag, String msg, Throwable tr) {

        e(MODULE, tag, msg, tr);
    }


    public static void e(String module, String tag, String msg, Throwable tr) {
        try {
            if (logger != null) {
                // The adapter gets the message with a newline and the full stack trace appended,
                // plus the throwable itself; Log.getStackTraceString returns an empty string for a
                // null throwable.
                logger.e(module, tag, (msg + '\n' + Log.getStackTraceString(tr)), tr);
            } else {
                String logmsg = "";
                logmsg += module + "_" + tag;
                logmsg += msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
