// Stand-in for the downloader SDK (com.taobao.downloader.Downloader): each item of a request is
// fetched over HTTP with the served OkHttp client into the request's store folder, on a worker
// thread, and reported to the listener. With useCache, a file already there is not fetched again.
package com.taobao.downloader;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final AtomicInteger ids = new AtomicInteger();

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public int download(final DownloadRequest request, final DownloadListener listener) {
        int id = ids.incrementAndGet();
        worker.execute(() -> {
            boolean allSuccess = true;
            for (Item item : request.downloadList) {
                boolean ok = fetch(request, item, listener);
                listener.onDownloadStateChange(item.url, ok);
                allSuccess &= ok;
            }
            listener.onFinish(allSuccess);
        });
        return id;
    }

    private boolean fetch(DownloadRequest request, Item item, DownloadListener listener) {
        String folder = request.downloadParam.fileStorePath;
        if (folder == null || item.url == null) {
            listener.onDownloadError(item.url, -1, "no url or store path");
            return false;
        }
        String name = item.name != null ? item.name : item.url.substring(item.url.lastIndexOf('/') + 1);
        File target = new File(folder, name);
        if (request.downloadParam.useCache && target.isFile() && target.length() > 0) {
            listener.onDownloadProgress(100);
            listener.onDownloadFinish(item.url, target.getAbsolutePath());
            return true;
        }
        try (Response response = client.newCall(new Request.Builder().url(item.url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                listener.onDownloadError(item.url, response.code(), response.message());
                return false;
            }
            new File(folder).mkdirs();
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        listener.onDownloadProgress((int) (done * 100 / total));
                    }
                }
            }
            if (item.md5 != null && !item.md5.equalsIgnoreCase(md5Of(target))) {
                target.delete();
                listener.onDownloadError(item.url, -3, "md5 mismatch");
                return false;
            }
            listener.onDownloadFinish(item.url, target.getAbsolutePath());
            return true;
        } catch (Exception e) {
            listener.onDownloadError(item.url, -2, String.valueOf(e.getMessage()));
            return false;
        }
    }

    private static String md5Of(File file) throws java.io.IOException, java.security.NoSuchAlgorithmException {
        java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
        try (InputStream in = new java.io.FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
