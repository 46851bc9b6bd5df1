/*
 * Callback that receives a recognized code, its format, and whether it came from the album.
 */
package app.util;

/**
 * 扫码结果监听器
 */
public interface ScanEventListener {
    void onRecognized(String code, String format, boolean fromAlbum);
}
