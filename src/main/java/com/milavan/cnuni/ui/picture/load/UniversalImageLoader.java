/*
 * Implements the image loader on top of Glide. The first instance reaches into Glide's private
 * engine by reflection to fetch its disk cache and cache folder, and keeps both in static fields
 * shared by all instances, so getCache and getCacheDir return null until reflection has succeeded.
 * loadSource downloads the original file through Glide, optionally keyed by an alias signature. It
 * reports Glide failures to a statistics adapter and hands the file or a failure status to the
 * caller's callback.
 */
package com.milavan.cnuni.ui.picture.load;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.xone.XoneBLMAdapter;
import com.milavan.cnuni.ui.picture.DisplayConfig;
import com.milavan.cnuni.ui.toolkit.image.DefaultGlideCacheKey;
import com.taobao.android.dispatchqueue.DispatchUtil;
import com.taobao.android.dispatchqueue.queue.GlobalQueuePriority;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class UniversalImageLoader implements ImageLoader {

  /**
   * Shared by every instance and left null if reflection fails, in which case getCache returns
   * null.
   */
  private static DiskCache diskCache;
  private static File directory;
  private final Context context;


  private UniversalImageLoader(Context context) {
    this.context = context;
    // Reflection runs only while either static is unset, so a construction that threw is retried
    // by the next one.
    if (diskCache == null || directory == null) {
      Glide glide = Glide.get(context);
      Class<? extends Glide> clazz = glide.getClass();
      try {
        Field engineField = clazz.getDeclaredField("engine");
        engineField.setAccessible(true);
        Engine engine = (Engine) engineField.get(glide);
        Field diskProviderField = Engine.class.getDeclaredField("diskCacheProvider");
        diskProviderField.setAccessible(true);
        Object diskCacheProvider = diskProviderField.get(engine);
        Class<?> diskCacheProviderClass = Class
            .forName("com.bumptech.glide.load.engine.DecodeJob$DiskCacheProvider");
        Method getDiskCacheMethod = diskCacheProviderClass.getDeclaredMethod("getDiskCache");
        diskCache = (DiskCache) getDiskCacheMethod.invoke(diskCacheProvider);
        // If the disk cache is not a DiskLruCacheWrapper, reading this field throws, and the catch
        // leaves directory null while diskCache stays set.
        Field fileField = DiskLruCacheWrapper.class.getDeclaredField("directory");
        fileField.setAccessible(true);
        directory = (File) fileField.get(diskCache);
        if (directory == null) {
          // Falls back to a folder under the app cache directory when the wrapper holds no
          // directory.
          directory = new File(context.getCacheDir(), "image_manager_disk_cache");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Each call builds a new instance, but the reflective lookup runs only until it has succeeded
   * once.
   */
  public static UniversalImageLoader with(Context context) {
    return new UniversalImageLoader(context);
  }

  @Override
  public void clearCache() {
    // Glide requires disk clearing off the main thread and memory clearing on it, hence the two
    // queues.
    DispatchUtil.getGlobalQueue(GlobalQueuePriority.DEFAULT).async(() -> Glide.get(context).clearDiskCache());
    DispatchUtil.getMainQueue().async(() -> Glide.get(context).clearMemory());
  }

  @Override
  public File getCache(String path) {
    // The key is built from the path alone, without any alias signature.
    return diskCache != null ? diskCache.get(new GlideUrl(path)) : null;
  }

  @Override
  public File getCacheDir() {
    return directory;
  }

  @Override
  public void loadSource(DisplayConfig.PathInfo pathInfo, SourceCallback callback) {
    final String path = pathInfo.path;
    CLog.e("WXPhotoModule", "UniversalImageLoader", "loadSource: " + JSON.toJSONString(pathInfo));
    RequestBuilder<File> requestBuilder = Glide.with(context)
        .downloadOnly()
        .load(path);
      // A non-empty alias adds a signature to the cache key, so the same path with different
      // aliases is cached separately.
      if (!TextUtils.isEmpty(pathInfo.alias)) {
        requestBuilder = requestBuilder.signature(new DefaultGlideCacheKey(pathInfo.alias));
      }
      requestBuilder
          .listener(new RequestListener<File>() {
      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model,
          Target<File> target, boolean isFirstResource) {
        try {
          String error = JSON.toJSONString(e);
          CLog.e("WXPhotoModule", "EdgeWeexImageAdapter", "e : " + error + " , isFirstResource : " + isFirstResource);
          Map<String, Object> map = new HashMap<>();
          map.put("errCode","onLoadFailed");
          map.put("errMsg",error);
          map.put("isFirstResource",isFirstResource);
          XoneBLMAdapter.at("MTOP_STAT","NODE_IMAGE_REQUEST_FAILED","FAILED",map);
        } catch (Exception e1) {
          e1.printStackTrace();
        }
        // Returning false lets Glide go on to the target's onLoadFailed, which notifies the
        // callback.
        return false;
      }

      @Override
      public boolean onResourceReady(File file, Object model, Target<File> target,
          DataSource dataSource, boolean isFirstResource) {
        // Returning false lets the target receive the downloaded file.
        return false;
      }
    })
          .into(new CustomTarget<File>() {

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
              // A cleared load is reported to the callback as a failure with no file.
              if (callback != null){
                callback.onDelivered(STATUS_DISPLAY_FAILED,null);
              }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
              if (callback != null) {
                callback.onDelivered(STATUS_DISPLAY_FAILED, null);
              }
              CLog.e("WXPhotoModule", "UniversalImageLoader", "onLoadFailed: " + path);
            }

            @Override
            public void onResourceReady(@NonNull File resource,
                @Nullable Transition<? super File> transition) {
              // On success the callback receives the file that Glide downloaded.
              if (callback != null) {
                callback.onDelivered(STATUS_DISPLAY_SUCCESS, resource);
              }
            }
          });
  }

}
