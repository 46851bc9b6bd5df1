// Stand-in for the TLog SDK's set-up (com.taobao.tao.log.TLogInitializer): it keeps what it is
// given; TLog itself writes to android.util.Log.
package com.taobao.tao.log;

import android.app.Application;

import com.taobao.android.tlog.message.TLogMessage;
import com.taobao.android.tlog.uploader.TLogUploader;
import com.taobao.tlog.remote.TLogRemoteMonitor;

public class TLogInitializer {
    private static final TLogInitializer INSTANCE = new TLogInitializer();
    public String accsServiceId;
    public String ossBucketName;
    private String rsaPublishKey;
    private TLogRemoteMonitor monitor;
    private TLogUploader uploader;
    private TLogMessage messageSender;
    private volatile boolean initialized;

    public static TLogInitializer getInstance() {
        return INSTANCE;
    }

    public Builder builder(Application application, LogLevel level, String namePrefix, String securityKey,
                           String appKey, String appVersion) {
        return new Builder();
    }

    public void changeRsaPublishKey(String key) {
        rsaPublishKey = key;
    }

    public void settLogMonitor(TLogRemoteMonitor monitor) {
        this.monitor = monitor;
    }

    public void setLogUploader(TLogUploader uploader) {
        this.uploader = uploader;
    }

    public void setMessageSender(TLogMessage messageSender) {
        this.messageSender = messageSender;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public class Builder {
        public Builder setApplication(Application application) {
            return this;
        }

        public Builder setSecurityKey(String securityKey) {
            return this;
        }

        public Builder setUtdid(String utdid) {
            return this;
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setProcessName(String processName) {
            return this;
        }

        public Builder setPackageName(String packageName) {
            return this;
        }

        public Builder setLogMaxSize(long size) {
            return this;
        }

        public Builder setBufferSize(int size) {
            return this;
        }

        public void init() {
            initialized = true;
        }
    }
}
