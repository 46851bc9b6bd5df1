// Stand-in for the downloader SDK's request (com.taobao.downloader.request.DownloadRequest).
package com.taobao.downloader.request;

import java.util.ArrayList;
import java.util.List;

public class DownloadRequest {
    public Param downloadParam = new Param();
    public List<Item> downloadList = new ArrayList<>();
}
