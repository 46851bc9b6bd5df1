package app.util;

/** Told how far the page of a web-view fragment has loaded, from either web view engine. */
public interface ContentPageLoadingListener extends PageLoadingListener {
    void onProgressChanged(int progress, int max);
}
