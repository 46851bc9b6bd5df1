// Stand-in for the downloader SDK's listener (com.taobao.downloader.request.DownloadListener).
package com.taobao.downloader.request;

public interface DownloadListener {
    interface NetworkLimitCallback {
        void hurry();

        void cancel();
    }

    void onDownloadFinish(String url, String path);

    void onDownloadError(String url, int errorCode, String msg);

    void onDownloadProgress(int progress);

    void onDownloadStateChange(String url, boolean succeed);

    void onFinish(boolean allSuccess);

    void onNetworkLimit(int errorCode, Param param, NetworkLimitCallback callback);
}
