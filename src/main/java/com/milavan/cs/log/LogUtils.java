/*
 * Static logging helpers with two paths. e, i and w write straight to CLog, while the event
 * methods build a LogDomain from a tag, a topic (MTOP, OTHERS or TRACE), an ExtraInfo and a
 * message, then pass it to printAndReportLog. That method stamps the current supply chain id, logs
 * locally at ERROR when an error code is present and at INFO otherwise, then uploads through
 * GlobalLogUploader. The CLog calls and event reporting run inside catch blocks for Exception, so
 * such failures do not reach callers.
 */
package com.milavan.cs.log;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.log.model.LogDomain;
import com.milavan.cs.log.uploader.GlobalLogUploader;
import com.milavan.cs.model.ExtraInfo;
import com.milavan.cs.supplychain.SupplyChainService;
import com.milavan.cs.task.enums.EventNameEnum;
import com.milavan.cs.task.enums.GlobalLogTopicEnum;

public class LogUtils {

    private static final String TAG = "LogUtils";

    /**
     * Tag applied to all trace events; the trace methods take no tag argument.
     */
    private static final String TAG_BIZTRACE = "BizTrace";

    /**
     * Error-level line through CLog; an exception from CLog is swallowed.
     */
    public static void e(String tag, String msg) {
        try {
            CLog.e(tag, msg);
        } catch (Exception e) {
            new StringBuilder().append("Log error failed! tag: ").append(tag).append(", message: ").append(msg);
        }
    }

    public static void i(String tag, String msg) {
        try {
            CLog.i(tag, msg);
        } catch (Exception e) {
            new StringBuilder().append("Log info failed! tag: ").append(tag).append(", message: ").append(msg);
        }
    }

    /**
     * Reports an MTOP-topic event with no message text; its local level depends only on whether
     * extraInfo carries an error code.
     */
    public static void logMtopEvent(String tag, ExtraInfo extraInfo) {
        try {
            LogDomain logDomain = LogDomain.builder()
                    .tag(tag)
                    .topic(GlobalLogTopicEnum.MTOP)
                    .extraInfo(extraInfo)
                    .build();
            printAndReportLog(logDomain, null);
        } catch (Exception e) {
            new StringBuilder().append("Log mtop event failed! tag: ").append(tag).append(", extra: ").append(extraInfo);
        }
    }

    /**
     * Wraps the event name in a fresh ExtraInfo with no error code, so the event is logged at
     * INFO.
     */
    public static void logOtherEvent(String tag, EventNameEnum eventNameEnum, String msg) {
        logOtherEvent(tag, ExtraInfo.builder().eventName(eventNameEnum).build(), msg);
    }

    /**
     * Builds an ExtraInfo from the four event levels, the success flag and the error code, then
     * reports it under TAG_BIZTRACE; a non-empty errorCode raises the local level to ERROR.
     */
    public static void logTraceEvent(String eventLevel1,
                                     String eventLevel2,
                                     String eventLevel3,
                                     String eventLevel4,
                                     Boolean success,
                                     String errorCode,
                                     String msg) {
        try {
            logTraceEvent(ExtraInfo.builder()
                .eventLevel1(eventLevel1)
                .eventLevel2(eventLevel2)
                .eventLevel3(eventLevel3)
                .eventLevel4(eventLevel4)
                .errorCode(errorCode)
                .success(success)
                .build(), msg);
        } catch (Exception e) {
            new StringBuilder().append("Log trace event failed! tag:" + TAG_BIZTRACE + ",message:").append(msg);
        }
    }


    /**
     * Mutates the LogDomain it receives: a missing ExtraInfo is replaced with a new one, and the
     * supply chain id is set before logging and upload. The throwable is only used on the ERROR
     * path.
     */
    private static void printAndReportLog(LogDomain logDomain, Throwable throwable) {

        // 填充供应链id等
        ExtraInfo extraInfo = logDomain.getExtraInfo();
        if (extraInfo == null) {
            extraInfo = new ExtraInfo();
            logDomain.setExtraInfo(extraInfo);
        }
        // Overwrites any supply chain id the caller set, so each event carries the id current at
        // logging time.
        extraInfo.setSupplyChainId(SupplyChainService.getInstance().getCurrentSupplyChainId());

        // 日志等级：有错误码时为 ERROR，否则为 INFO
        Integer logLevel;
        // Example: a null or empty error code gives INFO, while any non-empty code such as a value
        // from ErrorCodeEnum gives ERROR.
        if (TextUtils.isEmpty(extraInfo.getErrorCode())) {
            logLevel = Log.INFO;
        } else {
            logLevel = Log.ERROR;
        }

        switch (logLevel) {
            case Log.ERROR:
                if (throwable == null) {
                    CLog.e(logDomain.getTag(), logDomain.buildLogMessage());
                } else {
                    CLog.e(logDomain.getTag(), logDomain.buildLogMessage(), throwable);
                }
                break;
            case Log.INFO:
                CLog.i(logDomain.getTag(), logDomain.buildLogMessage());
                break;
            default:
                CLog.w(logDomain.getTag(), logDomain.buildLogMessage());
                break;
        }

        // Upload happens after local logging; an exception here reaches the catch block of the
        // calling event method.
        GlobalLogUploader.getInstance().sendLog(logDomain);
    }

    /**
     * Warn-level counterpart of i; an exception from CLog is swallowed.
     */
    public static void w(String tag, String msg) {
        try {
            CLog.w(tag, msg);
        } catch (Exception e) {
            new StringBuilder().append("Log warn failed! tag: ").append(tag).append(", message: ").append(msg);
        }
    }

    /**
     * Error-level line with a Throwable passed straight to CLog.
     */
    public static void e(String tag, String msg, Throwable cause) {
        try {
            CLog.e(tag, msg, cause);
        } catch (Exception e) {
            new StringBuilder().append("Log error failed! tag: ").append(tag).append(", message: ").append(msg)
                    .append(", cause: ").append(cause);
        }
    }

    /**
     * A null errorCodeEnum leaves the error code null and the event at INFO; a non-empty value
     * makes it ERROR.
     */
    public static void logOtherEvent(String tag, EventNameEnum eventNameEnum, ErrorCodeEnum errorCodeEnum, String msg) {
        logOtherEvent(tag, ExtraInfo.builder().eventName(eventNameEnum)
                .errorCode(errorCodeEnum == null ? null : errorCodeEnum.getValue()).build(), msg);
    }

    /**
     * OTHERS-topic reporter that both shorter overloads delegate to; unlike logMtopEvent, it
     * attaches msg as the message.
     */
    public static void logOtherEvent(String tag, ExtraInfo extraInfo, String msg) {
        try {
            LogDomain logDomain = LogDomain.builder()
                    .tag(tag)
                    .topic(GlobalLogTopicEnum.OTHERS)
                    .extraInfo(extraInfo)
                    .message(msg)
                    .build();
            printAndReportLog(logDomain, null);
        } catch (Exception e) {
            new StringBuilder().append("Log others event failed! tag: ").append(tag).append(", extra: ").append(extraInfo)
                    .append(", message: ").append(msg);
        }
    }


    /**
     * Trace reporter that the seven-argument overload delegates to; callers can also pass a
     * prebuilt ExtraInfo here directly.
     */
    public static void logTraceEvent(ExtraInfo extraInfo, String message) {
        try {
            LogDomain logDomain = LogDomain.builder()
                    .tag(TAG_BIZTRACE)
                    .topic(GlobalLogTopicEnum.TRACE)
                    .message(message)
                    .extraInfo(extraInfo)
                    .build();
            printAndReportLog(logDomain, null);
        } catch (Exception e) {
            new StringBuilder().append("Log trace event failed! tag:" + TAG_BIZTRACE + ",message:").append(message);
        }
    }
}
