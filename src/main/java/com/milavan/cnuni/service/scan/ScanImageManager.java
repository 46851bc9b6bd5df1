package com.milavan.cnuni.service.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.basic.utils.ContextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the image a parcel code was scanned from, when the host app's config provider says that
 * images are uploaded for the current user (e.g. after a scan the server could not match). The
 * image is written to the cache folder, handed to the provider's upload and deleted afterwards.
 */
public class ScanImageManager {
    private static final String TAG = "ScanImageManager";
    private static final String DIR = "scan_image";
    public static final String EVENT_UPLOAD = "omnipotent_scan_image_upload";

    private static final ScanImageManager INSTANCE = new ScanImageManager();

    private volatile IScanImageConfigProvider configProvider;

    public static ScanImageManager getInstance() {
        return INSTANCE;
    }

    public void setConfigProvider(IScanImageConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    /**
     * Off the UI thread: nothing happens without an image, an id or a provider, or when the
     * provider answers that no upload is needed.
     */
    public void uploadScanImage(Bitmap scanImage, String uniqueId) {
        final IScanImageConfigProvider provider = configProvider;
        if (scanImage == null || TextUtils.isEmpty(uniqueId) || provider == null) {
            CLog.i(TAG, "uploadScanImage skipped, uniqueId=" + uniqueId + ", provider=" + provider);
            return;
        }
        ThreadUtil.runOnNonUiThreadSimple(() -> {
            try {
                if (!provider.needUpload()) {
                    return;
                }
                final String fileName = uniqueId + ".jpg";
                final File file = save(scanImage, fileName);
                if (file == null) {
                    hit(provider, uniqueId, false, null, "saveFailed");
                    return;
                }
                provider.uploadToScanImage(fileName, file.getAbsolutePath(), new Callback<String>() {
                    @Override
                    public void onSuccess(String url) {
                        file.delete();
                        hit(provider, uniqueId, true, url, null);
                    }

                    @Override
                    public void onFailure(String code, String message, Object data) {
                        file.delete();
                        hit(provider, uniqueId, false, null, code + "#" + message);
                    }
                });
            } catch (Exception e) {
                CLog.e(TAG, "uploadScanImage", e);
            }
        });
    }

    private File save(Bitmap image, String fileName) {
        Context context = ContextUtil.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return image.compress(Bitmap.CompressFormat.JPEG, 80, out) ? file : null;
        } catch (Exception e) {
            CLog.e(TAG, "save scan image", e);
            return null;
        }
    }

    private void hit(IScanImageConfigProvider provider, String uniqueId, boolean success, String url, String error) {
        Map<String, Object> params = new HashMap<>();
        params.put("omnipotent_scan_unique_id", uniqueId);
        params.put("success", success);
        params.put("url", url);
        params.put("error", error);
        provider.hitEvent(EVENT_UPLOAD, params);
    }
}
