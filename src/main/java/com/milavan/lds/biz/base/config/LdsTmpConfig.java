/*
 * Holds one process-wide flag, isLogining, as an AtomicBoolean that starts false so threads can
 * check and set it atomically.
 */
package com.milavan.lds.biz.base.config;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 临时配置项存放类
 */
public class LdsTmpConfig {
    public static final AtomicBoolean isLogining = new AtomicBoolean(false);
}
