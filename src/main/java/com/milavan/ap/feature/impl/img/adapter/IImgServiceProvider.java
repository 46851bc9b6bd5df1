/*
 * Supplies the path under which photos are saved.
 */
package com.milavan.ap.feature.impl.img.adapter;

public interface IImgServiceProvider {
    /**
     * 获取图片保存的路径
     * @return 路径
     */
    String getPhotoSavePath();

}
