package com.milavan.cnuni.ui.picture.load;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.milavan.cnuni.ui.picture.DisplayConfig;

import java.io.File;

/**
 * 图片加载器
 */
public interface ImageLoader {

  /**
   * 加载成功状态
   */
  int STATUS_DISPLAY_SUCCESS = 1;

  /**
   * 加载失败状态
   */
  int STATUS_DISPLAY_FAILED = 0;

  /**
   * 图片加载完毕后的回调接口
   */
  interface SourceCallback {

    /**
     * 加载图片资源完毕
     *
     * @param status 资源加载状态
     * @param source 加载成功的图片文件
     */
    @UiThread
    void onDelivered(int status, @Nullable File source);
  }

  /**
   * 清空缓存
   */
  void clearCache();

  /**
   * 获取缓存文件
   *
   * @param path 图片链接
   * @return 图片缓存文件
   */
  File getCache(String path);

  /**
   * 获取缓存文件夹
   *
   * @return 图片缓存文件夹
   */
  File getCacheDir();

  /**
   * 加载原图
   *
   * @param pathInfo 图片路径包装类
   * @param callback 图片加载后的回调
   */
  void loadSource(DisplayConfig.PathInfo pathInfo,
      @Nullable SourceCallback callback);

}
