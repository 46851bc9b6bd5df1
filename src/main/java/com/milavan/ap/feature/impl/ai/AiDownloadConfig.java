/*
 * JSON shape of the remote AI model config: entries that each pair an app-version expression with
 * models to fetch. The isValid checks are applied by AiModelManager before each level is used.
 */
package com.milavan.ap.feature.impl.ai;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * Keep preserves class and field names, so the name-based JSON mapping still works after
 * shrinking.
 */
@Keep
public class AiDownloadConfig {

    public Entry[] entries;

    public boolean isValid(){
        return entries != null && entries.length != 0;
    }

    @Keep
    public static class Entry {

        public String appVersionExp;

        public Model[] models;

        public boolean isValid() {
            return !TextUtils.isEmpty(appVersionExp) && models != null && models.length != 0;
        }
    }

    @Keep
    public static class Model{

        public String name;

        public String version;

        public String url;

        public boolean isValid(){
            return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(url);
        }
    }
}
