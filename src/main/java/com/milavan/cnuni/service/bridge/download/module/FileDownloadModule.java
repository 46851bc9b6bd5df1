package com.milavan.cnuni.service.bridge.download.module;

/**
 * Parameters of a page's download call, bound by fastjson: the file's url, an optional name to
 * save it under and an optional md5 to check it against.
 */
public class FileDownloadModule {
    private String fileUrl;
    private String fileName;
    private String fileMd5;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }
}
