package com.milavan.cnlogin.base.biz.dataprovider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.utils.log.LoggerProxy;
import com.milavan.cnlogin.base.utils.ut.MonitorProxy;

import java.util.Map;

/**
 * Proxies may be null, and then logging or monitoring is skipped. There is one domain prefix per
 * CNEnv value: ONLINE, PRE and DAILY. The timeout is in milliseconds, and no bound is enforced
 * here.
 */
public interface ExtProvider {
    /**
     * @return Monitor 日志Proxy; Nullable 代表不监控
     */
    @Nullable
    MonitorProxy getMonitorProxy();

    /**
     * 设置Monitor日志Proxy
     * @param monitorProxy Monitor日志Proxy
     */
    void setMonitorProxy(@NonNull MonitorProxy monitorProxy);

    /**
     * @return 普通文本日志; Nullable 代表不打印日志
     */
    @Nullable
    LoggerProxy getLoggerProxy();

    /**
     * 设置Logger日志Proxy
     * @param loggerProxy Logger日志Proxy
     */
    void setLoggerProxy(@NonNull LoggerProxy loggerProxy);

    /**
     * 环境Server前缀
     */
    @NonNull
    String getOnlineDomain();

    /**
     * 环境Server前缀
     */
    @NonNull
    String getPreDomain();

    /**
     * 环境Server前缀
     */
    @NonNull
    String getDailyDomain();

    /**
     * RPC 请求超时毫秒数
     */
    int getRpcTimeOutMillSeconds();

    /**
     * 设置请求RPC的额外请求头
     */
    void setAdditionalHeaders(@NonNull Map<String, String> additionalHeaders);

    /**
     * 获取请求RPC的额外请求头
     * @return additionalHeaders
     */
    @Nullable
    Map<String, String> getAdditionalHeaders();

    boolean isNeedUpdateUTAccount();

    /**
     * 是否在Mtop请求头中带上sid
     */
    boolean registerSidToMtop();
}
