/*
 * Configures Glide through the annotation-processed app module: a 10 MB in-memory LRU cache for
 * decoded resources and a 100 MB disk cache in the app's internal cache directory.
 */
package com.milavan.cs.image;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class CustomGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        final int MB = 1024 * 1024;
        builder.setMemoryCache(new LruResourceCache(10 * MB));
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 100 * MB));
    }

    // Manifest parsing is disabled.
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}
