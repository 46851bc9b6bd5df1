// Stand-in for the downloader SDK's file entry (com.taobao.downloader.request.Item).
package com.taobao.downloader.request;

public class Item {
    public String url;
    public String name;
    /** Lower-case md5 the fetched file must have; null skips the check. */
    public String md5;
}
