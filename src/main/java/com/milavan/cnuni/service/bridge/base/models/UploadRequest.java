/*
 * Upload request settings: a file tag, the file and upload kinds, the source paths, the target
 * cloud resource and object name, and an opt-in progress callback whose step starts at
 * DEFAULT_PROGRESS_CALLBACK_STEP.
 */
package com.milavan.cnuni.service.bridge.base.models;

import java.util.List;

public class UploadRequest {

    /**
     * Value progressCallbackStep holds unless a request sets its own.
     */
    public final static int DEFAULT_PROGRESS_CALLBACK_STEP = 10;

    public String uploadFileTag;

    public FileTypeEnum fileType;

    public UploadFileTypeEnum uploadFileType;

    public List<String> paths;

    /**
     * 上传的云资源
     */
    public UploadCloudResourceEnum uploadCloudResource;

    public String objectName;

    /**
     * 是否回调进度
     */
    public boolean callbackProgress;

    /**
     * 回调进度的step
     */
    public int progressCallbackStep = DEFAULT_PROGRESS_CALLBACK_STEP;


    public enum FileTypeEnum {
        IMAGE
    }


    public enum UploadFileTypeEnum {
        DEFAULT,
        ZIP
    }

    public enum UploadCloudResourceEnum {
        OSS
    }


}
