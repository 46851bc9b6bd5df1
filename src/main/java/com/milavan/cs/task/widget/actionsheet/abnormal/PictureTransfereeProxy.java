package com.milavan.cs.task.widget.actionsheet.abnormal;

/**
 * 代理预览图片的动作。预览图片必须有页面，此页面由调用方实现
 *
 */
public interface PictureTransfereeProxy {

    /**
     * 预览查看图片
     */
    public void previewImage(String imagePath);
}
