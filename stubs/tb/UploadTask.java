// Stand-in for the file-upload SDK's task (tb.UploadTask): what to upload and where.
package tb;

import java.util.Map;

public interface UploadTask {
    String getBizType();

    String getFilePath();

    String getFileType();

    Map<String, String> getMetaInfo();
}
