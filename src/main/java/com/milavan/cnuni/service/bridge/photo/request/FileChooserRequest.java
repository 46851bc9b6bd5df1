/*
 * File chooser request that adds a file-name tag, an optional multi-select flag, and a choice
 * between images only and all files.
 */
package com.milavan.cnuni.service.bridge.photo.request;

public class FileChooserRequest extends BasePhotoRequest {
    /**
     * 文件命名标记
     */
    public String fileNameTag;
    /**
     * 是否支持多选
     */
    public Boolean enableMultiple;
    /**
     * 选择类型
     */
    public FileTypeEnum fileType;

    public enum FileTypeEnum {
        /**
         * 图片
         */
        IMAGE,
        /**
         * 所有
         */
        ALL

    }
}
