/*
 * Four log severities, declared from least to most severe.
 */
package com.milavan.mone.monitor.base.enums

import androidx.annotation.Keep

@Keep
enum class LogLevel {
    DEBUG, INFO, WARN, ERROR;
}
