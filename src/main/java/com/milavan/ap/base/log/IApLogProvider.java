/*
 * Logging back end for ApLog. It has one method per level, taking the model as tag and the ApLog
 * tag as localTag, plus an error form that takes a throwable.
 */
package com.milavan.ap.base.log;

public interface IApLogProvider {

    void d(final String tag, final String localTag, final String msg);

    void e(final String tag, final String localTag, final String msg);

    void i(final String tag, final String localTag, final String msg);

    void v(final String tag, final String localTag, final String msg);

    void w(final String tag, final String localTag, final String msg);

    void e(final String tag, final String localTag, final String msg, Throwable tr);

}
