/*
 * Contract for a logger that reports whether UT logging is enabled and takes messages at four
 * levels, each with a non-null parameter map. Only the error level also takes a nullable
 * throwable.
 */
package com.milavan.cnlogin.base.utils.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface LoggerProxy {


    boolean enableUTLog();

    void i(String module, String msg,
           @NonNull Map<String, String> params);

    void d(String module, String msg,
           @NonNull Map<String, String> params);

    void w(String module, String msg,
           @NonNull Map<String, String> params);

    void e(String module, String msg, @Nullable Throwable e,
           @NonNull Map<String, String> params);
}
