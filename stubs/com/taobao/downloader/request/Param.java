// Stand-in for the downloader SDK's settings (com.taobao.downloader.request.Param).
package com.taobao.downloader.request;

public class Param {
    public boolean useCache = true;
    public String fileStorePath;
}
