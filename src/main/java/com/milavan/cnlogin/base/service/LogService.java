/*
 * Logging sink with four levels; only error takes a throwable, which may be null.
 */
package com.milavan.cnlogin.base.service;

import androidx.annotation.Nullable;

public interface LogService {

    void d(String tag, String msg);
    void i(String tag, String msg);
    void w(String tag, String msg);
    void e(String tag, String msg, @Nullable Throwable th);
}
