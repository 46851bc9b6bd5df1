// Stand-in for the file-upload SDK's result (tb.UploadResult).
package tb;

public class UploadResult {
    private final String fileUrl;
    private final String resultJson;

    public UploadResult(String fileUrl, String resultJson) {
        this.fileUrl = fileUrl;
        this.resultJson = resultJson;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getResultJson() {
        return resultJson;
    }
}
