/*
 * Keeps a two-level key-value cache: in-memory maps in front of MMKV storage, chosen by an
 * optional group name. An empty or null group uses defaultCache and the default MMKV. Any other
 * group gets its own map in caches and an MMKV instance whose ID is the group name. save writes
 * both levels, and get reads memory first, then MMKV, copying an MMKV hit into memory. Values
 * persist through Data, which can encode only strings, the boxed numbers, booleans and fastjson
 * objects and arrays.
 */
package com.milavan.ap.feature.impl.cache;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CacheManager {

    private static final String TAG = "CacheManager";

    /**
     * Set by init. Until then, any call using the empty group throws NullPointerException.
     */
    private MMKV defaultMMKV;

    private final Map<String, Object> defaultCache = new LinkedHashMap<>();

    /**
     * One memory map per group name, created on first get or save for that group.
     */
    private final Map<String, Map<String, Object>> caches = new LinkedHashMap<>();

    private CacheManager() {
    }

    private static volatile CacheManager instance = null;

    /**
     * Double-checked locking. The volatile field makes other threads see a fully built instance.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Yields null when the key is absent or nothing typed was stored, and callers treat that as a
     * miss.
     */
    private Object getFromMMKV(String key, MMKV mmkv) {
        Object object = null;
        Data data = mmkv.decodeParcelable(key, Data.class);
        if (data != null) {
            object = data.value;
        }
        return object;
    }

    private void putToMMKV(String key, Object value, MMKV mmkv) {
        mmkv.encode(key, new Data(value));
    }

    public void init(Context context) {
        MMKV.initialize(context);
        defaultMMKV = MMKV.defaultMMKV();
    }

    public boolean clear(String key) {
        return clear(null, key);
    }

    /**
     * Removes the key from both memory and MMKV, and the result is true in every case.
     */
    public boolean clear(String group, String key) {
        boolean success = true;
        if (!TextUtils.isEmpty(group)) {
            Map<String, Object> cache;
            cache = caches.get(group);
            if (cache != null) {
                cache.remove(key);
            }
            MMKV mmkv = MMKV.mmkvWithID(group);
            mmkv.remove(key);
        } else {
            defaultCache.remove(key);
            defaultMMKV.remove(key);
        }
        return success;
    }


    public Object get(String group, String key, Object defaultValue) {
        Object value;
        Map<String, Object> cache;

        if (!TextUtils.isEmpty(group)) {
            cache = caches.get(group);
            if (cache != null) {
                value = cache.get(key);
                if (value != null) {
                    return value;
                }
            } else {
                // Creating the map on the first lookup lets a later MMKV hit be kept in memory.
                cache = new HashMap<>();
                caches.put(group, cache);
            }
            MMKV mmkv = MMKV.mmkvWithID(group);
            value = getFromMMKV(key, mmkv);
            if (value != null) {
                cache.put(key, value);
                return value;
            }
        } else {
            cache = defaultCache;
            value = cache.get(key);
            if (value != null) {
                return value;
            }

            value = getFromMMKV(key, defaultMMKV);
            if (value != null) {
                cache.put(key, value);
                return value;
            }
        }

        // A null held in memory counts as a miss, so the default comes back whenever neither level
        // has a non-null value.
        return defaultValue;
    }

    public boolean save(String group, String key, Object value) {
        boolean success = false;
        // A null or empty key is rejected with false. Otherwise the result is true after both
        // levels are written.
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        Map<String, Object> cache;
        if (!TextUtils.isEmpty(group)) {
            cache = caches.get(group);
            if (cache == null) {
                cache = new LinkedHashMap<>();
                caches.put(group, cache);
            }

            // Memory holds the object as given, but MMKV keeps only what Data can encode. For
            // example, a List is kept in memory but stored without content, so once the memory map
            // is gone, get returns the default.
            cache.put(key, value);
            MMKV mmkv = MMKV.mmkvWithID(group);
            putToMMKV(key, value, mmkv);
        } else {
            cache = defaultCache;
            cache.put(key, value);
            putToMMKV(key, value, defaultMMKV);
        }
        success = true;
        return success;
    }


    /**
     * Parcelable wrapper that writes a type tag string and then the value, so the value can be
     * rebuilt with its type.
     */
    public static class Data implements Parcelable {

        private Object value;

        public Data(Object value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        private void writeString(Parcel dest) {
            dest.writeString("String");
            dest.writeString(value.toString());
        }

        private void writeInt(Parcel dest) {
            dest.writeString("Integer");
            dest.writeInt((Integer) value);
        }

        private void writeLong(Parcel dest) {
            dest.writeString("Long");
            dest.writeLong((Long) value);
        }

        private void writeBoolean(Parcel dest) {
            dest.writeString("Boolean");
            // A boolean is stored as 1 or 0 and read back as readInt() == 1.
            dest.writeInt((Boolean) value?1:0);
        }

        private void writeFlot(Parcel dest) {
            dest.writeString("Float");
            dest.writeFloat((Float) value);
        }

        private void writeDouble(Parcel dest) {
            dest.writeString("Double");
            dest.writeDouble((Double) value);
        }

        private void writeJSON(Parcel dest) {
            dest.writeString("JSONObject");
            dest.writeString(((JSONObject) value).toJSONString());
        }

        private void writeJSONArray(Parcel dest) {
            dest.writeString("JSONArray");
            dest.writeString(((JSONArray) value).toJSONString());
        }

        /**
         * The first instanceof match picks the writer. A value of any other type, or null, writes
         * nothing at all.
         */
        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            if (value instanceof String) {
                writeString(dest);
            } else if (value instanceof Integer) {
                writeInt(dest);
            } else if (value instanceof Long) {
                writeLong(dest);
            } else if (value instanceof Boolean) {
                writeBoolean(dest);
            } else if (value instanceof Float) {
                writeFlot(dest);
            } else if (value instanceof Double) {
                writeDouble(dest);
            } else if (value instanceof JSONObject) {
                writeJSON(dest);
            } else if (value instanceof JSONArray) {
                writeJSONArray(dest);
            }
        }

        /**
         * Must read in the same order writeToParcel wrote. An unknown or missing tag leaves value
         * null.
         */
        public Data(Parcel in) {
            String classType = in.readString();
            if ("String".equals(classType)) {
                value = in.readString();
            } else if ("Integer".equals(classType)) {
                value = in.readInt();
            } else if ("Long".equals(classType)) {
                value = in.readLong();
            } else if ("Boolean".equals(classType)) {
                value = in.readInt() == 1;
            } else if ("Float".equals(classType)) {
                value = in.readFloat();
            } else if ("Double".equals(classType)) {
                value = in.readDouble();
            } else if ("JSONObject".equals(classType)) {
                // JSON is stored as text and parsed again, so a value loaded from MMKV is a new
                // object, not the one that was saved.
                value = JSON.parseObject(in.readString());
            } else if ("JSONArray".equals(classType)) {
                value = JSON.parseArray(in.readString());
            }
        }

        /**
         * MMKV's decodeParcelable uses this to rebuild Data from the stored bytes.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

}
