/*
 * Forwards each ICLogAdapter call unchanged to the matching static TLog method, so CLog output
 * lands in the TLog setup that CLog.initTLog configures. No filtering or formatting happens here;
 * CLog applies its debug check before d is called.
 */
package com.milavan.cnuni.adapter.log;

import com.taobao.tao.log.TLog;

public class TLogAdapter implements ICLogAdapter{
    @Override
    public void d(String module, String tag, String msg) {
        TLog.logd(module,tag,msg);
    }

    @Override
    public void e(String module, String tag, String msg) {
        TLog.loge(module,tag,msg);
    }

    @Override
    public void i(String module, String tag, String msg) {
        TLog.logi(module,tag,msg);
    }

    @Override
    public void v(String module, String tag, String msg) {
        TLog.logv(module,tag,msg);
    }

    @Override
    public void w(String module, String tag, String msg) {
        TLog.logw(module,tag,msg);
    }

    @Override
    public void e(String module, String tag, String msg, Throwable tr) {
        TLog.loge(module,tag,msg,tr);
    }
}
