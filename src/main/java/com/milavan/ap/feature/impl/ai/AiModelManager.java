/*
 * Downloads on-device AI models listed in a remote JSON config and tracks their versions.
 * asyncDownLoad fetches the config on an OkHttp worker thread, takes the first valid entry
 * matching the app version and runs downloadAiModel for each of its models in turn. Each file is
 * streamed to a .tmp file, renamed to files/ai/<name>.tflite, and its version is saved in
 * SharedPreferences. setProvider must come first, since context, URL and app version all come from
 * the provider.
 */
package com.milavan.ap.feature.impl.ai;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.ap.base.util.VersionExpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AiModelManager {

    private static final String TAG = "AiModelDownLoader";
    public static final String SUFFIX = ".tflite";

    public static final String DIR_OF_AI_MODEL = "ai";
    public static final String AI_MODEL_NAME_CLASSIFY = "classify";
    public static final String AI_MODEL_NAME_SIMILARITY = "similarity";

    private static final String SPACE_OF_AI_MODEL = "space_of_ai_model";
    private static final String KEY_VERSION_OF_AI_MODEL = "version_of_ai_model";

    /**
     * Lazily created with double-checked locking; volatile makes the fully constructed instance
     * visible to other threads. It also serves as the lock that guards downloading.
     */
    private static volatile AiModelManager INSTANCE = null;
    private AiProvider provider;

    /**
     * True while a config fetch and its model downloads are in progress, so a second asyncDownLoad
     * call returns instead of starting another.
     */
    private boolean downloading = false;
    private SharedPreferences sp = null;

    private AiModelManager() {

    }

    public static AiModelManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AiModelManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AiModelManager();
                }
            }
        }
        return INSTANCE;
    }

    public void setProvider(AiProvider provider) {
        this.provider = provider;
    }

    private void downloadingFinish() {
        synchronized (INSTANCE) {
            downloading = false;
        }
    }

    public void asyncDownLoad() {
        // Without a provider, context, config URL or app version nothing can be fetched or
        // matched, so the call does nothing and the flag is never set.
        if (provider == null || provider.getContext() == null
                || TextUtils.isEmpty(provider.getConfigUrl())
                || TextUtils.isEmpty(provider.getAppVersion())) {
            return;
        }
        synchronized (INSTANCE) {
            if (downloading) {
                return;
            }
            downloading = true;
        }
        String url = provider.getConfigUrl();
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadingFinish();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.body() != null) {
                    String responseText = response.body().string();
                    try {
                        AiDownloadConfig config = JSON.parseObject(responseText, AiDownloadConfig.class);
                        // 如果是有效的配置, 按照app版本匹配相应的配置
                        if (config.isValid()) {
                            // Only the first entry that is valid and matches the app version is
                            // used, and the break ignores later entries even if some models
                            // failed.
                            for (AiDownloadConfig.Entry entry : config.entries) {
                                if (entry.isValid() && matchAppVersion(entry.appVersionExp)) {
                                    for (AiDownloadConfig.Model model : entry.models) {
                                        // Each model is tried on its own, so one failure, such as
                                        // a NumberFormatException from a non-numeric version, does
                                        // not stop the rest.
                                        try {
                                            downloadAiModel(model);
                                        } catch (Exception e) {
                                            Log.w(TAG, "download ai model failed", e);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "parse ai model config failed", e);
                    }
                }
                // This is also reached after a bodiless response or a config parse failure, so
                // those cases clear the flag too.
                downloadingFinish();
            }
        });
    }

    private boolean matchAppVersion(String exp) {
        if (provider != null) {
            return VersionExpUtils.isVersionMatches(provider.getAppVersion(), exp);
        } else {
            return false;
        }
    }

    public String getAiModelPath(String aiModelName) {
        return getAiModelDir() + "/" + aiModelName + SUFFIX;
    }

    public String getAiModelDir() {
        if (provider != null && provider.getContext() != null) {
            return provider.getContext().getFilesDir().getAbsolutePath() + "/" + DIR_OF_AI_MODEL;
        }
        return null;
    }

    private void downloadAiModel(AiDownloadConfig.Model model) {
        if (model.isValid()) {
            String currentVer = getAiModelVersion(model.name);
            String path = getAiModelPath(model.name);
            File localFile = new File(path);
            // skip when the local model is present and not older than the configured one
            if (!TextUtils.isEmpty(currentVer) && compareVersion(model.version, currentVer) != 1 && localFile.exists()) {
                return;
            }

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(model.url).build();
            // Downloading into a side file keeps a partly written model from appearing at the real
            // path.
            String tempDownloadFilePath = path + ".tmp";

            File modelDir = new File(getAiModelDir());
            // Canonical paths resolve any ".." in the model name. A name of "../x" resolves to
            // <filesDir>/x.tflite, which lies outside <filesDir>/ai/, so it is not downloaded.
            if (!isInsideDir(modelDir, localFile)) {
                return;
            }
            if (!modelDir.exists()) {
                modelDir.mkdirs();
            }

            InputStream in = null;
            Response response = null;
            File tempFile = new File(tempDownloadFilePath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            FileOutputStream out = null;
            try {
                response = client.newCall(request).execute();
                if (response.isSuccessful() && response.body() != null) {
                    in = response.body().byteStream();
                } else {
                    // A non-2xx response or missing body leaves the existing model and its stored
                    // version untouched, and the finally block still closes the response.
                    return;
                }
                tempFile.createNewFile();
                out = new FileOutputStream(tempFile, false);
                byte[] buffer = new byte[2 * 1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
                // The version is recorded only after the copy and rename, so a download that
                // throws keeps the old version and is tried again on the next run.
                tempFile.renameTo(localFile);
                setAiModelVersion(model.name, model.version);
            } catch (IOException e) {
            } finally {
                IOUtils.closeAll(in, out);
                if (response != null) {
                    response.close();
                }
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The appended separator stops a sibling such as <filesDir>/ai2 from passing as inside
            // <filesDir>/ai.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    private String getAiModelVersion(String name) {
        // Each model has its own key, such as "version_of_ai_model_classify", and the empty
        // default means no version has been recorded yet.
        return getSP().getString(KEY_VERSION_OF_AI_MODEL + "_" + name, "");
    }

    private void setAiModelVersion(String name, String version) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putString(KEY_VERSION_OF_AI_MODEL + "_" + name, version);
        editor.commit();
    }

    private SharedPreferences getSP() {
        if (sp == null) {
            sp = provider.getContext().getSharedPreferences(SPACE_OF_AI_MODEL, Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * Compares dot-separated numeric parts left to right and pads the shorter version with zeros.
     * "1.2" against "1.2.0" gives 0, and "2.0" against "1.9.9" gives 1. Integer.parseInt throws on
     * parts such as "0-beta".
     */
    private int compareVersion(String version1, String version2) {
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");

        int length = Math.max(version1Array.length, version2Array.length);

        for (int i = 0; i < length; i++) {
            int v1 = i < version1Array.length ? Integer.parseInt(version1Array[i]) : 0;
            int v2 = i < version2Array.length ? Integer.parseInt(version2Array[i]) : 0;

            if (v1 > v2) {
                return 1;
            } else if (v1 < v2) {
                return -1;
            }
        }

        return 0;
    }

}
