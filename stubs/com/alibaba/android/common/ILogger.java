// Stand-in for the closed Alibaba "common" service SDK: the logger service type.
package com.alibaba.android.common;

public interface ILogger {
    void logd(String tag, String msg);

    void logi(String tag, String msg);

    void logw(String tag, String msg);

    void loge(String tag, String msg);
}
