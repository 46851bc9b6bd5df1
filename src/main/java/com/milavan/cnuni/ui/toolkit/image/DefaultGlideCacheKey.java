/*
 * Wraps a caller-chosen string as a Glide cache key, so requests given the same string share cache
 * entries whatever path they load. Equality, hash code and the disk-cache digest all come from
 * that single string, which keeps memory and disk lookups consistent.
 */
package com.milavan.cnuni.ui.toolkit.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.milavan.cnuni.adapter.log.CLog;

import java.security.MessageDigest;
import java.util.Objects;

public class DefaultGlideCacheKey implements Key {

    private static final String TAG = "DefaultGlideCacheKey";
    private final String customKey;

    public DefaultGlideCacheKey(String customKey) {
        this.customKey = customKey;
        CLog.i(TAG, "genCacheKey. customKey=" + customKey);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DefaultGlideCacheKey) {
            DefaultGlideCacheKey dest = (DefaultGlideCacheKey) obj;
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
        // Feeds the key's bytes, encoded in Glide's key charset, into the digest that names the
        // disk-cache file.
        messageDigest.update(customKey.getBytes(CHARSET));
    }
}
