// Stand-in for the file-upload SDK's listener (tb.UploadListener).
package tb;

public interface UploadListener {
    void onWait(UploadTask task);

    void onStart(UploadTask task);

    void onSuccess(UploadTask task, UploadResult result);

    void onFailure(UploadTask task, UploadError error);

    void onCancel(UploadTask task);

    void onPause(UploadTask task);

    void onResume(UploadTask task);

    void onProgress(UploadTask task, int percent);
}
