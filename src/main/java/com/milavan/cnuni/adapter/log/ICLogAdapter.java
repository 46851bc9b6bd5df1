/*
 * Backend contract that CLog forwards to: one method per log level taking module, tag and message,
 * plus an error variant with a throwable.
 */
package com.milavan.cnuni.adapter.log;

public interface ICLogAdapter {
    void d(String module, String tag, String msg);
    void e(String module, String tag, String msg);
    void i(String module, String tag, String msg);
    void v(String module, String tag, String msg);
    void w(String module, String tag, String msg);
    void e(String module, String tag,String msg, Throwable tr);

}
