package com.milavan.wenger_base.log;

/** Where WLog sends its lines. */
public interface LogProvider {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
