/*
 * Downloads images through Glide as cached files and reports each outcome to a SourceCallback. The
 * constructor uses reflection once to resolve Glide's disk cache and its directory into static
 * fields shared by all instances. getCache and getCacheDir read those fields, and both return null
 * until resolution succeeds. loadSource builds a download-only request, can key it by an alias,
 * and sends failures to logging and a stats adapter.
 */
package com.milavan.cnuni.service.customview.picture.load;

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
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.xone.XoneBLMAdapter;
import com.milavan.cnuni.ui.picture.DisplayConfig;
import com.milavan.cnuni.ui.toolkit.image.DefaultGlideCacheKey;
import com.taobao.android.dispatchqueue.DispatchUtil;
import com.taobao.android.dispatchqueue.queue.GlobalQueuePriority;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Glide Image Loader
 */
public class UniversalImageLoader implements ImageLoader {
    /**
     * Used for every Glide call, so requests started here follow the lifecycle Glide derives from
     * this context.
     */
    private final Context context;
    /**
     * Static, so the reflective lookup runs only until both fields are set; while this is null,
     * getCache cannot consult the disk cache.
     */
    private static DiskCache diskCache;
    private static File directory;

    private UniversalImageLoader(Context context) {
        this.context = context;

        // Reach Glide's internal disk cache and its directory via reflection
        if (null == diskCache || null == directory) {
            Glide glide = Glide.get(context);
            Class<?> clazz = glide.getClass();
            try {
                Field engineField = clazz.getDeclaredField("engine");
                engineField.setAccessible(true);
                Engine engine = (Engine) engineField.get(glide);
                Field diskCacheProviderField = Engine.class.getDeclaredField("diskCacheProvider");
                diskCacheProviderField.setAccessible(true);
                Object diskCacheProvider = diskCacheProviderField.get(engine);
                // The provider type is a nested class, so it is looked up by binary name and its
                // getDiskCache is invoked with no arguments.
                Class<?> providerClazz = Class.forName("com.bumptech.glide.load.engine.DecodeJob$DiskCacheProvider");
                Method getDiskCache = providerClazz.getDeclaredMethod("getDiskCache", new Class[0]);
                diskCache = (DiskCache) getDiskCache.invoke(diskCacheProvider, new Object[0]);
                // Reading this field works only when the returned cache is a DiskLruCacheWrapper;
                // otherwise get throws and the catch leaves directory null.
                Field directoryField = DiskLruCacheWrapper.class.getDeclaredField("directory");
                directoryField.setAccessible(true);
                directory = (File) directoryField.get(diskCache);
                if (null == directory) {
                    directory = new File(context.getCacheDir(), "image_manager_disk_cache");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns a new instance on each call; only the static cache fields are shared.
     */
    public static UniversalImageLoader with(Context context) {
        return new UniversalImageLoader(context);
    }

    @Override
    public void clearCache() {
        // Glide requires disk clearing off the main thread and memory clearing on it, hence the
        // two queues; the two tasks run independently with no ordering between them.
        DispatchUtil.getGlobalQueue(GlobalQueuePriority.DEFAULT).async(() -> Glide.get(context).clearDiskCache());
        DispatchUtil.getMainQueue().async(() -> Glide.get(context).clearMemory());
    }

    @Override
    public File getCache(String url) {
        // Looks up the plain URL key with no alias signature, so it returns null when that entry
        // is absent or the cache was never resolved.
        return null != diskCache ? diskCache.get(new GlideUrl(url)) : null;
    }

    @Override
    public File getCacheDir() {
        return directory;
    }

    @Override
    public void loadSource(DisplayConfig.PathInfo info, SourceCallback callback) {
        final String url = info.path;
        CLog.e("WXPhotoModule", "UniversalImageLoader", "loadSource: " + url);
        // downloadOnly yields the file from Glide's disk cache instead of a decoded image.
        RequestBuilder<File> tRequestBuilder = Glide.with(context).downloadOnly().load(url);
        if (!TextUtils.isEmpty(info.alias)) {
            // A non-empty alias becomes the request signature, so the same URL under different
            // aliases is cached separately.
            tRequestBuilder = tRequestBuilder.signature(new DefaultGlideCacheKey(info.alias));
        }
        tRequestBuilder
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        try {
                            // The exception may be null and is serialized as is; any error in
                            // logging or reporting is swallowed so it cannot break the load.
                            String errorJson = JSON.toJSONString(e);
                            CLog.e("WXPhotoModule", "EdgeWeexImageAdapter", "e : " + errorJson + " , isFirstResource : " + isFirstResource);
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("errCode", "onLoadFailed");
                            params.put("errMsg", errorJson);
                            params.put("isFirstResource", isFirstResource);
                            XoneBLMAdapter.at("MTOP_STAT", "NODE_IMAGE_REQUEST_FAILED", "FAILED", params);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Returning false lets Glide go on to notify the target, which delivers
                        // the failure to the callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new CustomTarget<File>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Clearing the request, for example when the context's lifecycle ends, is
                        // reported as a failure with no file.
                        if (null != callback) {
                            callback.onDelivered(STATUS_DISPLAY_FAILED, null);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (null != callback) {
                            callback.onDelivered(STATUS_DISPLAY_FAILED, null);
                        }
                        CLog.e("WXPhotoModule", "UniversalImageLoader", "onLoadFailed: " + url);
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // Glide delivers target callbacks on the main thread, which matches the
                        // callback's UiThread contract.
                        if (null != callback) {
                            callback.onDelivered(STATUS_DISPLAY_SUCCESS, resource);
                        }
                    }
                });
    }
}
