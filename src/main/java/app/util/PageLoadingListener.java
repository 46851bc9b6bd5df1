package app.util;

/** Told how far a web page has loaded (progress out of max). */
public interface PageLoadingListener {
    void onProgress(int progress, int max);
}
