package app.util;

/** Told the progress (0..1) of an update download. */
public interface DownloadProgressListener {
    void onProgress(long downloadId, float progress);
}
