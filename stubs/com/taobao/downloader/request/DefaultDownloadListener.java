// Stand-in for the downloader SDK's listener base (com.taobao.downloader.request.DefaultDownloadListener):
// every callback does nothing until overridden.
package com.taobao.downloader.request;

public class DefaultDownloadListener implements DownloadListener {
    @Override
    public void onDownloadFinish(String url, String path) {
    }

    @Override
    public void onDownloadError(String url, int errorCode, String msg) {
    }

    @Override
    public void onDownloadProgress(int progress) {
    }

    @Override
    public void onDownloadStateChange(String url, boolean succeed) {
    }

    @Override
    public void onFinish(boolean allSuccess) {
    }

    @Override
    public void onNetworkLimit(int errorCode, Param param, NetworkLimitCallback callback) {
    }
}
