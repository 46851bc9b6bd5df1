/*
 * Supplies one shared OkHttpClient, built lazily inside an enum singleton, so every caller of
 * getHttpClient reuses the same timeouts and connection pool. It also holds a JSON media type for
 * request bodies.
 */
package com.milavan.trace;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * Okhttp的工具类
 *
 */
abstract class OkhttpUtil {

    private enum Singleton {
        INSTANCE;
        private OkHttpClient singleton;

        Singleton() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(6, TimeUnit.SECONDS);
            builder.readTimeout(6, TimeUnit.SECONDS);
            builder.writeTimeout(6, TimeUnit.SECONDS);

            // Keeps at most 50 idle connections, and each one is evicted after 60 idle seconds.
            builder.connectionPool(new ConnectionPool(50, 60, TimeUnit.SECONDS));

            singleton = builder.build();
        }

        public OkHttpClient getInstance() {
            return singleton;
        }
    }

    public static OkHttpClient getHttpClient() {
        return Singleton.INSTANCE.getInstance();
    }

    public static final MediaType jsonMediaType = MediaType.parse("application/json;charset=utf-8");

}
