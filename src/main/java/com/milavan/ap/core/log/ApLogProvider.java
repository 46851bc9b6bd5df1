package com.milavan.ap.core.log;

import android.util.Log;

import com.milavan.android.log.CNLog;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.base.log.IApLogProvider;

/**
 * Writes the platform's log (ApLog) to the app's log (CNLog: logcat and the day's log file), under
 * the tag "model-tag".
 */
public class ApLogProvider implements IApLogProvider {

    @Override
    public void d(String tag, String localTag, String msg) {
        CNLog.d(ApLog.buildTag(tag, localTag), msg);
    }

    @Override
    public void e(String tag, String localTag, String msg) {
        CNLog.e(ApLog.buildTag(tag, localTag), msg);
    }

    @Override
    public void i(String tag, String localTag, String msg) {
        CNLog.i(ApLog.buildTag(tag, localTag), msg);
    }

    @Override
    public void v(String tag, String localTag, String msg) {
        CNLog.v(ApLog.buildTag(tag, localTag), msg);
    }

    @Override
    public void w(String tag, String localTag, String msg) {
        CNLog.w(ApLog.buildTag(tag, localTag), msg);
    }

    @Override
    public void e(String tag, String localTag, String msg, Throwable tr) {
        CNLog.e(ApLog.buildTag(tag, localTag), msg + '\n' + Log.getStackTraceString(tr));
    }
}
