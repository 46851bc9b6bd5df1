// Stand-in for the file-upload SDK's uploader (tb.UploaderManager). There is no storage server:
// a file is "uploaded" by copying it into the app's files folder, uploads/<bizType>/<path>/<name>
// (path and name from the task's meta info, else the file's own name), on a worker thread. The
// result JSON names the object key (<path>/<name>) and the copy's file URL.
package tb;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploaderManager {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile UploaderCallback callback;

    public boolean isInitialized() {
        return callback != null;
    }

    public void initialize(Context context, UploaderCallback callback) {
        this.callback = callback;
    }

    public boolean uploadAsync(final UploadTask task, final UploadListener listener, final Handler handler) {
        if (task == null || listener == null) {
            return false;
        }
        listener.onWait(task);
        worker.execute(() -> {
            Runnable answer;
            try {
                answer = upload(task, listener);
            } catch (Exception e) {
                answer = () -> listener.onFailure(task, new UploadError("UPLOAD_FAILED", String.valueOf(e.getMessage())));
            }
            if (handler != null) {
                handler.post(answer);
            } else {
                answer.run();
            }
        });
        return true;
    }

    private Runnable upload(UploadTask task, UploadListener listener) throws Exception {
        UploaderCallback cb = callback;
        if (cb == null || cb.getContext() == null) {
            return () -> listener.onFailure(task, new UploadError("NOT_INITIALIZED", "uploader not initialized"));
        }
        File source = task.getFilePath() == null ? null : new File(task.getFilePath());
        if (source == null || !source.isFile()) {
            return () -> listener.onFailure(task, new UploadError("FILE_NOT_FOUND", "no file " + task.getFilePath()));
        }
        listener.onStart(task);
        Map<String, String> meta = task.getMetaInfo();
        String path = meta == null || meta.get("path") == null ? "" : meta.get("path");
        String name = meta == null || meta.get("name") == null ? source.getName() : meta.get("name");
        String key = path.isEmpty() ? name : path + "/" + name;
        File target = new File(cb.getContext().getFilesDir(), "uploads/" + task.getBizType() + "/" + key);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot make " + dir);
        }
        long total = Math.max(1, source.length());
        long done = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                listener.onProgress(task, (int) (done * 100 / total));
            }
        }
        JSONObject json = new JSONObject();
        json.put("ossObjectKey", key);
        json.put("ossBucketName", task.getBizType());
        json.put("ossEndpoint", "file://" + cb.getContext().getFilesDir().getAbsolutePath() + "/uploads");
        json.put("url", target.toURI().toString());
        final UploadResult result = new UploadResult(target.toURI().toString(), json.toString());
        return () -> listener.onSuccess(task, result);
    }
}
