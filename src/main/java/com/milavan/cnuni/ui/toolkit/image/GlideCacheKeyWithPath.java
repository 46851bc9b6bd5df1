/*
 * Builds a Glide cache key from a path or URL by keeping only its last path segment with any query
 * string removed. The same file name served from different directories or hosts, or with different
 * query parameters, therefore maps to one cache entry. The reduced string is computed once in the
 * constructor and backs equality, the hash code and the disk-cache digest.
 */
package com.milavan.cnuni.ui.toolkit.image;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.milavan.cnuni.adapter.log.CLog;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * Glide根据路径缓存的key
 */
public class GlideCacheKeyWithPath implements Key {

    private static final String TAG = "GlideCacheKeyWithPath";
    private final String customKey;

    /**
     * @param path 文件路径
     */
    public GlideCacheKeyWithPath(String path) {
        this.customKey = genCacheKey(path);
        CLog.i(TAG, "genCacheKey. customKey=" + customKey);
    }

    private String genCacheKey(String path) {
        try {
            CLog.i(TAG, "genCacheKey. path=" + path);
            if (TextUtils.isEmpty(path)) {
                return path == null ? "" : path;
            }
            String[] paths = path.split("\\?");
            String newPath = path;
            // Length 0 occurs when the path holds only '?' characters, such as "??", because split
            // drops trailing empty strings; the path is then used unchanged.
            if (paths == null || paths.length == 0) {
                return newPath;
            }
            String cleanUrl = paths[0];
            if (TextUtils.isEmpty(cleanUrl)) {
                // A path such as "?v=1" splits to an empty first part, so the original path, query
                // included, becomes the key.
                return newPath;
            }
            // 判断是否url，如果包含"/",则取最后一个"/"作为分割符
            int lastSlashRet = cleanUrl.lastIndexOf('/');
            if (lastSlashRet < 0) {
                // With no slash, the query-free string itself is the key; for example, "x.png?v=1"
                // becomes "x.png".
                return cleanUrl;
            } else {
                int afterSlashIndex = lastSlashRet + 1;
                if (afterSlashIndex >= cleanUrl.length()) {
                    // A trailing slash leaves nothing after it, so the whole query-free string,
                    // such as "dir/", is kept.
                    return cleanUrl;
                }
                return cleanUrl.substring(lastSlashRet + 1);
            }
        } catch (Exception e) {
            CLog.e(TAG, "genCacheKey发生异常", e);
            return path == null ? "" : path;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GlideCacheKeyWithPath) {
            GlideCacheKeyWithPath dest = (GlideCacheKeyWithPath) obj;
            return Objects.equals(customKey, dest.customKey);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(customKey);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(customKey.getBytes(CHARSET));
    }
}
