/*
 * Plain data holder describing one file-system entry: whether it exists, whether it is a
 * directory, its full path, its size, and its creation and last-modification times in
 * milliseconds. All fields are public and can be set through the full constructor.
 */
package com.milavan.wireless.hybridx.ecology.api.file.bean;

import androidx.annotation.Keep;

/**
 * 文件信息
 */
@Keep
public class FileInfo {
    public FileInfo(){}

    public FileInfo(boolean exist, boolean isDirectory, String path, long size, long createTime, long lastModifiedTime) {
        this.exist = exist;
        this.isDirectory = isDirectory;
        this.path = path;
        this.size = size;
        this.createTime = createTime;
        this.lastModifiedTime = lastModifiedTime;
    }

    /**
     * 是否存在
     */
    public boolean exist;

    /**
     * 是否是目录
     */
    public boolean isDirectory;

    /**
     * 文件的完整路径
     */
    public String path;

    /**
     * 文件大小
     */
    public long size;

    /**
     * 文件创建的时间，ms时间戳
     */
    public long createTime;

    /**
     * 文件最后一次修改的时间，ms时间戳
     */
    public long lastModifiedTime;
}
